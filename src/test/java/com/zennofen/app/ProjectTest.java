/*
 * The projects grid and new projects: blank, from the gallery, open and delete.
 */
package com.zennofen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.GridView;

import com.zennofen.app.Fragment.HomeFragment;
import com.zennofen.app.Fragment.ProjectFragment;
import com.zennofen.app.Fragment.ToolFragment;
import com.zennofen.app.Model.ProjectMgr;
import com.zennofen.app.Utils.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * Walks the projects screen through AppHarness. A blank project opens the editor on a white
 * background, a gallery pick becomes a new project, and the grid opens and deletes saved projects.
 * The grid test first builds two projects, a blank one and one made through imgEmpty, leaving each
 * with back. It then deletes index 1 through its icon and the confirm dialog.
 */
public class ProjectTest extends AppHarness {

    @Test
    public void blankProjectOpensTheEditorOnAWhitePicture() {
        openBlankProject();
        assertTrue(screen() instanceof ToolFragment);
        Bitmap background = ProjectMgr.Singleton().m_workProject.getChannel(0).getBitmap();
        assertEquals(Color.WHITE, background.getPixel(10, 10));
    }

    @Test
    public void galleryPictureBecomesANewProject() {
        openProjects();
        click(R.id.imgGallery);
        pickFromGallery(Color.BLUE);

        assertTrue(screen() instanceof ToolFragment);
        Bitmap background = ProjectMgr.Singleton().m_workProject.getChannel(0).getBitmap();
        // The background takes its width and colour from the picked picture.
        assertEquals(40, background.getWidth());
        assertEquals(Color.BLUE, background.getPixel(5, 5));
    }

    @Test
    public void gridOpensAndDeletesSavedProjects() {
        openBlankProject();
        back();
        click(R.id.imgEmpty);
        back();
        assertTrue(screen() instanceof ProjectFragment);
        GridView grid = activity.findViewById(R.id.gridProject);
        assertEquals(2, grid.getAdapter().getCount());
        // Keeps the folder path of the project at index 1, the first one created, to check later
        // that it is removed.
        String strFolder = Utils.getWorkFolderPath() + ProjectMgr.Singleton().getProject(1).getDirectory();
        assertTrue(new File(strFolder).isDirectory());

        // The icon in the cell view built for index 1 asks for confirmation, and the positive
        // button deletes the project together with its folder.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.img_icon).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, grid.getAdapter().getCount());
        assertTrue(!new File(strFolder).exists());

        // The remaining project opens the editor, and two backs then return to Home.
        grid.performItemClick(null, 0, 0);
        idle();
        assertTrue(screen() instanceof ToolFragment);

        back();
        back();
        assertTrue(screen() instanceof HomeFragment);
    }
}
