/*
 * Text layers: add, edit in place and through the overlay, size, alignment, styles and fonts.
 */
package com.zennofen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;

import com.zennofen.app.Fragment.SaveFragment;
import com.zennofen.app.Fragment.SubTextFragment;
import com.zennofen.app.Fragment.TextEditFragment;
import com.zennofen.app.Fragment.ToolFragment;
import com.zennofen.app.Model.ChannelInfo;
import com.zennofen.app.Model.ProjectMgr;
import com.zennofen.app.Utils.Macros;
import com.zennofen.app.Utils.Utils;
import com.zennofen.app.View.FontFitTextView.FontFitTextView;
import com.zennofen.app.View.FontFitTextView.MagicTextView;

import org.junit.Test;

import java.io.File;

public class TextTest extends AppHarness {

    /**
     * Adds one text layer to a blank project and returns it, which is channel 1.
     */
    ChannelInfo addText() {
        openBlankProject();
        click(R.id.tool_text);
        click(R.id.img_add);
        return ProjectMgr.Singleton().m_workProject.getChannel(1);
    }

    /**
     * Looks up a view inside the current overlay fragment, so an overlay must be open.
     */
    View inOverlay(int nId) {
        return overlay().getView().findViewById(nId);
    }

    /**
     * Turns a palette entry's colour string into the int that the style panels are expected to
     * store.
     */
    static int paletteColor(int nIndex) {
        return Color.parseColor(Utils.getJsonColorValue(nIndex));
    }

