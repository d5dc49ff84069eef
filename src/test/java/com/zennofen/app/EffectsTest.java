/*
 * The effects on the background: filter presets, blends, enhance and the size crop.
 */
package com.zennofen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.GridView;

import com.zennofen.app.Fragment.BGCropFragment;
import com.zennofen.app.Fragment.SubNoneFragment;
import com.zennofen.app.Model.ChannelInfo;
import com.zennofen.app.Model.ProjectMgr;
import com.zennofen.app.Utils.Macros;
import com.zennofen.app.Utils.Utils;

import org.junit.Test;

/**
 * Opens a project whose background is a plain 320 by 240 orange picture, then checks each
 * background effect by sampling the centre pixel. The tests share one pattern. An effect previews
 * on the live channel bitmap. Close puts back the very same original Bitmap object without
 * recycling it. Done writes the result, so the picture read through the channel frame holds the
 * previewed pixel, and the tool container returns to SubNoneFragment. Filters, blends, enhance and
 * the size crop each get one test, and each starts from its own new project.
 */
public class EffectsTest extends AppHarness {
    /**
     * Channels of 200, 100 and 50 leave room both above and below, so lighter and darker results
     * can be told apart in each channel.
     */
    static final int ORANGE = Color.rgb(200, 100, 50);

    /**
     * A new project whose 320 by 240 background is orange.
     */
    ChannelInfo openOrangeProject() {
        // Goes to the projects screen and picks the generated bitmap from the gallery; it becomes
        // channel 0 of a new project.
        openProjects();
        click(R.id.imgGallery);
        Bitmap picture = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        picture.eraseColor(ORANGE);
        pickFromGallery(picture);
        return ProjectMgr.Singleton().m_workProject.getChannel(0);
    }

    /**
     * (160, 120) stays inside both the 320 by 240 picture and the 320 by 180 result of the 16:9
     * crop.
     */
    static int pixel(ChannelInfo background) {
        return background.getBitmap().getPixel(160, 120);
    }

