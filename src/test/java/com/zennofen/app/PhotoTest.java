/*
 * The photo panel: add a picture, then crop and erase the selected layer (MagicViewTest has the
 * magic eraser).
 */
package com.zennofen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;

import com.zennofen.app.Fragment.CropFragment;
import com.zennofen.app.Fragment.EraseFragment;
import com.zennofen.app.Fragment.ToolFragment;
import com.zennofen.app.Model.ChannelInfo;
import com.zennofen.app.Model.ProjectMgr;
import com.zennofen.app.Utils.Utils;
import com.zennofen.app.View.EraseView;

import org.junit.Test;
import org.robolectric.shadows.ShadowCanvas;

import java.lang.reflect.Field;

public class PhotoTest extends AppHarness {

    /**
     * Draws the view as the screen would; Robolectric draws nothing by itself.
     */
    static void show(View view) {
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /**
     * A new project with a 40 by 30 picture added on it, red on its left half and blue on its
     * right half, as the selected layer.
     */
    ChannelInfo addPicture() {
        openBlankProject();
        click(R.id.tool_photo);
        assertFalse(activity.findViewById(R.id.img_crop).isEnabled());
        assertEquals(0.5f, activity.findViewById(R.id.img_eraser).getAlpha(), 0);

        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        for (int x = 0; x < 20; x++)
            for (int y = 0; y < 30; y++)
                picture.setPixel(x, y, Color.RED);
        click(R.id.img_add);
        pickFromGallery(picture);
        assertTrue(activity.findViewById(R.id.img_magic).isEnabled());
        return ProjectMgr.Singleton().m_workProject.m_selChannelInfo;
    }

    @Test
    public void cropKeepsTheFramedPartAndBackLeavesThePicture() {
        ChannelInfo layer = addPicture();
        Bitmap original = layer.getBitmap();
        click(R.id.img_crop);
        assertTrue(screen() instanceof CropFragment);
        back();
        assertTrue(screen() instanceof ToolFragment);
        assertSame(original, layer.getBitmap());

        click(R.id.img_crop);
        View crop = activity.findViewById(R.id.CropWindow);
        float fScale = Math.min(crop.getWidth() / 40f, crop.getHeight() / 30f);
        float fLeft = (crop.getWidth() - 40 * fScale) / 2, fTop = (crop.getHeight() - 30 * fScale) / 2;
        // The top-right corner of the frame goes to the middle of the picture's top edge.
        drag(crop, fLeft + 40 * fScale, fTop, -20 * fScale, 0);
        click(R.id.btn_done);

        assertTrue(screen() instanceof ToolFragment);
        Bitmap cropped = Utils.getBitmap(layer.getFrame());
        assertEquals(20, cropped.getWidth());
        assertEquals(30, cropped.getHeight());
        assertEquals(Color.RED, cropped.getPixel(19, 15));
        assertEquals(20, layer.getBitmap().getWidth());

        // Done on an untouched frame keeps the whole picture.
        click(R.id.img_crop);
        click(R.id.btn_done);
        assertFalse(layer.getBitmap().isRecycled());
        assertEquals(20, layer.getBitmap().getWidth());
        assertEquals(30, layer.getBitmap().getHeight());
    }

    @Test
    public void eraserSavesItsPictureToTheLayer() throws Exception {
        ChannelInfo layer = addPicture();
        Bitmap original = layer.getBitmap();
        click(R.id.img_eraser);
        assertTrue(screen() instanceof EraseFragment);
        View erase = activity.findViewById(R.id.EraseView);
        show(erase);
        drag(erase, erase.getWidth() / 2f, erase.getHeight() / 2f, 10, 10);
        show(erase);
        // One stamp for the touch, and none when the brush grows after the finger is lifted.
        Field field = EraseView.class.getDeclaredField("m_bmpCanvas");
        field.setAccessible(true);
        ShadowCanvas stamps = shadowOf((Canvas) field.get(erase));
        assertEquals(1, stamps.getCirclePaintHistoryCount());
        ((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(40);
        show(erase);
        assertEquals(1, stamps.getCirclePaintHistoryCount());
        click(R.id.btn_done);
        assertTrue(screen() instanceof ToolFragment);
        assertNotSame(original, layer.getBitmap());
        assertEquals(layer.getBitmap().getWidth(), Utils.getBitmap(layer.getFrame()).getWidth());
    }
}
