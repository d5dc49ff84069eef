/*
 * The editor canvas: layers shown, selected, moved, resized, rotated and deleted by touch, and
 * kept across back and reopen.
 */
package com.zennofen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.zennofen.app.Fragment.ProjectFragment;
import com.zennofen.app.Fragment.SubNoneFragment;
import com.zennofen.app.Model.ChannelInfo;
import com.zennofen.app.Model.ProjectInfo;
import com.zennofen.app.Model.ProjectMgr;
import com.zennofen.app.Utils.CGSize;
import com.zennofen.app.Utils.Utils;
import com.zennofen.app.View.FingerView.FingerView;

import org.junit.Test;

import java.io.File;

/**
 * Drives a blank project through the editor with touches from the AppHarness helpers and checks
 * each edit in two places: the live fields of the working project's layer and the saved copy that
 * savedChannel reads back. The single test runs in order: open a blank project, open and close a
 * panel, add a red gallery picture as channel 1, move it, resize it and rotate it. It then goes
 * back to the projects grid, reopens the project and deletes the layer. Later steps depend on
 * earlier ones, because the values captured before back are the ones compared after reopening.
 */
public class EditorTest extends AppHarness {
    /**
     * The canvas has room and the tool strip lies inside the window.
     */
    void assertCanvasShown() {
        // A height above zero means the layout left room for the canvas. The next lines check that
        // the strip's bottom edge in window coordinates, xy[1] plus its height, does not pass the
        // decor view's height.
        assertTrue(activity.findViewById(R.id.fingerLayout).getHeight() > 0);
        View strip = activity.findViewById(R.id.scroll_tool);
        int[] xy = new int[2];
        strip.getLocationInWindow(xy);
        assertTrue(xy[1] + strip.getHeight() <= activity.getWindow().getDecorView().getHeight());
    }

    /**
     * Gives the working project's window size as text such as "600x800", so that two frames
     * compare with one string equality.
     */
    static String frameSize() {
        CGSize size = ProjectMgr.Singleton().m_workProject.m_windowRect.size;
        return size.width + "x" + size.height;
    }

    @Test
    public void layersAreEditedByTouchAndKeptAcrossReopen() throws Exception {
        openBlankProject();
        // A freshly opened project shows the empty tool panel in the tool container.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.tool_container) instanceof SubNoneFragment);
        assertCanvasShown();
        // A panel lies over the canvas and leaves the project frame as it was.
        String strFrame = frameSize();
        click(R.id.tool_sticker);
        assertEquals(strFrame, frameSize());
        click(R.id.img_cate_close);
        assertEquals(strFrame, frameSize());
        assertCanvasShown();
        click(R.id.tool_photo);
        click(R.id.img_add);
        pickFromGallery(Color.RED);

        ProjectInfo project = ProjectMgr.Singleton().m_workProject;
        // Channel 0 holds the project's own picture, so the gallery pick adds channel 1 and the
        // count becomes 2.
        assertEquals(2, project.getChannelCount());
        ChannelInfo layer = project.getChannel(1);
        // part(1, ...) looks up views that belong to channel 1; the cast shows that index 0 is the
        // layer's FingerView.
        FingerView view = (FingerView) part(1, 0);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(View.VISIBLE, part(1, DELETE).getVisibility());

        // Start values are kept so that each gesture is checked as a difference, within one pixel.
        float x = layer.m_fTranX, y = layer.m_fTranY, w = layer.m_fWidth, h = layer.m_fHeight;
        drag(part(1, TOUCH), x, y, 40, 20);
        assertEquals(x + 40, layer.m_fTranX, 1);
        assertEquals(y + 20, layer.m_fTranY, 1);
        // The saved channel must already hold the new position right after the drag, not only
        // after leaving the editor.
        assertEquals(x + 40, savedChannel(1).getDouble("m_fTranX"), 1);

        // A drag of 30 by 20 on the resize handle grows the width by 60 and the height by 40, so
        // the layer stays centred and each side moves by the drag amount.
        drag(part(1, RESIZE), 10, 10, 30, 20);
        assertEquals(w + 60, layer.m_fWidth, 1);
        assertEquals(h + 40, layer.m_fHeight, 1);
        assertEquals(w + 60, savedChannel(1).getDouble("m_fWidth"), 1);

        // The rotate handle sits at the bottom-left corner; moving it to the top-left corner
        // turns the layer by the angle between the two corners as seen from the centre.
        View rotate = part(1, ROTATE);
        // These are the corner's offsets from the centre: for a 200 by 100 layer they are (-100,
        // 50). Dragging up by the full height brings the handle to (-100, -50), and 2*atan2(50,
        // 100) is about 53.1 degrees.
        float fCornerX = -layer.m_fWidth / 2, fCornerY = layer.m_fHeight / 2;
        double fExpected = Math.toDegrees(2 * Math.atan2(fCornerY, -fCornerX));
        drag(rotate, 35, 35, 0, -layer.m_fHeight);
        // The angle has a 1.5 degree tolerance for touch rounding, while the saved value must
        // match the live one to 0.01.
        assertEquals(fExpected, layer.m_fRotate, 1.5);
        assertEquals(layer.m_fRotate, savedChannel(1).getDouble("m_fRotate"), 0.01);

        // These are captured before leaving because the layer is fetched again from the working
        // project after reopening.
        float fAngle = layer.m_fRotate, fX = layer.m_fTranX, fW = layer.m_fWidth;
        back();
        assertTrue(screen() instanceof ProjectFragment);
        // Going back to the grid writes the project's thumbnail file.
        assertTrue(new File(project.getThumbPath()).exists());
        ((GridView) activity.findViewById(R.id.gridProject)).performItemClick(null, 0, 0);
        idle();
        layer = ProjectMgr.Singleton().m_workProject.getChannel(1);
        assertEquals(fAngle, layer.m_fRotate, 0.01);
        assertEquals(fX, layer.m_fTranX, 0.01);
        assertEquals(fW, layer.m_fWidth, 0.01);
        assertEquals(View.VISIBLE, part(1, 0).getVisibility());

        // Touching the layer body selects it. The delete handle then removes channel 1 both in
        // memory and in ProjectInfo.dic, leaving one channel.
        touch(part(1, TOUCH), MotionEvent.ACTION_DOWN, layer.m_fTranX, layer.m_fTranY);
        touch(part(1, DELETE), MotionEvent.ACTION_DOWN, 5, 5);
        idle();
        assertEquals(1, ProjectMgr.Singleton().m_workProject.getChannelCount());
        // Reads the first project entry in the saved list and counts its channels.
        assertEquals(1, Utils.readJSONAtPath(Utils.getFilePath("ProjectInfo.dic")).getJSONArray("projects").getJSONObject(0).getJSONArray("Channels").length());
    }
}
