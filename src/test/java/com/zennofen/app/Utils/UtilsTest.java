/*
 * The item and file rules the screens rest on: gallery cells with their content lines, and moves.
 */
package com.zennofen.app.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import com.zennofen.app.Adapters.GalleryAdapter;
import com.zennofen.app.AppHarness;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;

public class UtilsTest extends AppHarness {

    @Test
    public void galleryCellsShowItemsWhoseLinesReadBack() {
        start();
        // The item's fields are written to a line and read back into a new item, and file, date
        // and duration must come back unchanged.
        ContentInfo item = new ContentInfo();
        item.strFile = "clip.mp4";
        item.strDate = "20261216";
        item.strDuration = "12";
        ContentInfo read = new ContentInfo();
        read.SetReadInfo(item.GetWriteInfo());
        assertEquals("clip.mp4", read.strFile);
        assertEquals("20261216", read.strDate);
        assertEquals("12", read.strDuration);

        // The gallery adapter must build a cell for the read-back item and set a tag on it.
        View cell = new GalleryAdapter(activity, Arrays.asList(read)).getView(0, null, new GridView(activity));
        assertNotNull(cell.getTag());
    }

    @Test
    public void aMoveThatCannotCopyKeepsTheSource() {
        start();
        // The copy gives a real source file. The move targets a folder, missing, that was never
        // created, so the copy fails and the source must stay in place.
        String strSource = Utils.copyAssetsToSdcard(activity, "blank.png", "move.png");
        Utils.moveFileAtPath(strSource, Utils.getFilePath("missing/move.png"));
        assertTrue(new File(strSource).exists());
    }
}
