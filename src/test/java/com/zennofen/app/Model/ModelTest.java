/*
 * The rules the projects rest on: the project lists, the layer JSON, the aspect and frame, and
 * the layer order.
 */
package com.zennofen.app.Model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Color;

import com.zennofen.app.AppHarness;
import com.zennofen.app.Utils.CGSize;
import com.zennofen.app.Utils.Macros;
import com.zennofen.app.Utils.Utils;

import org.junit.Test;

/**
 * Works on ProjectMgr and ProjectInfo directly, without touches, after start() has brought up the
 * activity. newProject creates each project from a copied blank.png, loads index 0 and gives it a
 * 600 by 800 frame, so the newest project sits at index 0. The tests check four things. The
 * manager's lists and folders must stay in step across removals and a reload from disk. A layer
 * rebuilt from its JSON must match the original. The aspect must set the scale and fit the
 * background to the frame. Reordering must move a layer together with its JSON entry.
 */
public class ModelTest extends AppHarness {

    ProjectInfo newProject() {
        // Copies the bundled blank.png to a temporary file whose path the new project uses.
        String strPath = Utils.copyAssetsToSdcard(activity, "blank.png", "temp.png");
        ProjectMgr.Singleton().createProject(Macros.VD_FREE, strPath);
        ProjectInfo project = ProjectMgr.Singleton().loadProject(0);
        project.setProjectFrame(600, 800);
        return project;
    }

    @Test
    public void projectListsStayAlignedOnCreateRemoveAndReload() {
        start();
        String strFirst = newProject().getDirectory();
        String strMiddle = newProject().getDirectory();
        String strLast = newProject().getDirectory();
        // With three projects listed newest first, index 1 is the middle one; index 5 is past the
        // end and must change nothing.
        ProjectMgr.Singleton().removeProject(1);
        ProjectMgr.Singleton().removeProject(5);

        // Clearing the singleton makes the next Singleton() call build a new manager, so the
        // checks below see what was saved.
        ProjectMgr.g_projectMgr = null;
        ProjectMgr manager = ProjectMgr.Singleton();
        assertEquals(2, manager.getProjectCount());
        assertEquals(2, manager.m_arrProjectList.size());
        assertEquals(strLast, manager.getProject(0).getDirectory());
        assertEquals(strFirst, manager.getProject(1).getDirectory());
        // The removed project's folder is gone, while the first project's folder remains.
        assertEquals(false, Utils.isFileExitsAtPath(Utils.getWorkFolderPath() + strMiddle));
        assertEquals(true, Utils.isFileExitsAtPath(Utils.getWorkFolderPath() + strFirst));
    }

    @Test
    public void layersComeBackFromTheirJson() {
        start();
        ProjectInfo project = newProject();
        ChannelInfo text = project.addTextChannel("Hello");
        text.setTextStroke(30, Color.BLUE);
        text.setTextShadow(4, 6, Color.GREEN);
        text.setTextFont("fonts/arabic/Noon.otf");
        text.setPos(120, 140);

        // initChannel rebuilds a channel from the getChannelDict JSON. Fields never set come back
        // as their defaults, such as pattern index -1 and centre alignment.
        ChannelInfo copy = new ChannelInfo();
        copy.initChannel(text.getChannelDict(), project.getDirectory(), project);
        assertEquals(Macros.CH_TEXT, copy.m_type);
        assertEquals("Hello", copy.m_txtString);
        assertEquals(30, copy.m_txtStrokeWidth);
        assertEquals(Color.BLUE, copy.m_txtStrokeColor);
        assertEquals(6, copy.m_txtShadowY);
        assertEquals(-1, copy.m_txtPatternIndex);
        assertEquals("fonts/arabic/Noon.otf", copy.m_txtFont);
        assertEquals(120, copy.m_fTranX, 0);
        assertEquals(Macros.ALIGNMENT_CENTER, copy.m_txtAlignment);

        // Channel 0 is the image layer; its width, its frame and an opacity of 255 must survive
        // the same round trip.
        ChannelInfo image = project.getChannel(0);
        copy = new ChannelInfo();
        copy.initChannel(image.getChannelDict(), project.getDirectory(), project);
        assertEquals(Macros.CH_IMAGE, copy.m_type);
        assertEquals(255, copy.m_nOpacity);
        assertEquals(image.m_fWidth, copy.m_fWidth, 0);
        assertEquals(image.getFrame(), copy.getFrame());
    }

    @Test
    public void aspectSetsTheScaleAndTheFrameFitsTheView() {
        start();
        ProjectInfo project = newProject();
        // Scale is height over width, so the 600 by 800 frame gives 800/600, about 1.333.
        assertEquals(800f / 600f, project.getScale(), 0.001);
        int[] aspects = {Macros.VD_4_6, Macros.VD_6_4, Macros.VD_16_9, Macros.VD_SQUARE};
        // Expected scales: 4:6 gives 1.5, 6:4 about 0.6667, 16:9 gives 0.5625 and square gives 1.
        float[] scales = {1.5f, 0.6667f, 0.5625f, 1};
        for (int i = 0; i < aspects.length; i++) {
            project.setAspect(aspects[i], new CGSize(100, 100));
            assertEquals(scales[i], project.getScale(), 0.001);
            assertEquals(aspects[i], project.getAspect());
        }

        project.setAspect(Macros.VD_4_6, new CGSize(100, 100));
        // At scale 1.5 the background fits inside the frame. In 400 by 800, a width of 400 gives a
        // height of 600, which fits. In 400 by 500, the height of 500 limits it, so the width is
        // 500/1.5, about 333.3, and the centre is (200, 250).
        project.setProjectFrame(400, 800);
        ChannelInfo main = project.getChannel(0);
        assertEquals(400, main.m_fWidth, 0.01);
        assertEquals(600, main.m_fHeight, 0.01);
        project.setProjectFrame(400, 500);
        assertEquals(500 / 1.5f, main.m_fWidth, 0.01);
        assertEquals(500, main.m_fHeight, 0.01);
        assertEquals(200, main.m_fTranX, 0.01);
        assertEquals(250, main.m_fTranY, 0.01);
    }

    @Test
    public void changeChannelOrderMovesTheLayerAndItsJson() throws Exception {
        start();
        ProjectInfo project = newProject();
        ChannelInfo first = project.addTextChannel("first");
        ChannelInfo second = project.addTextChannel("second");
        ChannelInfo third = project.addTextChannel("third");

        // Moving index 1 to index 3 shifts the layers at 2 and 3 down one place, so the order
        // becomes second, third, first.
        project.changeChannelOrder(1, 3);
        assertSame(second, project.getChannel(1));
        assertSame(third, project.getChannel(2));
        assertSame(first, project.getChannel(3));
        // The project's JSON Channels array must be reordered the same way.
        assertEquals("first", project.getProjectDict().getJSONArray("Channels").getJSONObject(3).getString("m_txtString"));
        assertEquals("second", project.getProjectDict().getJSONArray("Channels").getJSONObject(1).getString("m_txtString"));
    }
}