    @Test
    public void addEditSizeAndAlignText() throws Exception {
        // These are the defaults a new text layer gets, and its picture is drawn at once.
        ChannelInfo text = addText();
        assertEquals(Macros.CH_TEXT, text.m_type);
        assertEquals("Add Text", text.m_txtString);
        assertEquals("fonts/rpt.ttf", text.m_txtFont);
        assertNotNull(text.getBitmap());

        // The first tap selects the layer and opens the text panel; a tap on the selected layer
        // edits it in place.
        click(R.id.img_close);
        for (int i = 0; i < 2; i++) {
            // The touch goes to the layer's translation point, which the test uses as a point
            // inside the layer.
            touch(part(1, TOUCH), MotionEvent.ACTION_DOWN, text.m_fTranX, text.m_fTranY);
            touch(part(1, TOUCH), MotionEvent.ACTION_UP, text.m_fTranX, text.m_fTranY);
            idle();
            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.tool_container) instanceof SubTextFragment);
        }
        // Once in-place editing starts, the layer's touch part is hidden.
        assertEquals(View.GONE, part(1, TOUCH).getVisibility());

        // The layer's picture is drawn from the text view right after FingerView lays it out to
        // the layer's box.
        MagicTextView view = (MagicTextView) part(1, 1);
        // The original listener is kept so the wrapper can forward each change after checking the
        // view's layout.
        FontFitTextView.FontFitTextViewListener layer = view.listener;
        view.listener = strText -> {
            view.layout(0, 0, (int) text.m_fWidth, (int) text.m_fHeight);
            // Fitted and measured to the box, with the lines that the outline is drawn along.
            assertEquals((int) text.m_fHeight, view.getMeasuredHeight());
            assertTrue(view.getTextSize() <= text.m_fHeight);
            assertNotNull(view.getLayout());
            layer.FontFitTextViewChanged(strText);
        };
        // The box keeps its width to height ratio when the size slider moves. A value of 30 must
        // give a height of 50, a width of 50 times the old ratio, and a saved m_fHeight of 50.
        float fRatio = text.m_fWidth / text.m_fHeight;
        slide(R.id.seekTextSize, 30);
        assertEquals(50, text.m_fHeight, 0);
        assertEquals(50 * fRatio, text.m_fWidth, 0.01);
        assertEquals(50, savedChannel(1).getDouble("m_fHeight"), 0);

        // A long text shrinks the font to the box.
        String strTyped = "Typed ".repeat(20);
        // Setting the text on the view runs the wrapped listener, so the checks above run for the
        // long text and the new string reaches the saved channel.
        view.setText(strTyped);
        assertEquals(strTyped, savedChannel(1).getString("m_txtString"));

        // Each click on the align button moves on one step, from right to left to centre. Three
        // clicks bring the layer back to where the cycle started.
        int[] cycle = {Macros.ALIGNMENT_RIGHT, Macros.ALIGNMENT_LEFT, Macros.ALIGNMENT_CENTER};
        for (int nAlignment : cycle) {
            click(R.id.img_left);
            assertEquals(nAlignment, text.m_txtAlignment);
        }
    }

    @Test
    public void textEditOverlayAddsAndChangesText() {
        ChannelInfo text = addText();
        // A null layer opens the edit overlay for a new text. Done adds it as channel 2 with the
        // typed string.
        ToolFragment.instance.openTextEdit(null);
        idle();
        assertTrue(overlay() instanceof TextEditFragment);
        ((EditText) inOverlay(R.id.editText)).setText("Second");
        inOverlay(R.id.btn_done).performClick();
        waitFor(400);
        assertNull(overlay());
        assertEquals("Second", ProjectMgr.Singleton().m_workProject.getChannel(2).m_txtString);

        // Editing an existing layer starts from its current text. Back drops the edit, leaving the
        // text unchanged and the layer count at 3.
        ToolFragment.instance.openTextEdit(text);
        idle();
        assertEquals("Add Text", ((EditText) inOverlay(R.id.editText)).getText().toString());
        ((EditText) inOverlay(R.id.editText)).setText("Dropped");
        inOverlay(R.id.btn_back).performClick();
        waitFor(400);
        assertNull(overlay());
        assertEquals("Add Text", text.m_txtString);
        assertEquals(3, ProjectMgr.Singleton().m_workProject.getChannelCount());
    }

    @Test
    public void stylePanelsFollowTheLayerRules() {
        ChannelInfo text = addText();
        click(R.id.img_color);
        tapCell(R.id.collection, 10);
        // A colour tap stores the palette colour at that cell's index.
        assertEquals(paletteColor(10), text.m_txtColor);

        click(R.id.img_gradient);
        tapCell(R.id.collection1, 20);
        tapCell(R.id.collection2, 40);
        tapCell(R.id.collection3, 60);
        // Each of the three gradient grids sets one of the three gradient colours.
        assertEquals(paletteColor(20), text.m_txtGradientColor0);
        assertEquals(paletteColor(60), text.m_txtGradientColor2);

        click(R.id.img_stroke);
        ((Switch) activity.findViewById(R.id.switch_stroke)).setChecked(true);
        slide(R.id.seek_stroke, 40);
        tapCell(R.id.collection, 30);
        assertEquals(40, text.m_txtStrokeWidth);
        assertEquals(paletteColor(30), text.m_txtStrokeColor);
        // A stroke keeps the gradient.
        assertEquals(paletteColor(40), text.m_txtGradientColor1);

        click(R.id.img_pattern);
        tapCell(R.id.collection, 3);
        assertEquals(3, text.m_txtPatternIndex);
        // Choosing a pattern clears the gradient's first colour to 0 but keeps the stroke width of
        // 40.
        assertEquals(0, text.m_txtGradientColor0);
        assertEquals(40, text.m_txtStrokeWidth);

        click(R.id.img_shadow);
        ((Switch) activity.findViewById(R.id.switch_shadow)).setChecked(true);
        slide(R.id.seek_offsetX, 60);
        slide(R.id.seek_offsetY, 45);
        // The test expects slider values of 60 and 45 to become shadow offsets of 10 and -5.
        // Turning the shadow on also resets the pattern index to -1.
        assertEquals(10, text.m_txtShadowX);
        assertEquals(-5, text.m_txtShadowY);
        assertEquals(-1, text.m_txtPatternIndex);

        click(R.id.img_color);
        tapCell(R.id.collection, 5);
        // A plain colour turns the stroke off again, and the layer must still draw.
        assertEquals(0, text.m_txtStrokeWidth);
        assertNotNull(text.getBitmap());

        // A layer with these styles must still render through to the Save screen.
        click(R.id.btn_render);
        assertTrue(screen() instanceof SaveFragment);
    }

    @Test
    public void fontsListsFavoritesAndImport() throws Exception {
        ChannelInfo text = addText();
        click(R.id.img_arabic);
        ListView list = activity.findViewById(R.id.list_font);
        // The Arabic tab lists 127 fonts. Picking the fourth one sets its asset path on the layer
        // and saves it.
        assertEquals(127, list.getAdapter().getCount());
        list.performItemClick(null, 3, 0);
        assertEquals("fonts/arabic/Mj_Elit_ufont.ir_.ttf", text.m_txtFont);
        assertEquals("fonts/arabic/Mj_Elit_ufont.ir_.ttf", savedChannel(1).getString("m_txtFont"));

        click(R.id.img_english);
        // The row view is built once and clicked twice, with a click on the first row in between.
        // Afterwards exactly one favourite font is expected.
        View row = list.getAdapter().getView(2, null, list);
        row.findViewById(R.id.imgOff).performClick();
        list.getAdapter().getView(0, null, list).findViewById(R.id.imgOff).performClick();
        row.findViewById(R.id.imgOn).performClick();
        assertEquals(1, ProjectMgr.Singleton().m_arrFavorFontList.size());
        assertEquals("BigNoodleTitling.ttf", ProjectMgr.Singleton().m_arrFavorFontList.get(0));

        // The favourite survives a restart.
        finish();
        start();
        assertEquals("BigNoodleTitling.ttf", ProjectMgr.Singleton().m_arrJsonFavorFontList.getJSONObject(0).getString("name"));
    }

    /**
     * Picks the font file strName, beside the work folder, in the document picker that Import
     * opens.
     */
    File importFont(String strName) {
        // The asset is copied to a name one folder up from the copy's usual target, which puts it
        // beside the work folder.
        File picked = new File(activity.getExternalFilesDir(null), strName);
        Utils.copyAssetsToSdcard(activity, "fonts/rpt.ttf", "../" + strName);
        click(R.id.img_Import);
        // Import must start a document picker for a result. The test answers it with a
        // downloads-provider URI of the raw:path form. Uri.encode keeps the slashes but encodes
        // the rest, so "My Font.otf" becomes "My%20Font.otf".
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.getAction());
        Uri document = Uri.parse("content://com.android.providers.downloads.documents/document/raw:" + Uri.encode(picked.getPath(), "/"));
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(document));
        idle();
        return picked;
    }

    @Test
    public void importedFontJoinsTheFavorites() throws Exception {
        addText();
        click(R.id.img_english);
        click(R.id.txt_favorite);
        // The Import button is shown on the favourites tab.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_Import).getVisibility());
        File picked = importFont("My Font.otf");

        // The imported font is stored under its own name with its ending kept, and the stored copy
        // has the same byte length as the picked file.
        String strName = ProjectMgr.Singleton().m_arrFavorFontList.get(0);
        assertTrue(strName.endsWith(".otf"));
        assertEquals(picked.length(), new File(Utils.getFilePath(strName)).length());
        ListView list = activity.findViewById(R.id.list_font);
        assertEquals(1, list.getAdapter().getCount());

        list.performItemClick(null, 0, 0);
        assertEquals(strName, ProjectMgr.Singleton().m_workProject.getChannel(1).m_txtFont);
        // Deleting the only favourite empties both the shown list and the stored list.
        list.getAdapter().getView(0, null, list).findViewById(R.id.imgDelete).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, ProjectMgr.Singleton().m_arrJsonFavorFontList.getCount());

        // A file with another ending is stored as .ttf.
        picked = importFont("Other.fnt");
        // After the delete the list is empty again, so the second import is again at index 0.
        strName = ProjectMgr.Singleton().m_arrFavorFontList.get(0);
        assertTrue(strName.endsWith(".ttf"));
        assertEquals(picked.length(), new File(Utils.getFilePath(strName)).length());
    }
}