    void assertClosed() {
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.tool_container) instanceof SubNoneFragment);
    }

    @Test
    public void filterPresetsPreviewFromTheOriginal() {
        ChannelInfo background = openOrangeProject();
        Bitmap original = background.getBitmap();
        click(R.id.tool_filter);
        // Preset 0 leaves the orange unchanged, and each of presets 1 to 10 must change it.
        for (int i = 0; i < 11; i++) {
            tapCell(R.id.collection, i);
            if (i == 0)
                assertEquals(ORANGE, pixel(background));
            else
                assertNotEquals("preset " + i, ORANGE, pixel(background));
        }
        // Previews never recycle the original, so close can still put it back.
        assertFalse(original.isRecycled());
        // Tapping preset 1 again after preset 10 must give a warm pixel, with red above 200 and
        // blue below 50. This shows the preset works from the original and not from the previous
        // preset's output.
        tapCell(R.id.collection, 1);
        assertTrue(Color.red(pixel(background)) > 200 && Color.blue(pixel(background)) < 50);
        tapCell(R.id.collection, 0);
        click(R.id.img_close);
        // Close after preset 0 returns the same object, not a copy.
        assertSame(original, background.getBitmap());
        assertFalse(original.isRecycled());
        assertClosed();

        click(R.id.tool_filter);
        tapCell(R.id.collection, 4);
        // Preset 4 gives equal red, green and blue, which is a grey.
        int nGrey = pixel(background);
        assertEquals(Color.red(nGrey), Color.green(nGrey));
        assertEquals(Color.green(nGrey), Color.blue(nGrey));
        click(R.id.img_done);
        // Done saves exactly the previewed grey to the picture at the channel's frame.
        assertEquals(nGrey, Utils.getBitmap(background.getFrame()).getPixel(160, 120));
        assertClosed();
    }

    @Test
    public void blendModesFollowTheirNames() {
        ChannelInfo background = openOrangeProject();
        Bitmap original = background.getBitmap();
        click(R.id.tool_overlay);
        ((GridView) activity.findViewById(R.id.category)).performItemClick(null, 0, 0);
        idle();
        GridView detail = activity.findViewById(R.id.detail);
        assertEquals(23, detail.getAdapter().getCount());
        detail.performItemClick(null, 0, 0);
        idle();
        assertNotEquals(ORANGE, pixel(background));

        // With the alpha bar at 100, the pixel read next serves as the overlay colour that the
        // mode checks compare against.
        slide(R.id.seekAlpha, 100);
        int nOverlay = pixel(background);
        click(R.id.txt_dark);
        int nDark = pixel(background);
        click(R.id.txt_light);
        int nLight = pixel(background);
        // For each of red, green and blue (shifts 16, 8 and 0), dark must be the smaller of base
        // and overlay and light the larger, within 1. For example, a base of 200 and an overlay of
        // 90 give dark 90 and light 200.
        for (int nShift : new int[]{16, 8, 0}) {
            int nBase = (ORANGE >> nShift) & 0xff, nOver = (nOverlay >> nShift) & 0xff;
            assertEquals(Math.min(nBase, nOver), (nDark >> nShift) & 0xff, 1);
            assertEquals(Math.max(nBase, nOver), (nLight >> nShift) & 0xff, 1);
        }
        click(R.id.txt_screen);
        // Screen only lightens and multiply only darkens, so blue must rise above 50 and green
        // must fall below 100.
        assertTrue(Color.blue(pixel(background)) > Color.blue(ORANGE));
        click(R.id.txt_multi);
        assertTrue(Color.green(pixel(background)) < Color.green(ORANGE));

        click(R.id.img_detail_close);
        // Closing the detail view restores the original before blend 1 is tried with the
        // difference mode.
        assertSame(original, background.getBitmap());
        detail.performItemClick(null, 1, 0);
        click(R.id.txt_diff);
        int nDiff = pixel(background);
        click(R.id.img_detail_done);
        // Done must save exactly the previewed difference pixel.
        assertEquals(nDiff, Utils.getBitmap(background.getFrame()).getPixel(160, 120));
        assertClosed();
    }

    /**
     * Moves the bar of the enhance panel for one setting.
     */
    void enhance(int nButton, int nProgress) {
        click(nButton);
        slide(R.id.seekBar, nProgress);
    }

    @Test
    public void enhanceSettingsComputeFromTheOriginal() {
        ChannelInfo background = openOrangeProject();
        Bitmap original = background.getBitmap();
        click(R.id.tool_enhance);
        // Brightness 75 lifts blue above 150, and 50 is neutral, giving back the exact orange.
        // This shows each setting is computed from the original, not from the last result.
        enhance(R.id.imgBrightness, 75);
        assertTrue(Color.blue(pixel(background)) > Color.blue(ORANGE) + 100);
        enhance(R.id.imgBrightness, 50);
        assertEquals(ORANGE, pixel(background));

        // Saturation 0 brings red level with blue within 1, and contrast 0 then flattens the pixel
        // to mid grey.
        enhance(R.id.imgSaturation, 0);
        int nGrey = pixel(background);
        assertEquals(Color.red(nGrey), Color.blue(nGrey), 1);
        enhance(R.id.imgContrast, 0);
        assertEquals(Color.rgb(128, 128, 128), pixel(background), 0x010101);
        // Contrast goes back to 50, and blur and sharpness have no edges to act on in a flat
        // colour, so the pixel returns to the saturation grey.
        enhance(R.id.imgContrast, 50);
        enhance(R.id.imgBlur, 30);
        enhance(R.id.imgSharpness, 60);
        assertEquals(nGrey, pixel(background), 0x010101);

        click(R.id.img_close);
        // Close drops every setting and restores the original object.
        assertSame(original, background.getBitmap());
        click(R.id.tool_enhance);
        // Brightness 25 darkens the red channel, and done saves that pixel.
        enhance(R.id.imgBrightness, 25);
        int nDark = pixel(background);
        assertTrue(Color.red(nDark) < Color.red(ORANGE));
        click(R.id.img_done);
        assertEquals(nDark, Utils.getBitmap(background.getFrame()).getPixel(160, 120));
    }

    @Test
    public void sizeCropsTheBackgroundToTheChosenRatio() {
        ChannelInfo background = openOrangeProject();
        click(R.id.tool_size);
        // The size tool opens in the work container, not the tool container.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.work_container) instanceof BGCropFragment);
        click(R.id.crop_169);
        // A ratio that is chosen and then closed leaves the 240 height untouched.
        click(R.id.img_close);
        assertEquals(240, background.getBitmap().getHeight());

        click(R.id.tool_size);
        // Only the last ratio chosen counts: 16:9 on a width of 320 gives 320 by 180, and the
        // scale is height over width, 180/320 = 0.5625.
        click(R.id.crop_square);
        click(R.id.crop_169);
        click(R.id.img_done);
        Bitmap cropped = Utils.getBitmap(background.getFrame());
        assertEquals(320, cropped.getWidth());
        assertEquals(180, cropped.getHeight());
        assertEquals(Macros.VD_16_9, ProjectMgr.Singleton().m_workProject.getAspect());
        assertEquals(0.5625f, ProjectMgr.Singleton().m_workProject.getScale(), 0.0001);
        assertClosed();

        // Done on an untouched frame keeps the whole picture.
        click(R.id.tool_size);
        // With the free ratio and an unmoved frame, the live bitmap is not recycled and keeps 320
        // by 180.
        click(R.id.crop_free);
        click(R.id.img_done);
        assertFalse(background.getBitmap().isRecycled());
        assertEquals(320, background.getBitmap().getWidth());
        assertEquals(180, background.getBitmap().getHeight());
    }
}
