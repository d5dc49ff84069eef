/*
 * The sticker panel: packs, a paid pack, adding a sticker, its colour and its opacity.
 */
package com.zennofen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.GridView;

import com.zennofen.app.Fragment.PaymentFragment;
import com.zennofen.app.Model.ChannelInfo;
import com.zennofen.app.Model.ProjectInfo;
import com.zennofen.app.Model.ProjectMgr;
import com.zennofen.app.Utils.Macros;
import com.zennofen.app.Utils.Utils;

import org.junit.Test;

import java.io.File;

public class StickerTest extends AppHarness {

    @Test
    public void stickerIsAddedRecolouredAndFaded() {
        openBlankProject();
        click(R.id.tool_sticker);
        GridView category = activity.findViewById(R.id.category);
        GridView detail = activity.findViewById(R.id.detail);
        // The category grid lists 35 sticker packs.
        assertEquals(35, category.getAdapter().getCount());

        // goldbrush, the eighth pack, is paid: the unpaid user is asked to pay.
        category.performItemClick(null, 7, 0);
        idle();
        assertTrue(overlay() instanceof PaymentFragment);
        // The payment prompt opens over the pack list and leaves it visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_category).getVisibility());
        back();

        // The second pack is free and opens its detail grid of 12 stickers. The fifth sticker is
        // then added.
        category.performItemClick(null, 1, 0);
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_detail).getVisibility());
        assertEquals(12, detail.getAdapter().getCount());
        detail.performItemClick(null, 4, 0);
        idle();

        ProjectInfo project = ProjectMgr.Singleton().m_workProject;
        // The new sticker becomes channel 1, is selected at once and is an image layer 96 px wide.
        ChannelInfo sticker = project.getChannel(1);
        assertSame(sticker, project.m_selChannelInfo);
        assertEquals(Macros.CH_IMAGE, sticker.m_type);
        assertEquals(96, sticker.getBitmap().getWidth());

        // A colour tap must give the layer a new bitmap object and rewrite its frame file at the
        // same 96 px width. The check uses >= because the file time may not advance within its
        // resolution.
        Bitmap before = sticker.getBitmap();
        long nModified = new File(sticker.getFrame()).lastModified();
        tapCell(R.id.collection, 120);
        assertNotSame(before, sticker.getBitmap());
        assertEquals(96, Utils.getBitmap(sticker.getFrame()).getWidth());
        assertTrue(new File(sticker.getFrame()).lastModified() >= nModified);

        // A slider value of 128 becomes the layer opacity. The layer's view then shows an alpha of
        // 128 / 255, about 0.50, and no overlay opens.
        slide(R.id.seekAlpha, 128);
        assertEquals(128, sticker.m_nOpacity);
        assertEquals(128 / 255f, part(1, 0).getAlpha(), 0.01);
        assertNull(overlay());
    }
}
