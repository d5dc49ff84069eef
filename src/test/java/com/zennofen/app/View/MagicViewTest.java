/*
 * The magic eraser's rule: a tap clears every pixel whose colour is close to the tapped one.
 */
package com.zennofen.app.View;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import com.zennofen.app.AppHarness;
import com.zennofen.app.Model.ProjectMgr;
import com.zennofen.app.R;
import com.zennofen.app.Utils.Utils;

import org.junit.Test;

public class MagicViewTest extends AppHarness {

    @Test
    public void tapClearsCloseColoursOnly() {
        openBlankProject();
        click(R.id.tool_photo);
        click(R.id.img_add);
        pickFromGallery(Color.BLUE);
        click(R.id.img_magic);

        MagicView magic = activity.findViewById(R.id.MagicView);
        magic.draw(new Canvas(Bitmap.createBitmap(magic.getWidth(), magic.getHeight(), Bitmap.Config.ARGB_8888)));
        magic.draw(new Canvas(Bitmap.createBitmap(magic.getWidth(), magic.getHeight(), Bitmap.Config.ARGB_8888)));
        Bitmap picture = magic.m_bmp;
        // The test paints the view's own bitmap: all blue, except the first three pixels of row 0,
        // which are pure red, a red 5 off in each channel, and a darker red.
        picture.eraseColor(Color.BLUE);
        picture.setPixel(0, 0, Color.RED);
        picture.setPixel(1, 0, Color.rgb(250, 5, 5));
        picture.setPixel(2, 0, Color.rgb(200, 0, 0));

        // The tap lands on the view's offsets, which the test treats as bitmap pixel (0, 0), the
        // pure red one.
        touch(magic, MotionEvent.ACTION_DOWN, magic.m_nOffsetX, magic.m_nOffsetY);
        touch(magic, MotionEvent.ACTION_UP, magic.m_nOffsetX, magic.m_nOffsetY);
        click(R.id.btn_done);

        Bitmap saved = Utils.getBitmap(ProjectMgr.Singleton().m_workProject.getChannel(1).getFrame());
        // The pure red and the red 5 off in each channel are cleared to 0. The red 55 darker and
        // the blue stay, so the tolerance admits the first difference but not the second.
        assertEquals(0, saved.getPixel(0, 0));
        assertEquals(0, saved.getPixel(1, 0));
        assertEquals(Color.rgb(200, 0, 0), saved.getPixel(2, 0));
        assertEquals(Color.BLUE, saved.getPixel(3, 0));
    }
}
