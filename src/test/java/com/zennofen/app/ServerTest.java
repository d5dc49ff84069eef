/*
 * The online content browser against the content server stand-in.
 */
package com.zennofen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.GridView;
import android.widget.ImageView;

import com.zennofen.app.Fragment.ProjectFragment;
import com.zennofen.app.Fragment.ServerCategoryFragment;
import com.zennofen.app.Fragment.ToolFragment;
import com.zennofen.app.Model.ProjectMgr;
import com.zennofen.app.app.Fragment.ServerDetailFragment;

import org.junit.Test;

import java.io.File;
import java.util.function.BooleanSupplier;

import server.ContentServer;

public class ServerTest extends AppHarness {

    /**
     * Runs the main looper while the network threads work, until the condition holds.
     */
    void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The loop runs at most 200 rounds, with 20 ms of real sleep in each, which gives the
        // network threads about 4 s. If the condition still fails after that, the assert below
        // fails the test.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            waitFor(50);
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Goes from the project list to the category screen through the server button.
     */
    void openBrowser() {
        openProjects();
        click(R.id.imgServer);
        assertTrue(screen() instanceof ServerCategoryFragment);
    }

    @Test
    public void pictureFromTheServerOpensAsANewProject() throws Exception {
        // The server serves the files under stubs/content. It is stopped in finally, so the port
        // is freed even when an assert fails.
        ContentServer server = new ContentServer(new File("stubs/content"), SERVER_PORT);
        try {
            openBrowser();
            GridView categories = activity.findViewById(R.id.gridCategory);
            // The category count arrives first. The second wait also requires that the third
            // cell's thumbnail has been downloaded and set.
            waitUntil(() -> categories.getAdapter().getCount() == 3);
            waitUntil(() -> categories.getChildCount() == 3
                    && ((ImageView) categories.getChildAt(2).findViewById(R.id.img_thumb)).getDrawable() != null);

            // Opening the second category is expected to show a detail grid of 2 pictures.
            categories.performItemClick(null, 1, 0);
            idle();
            assertTrue(screen() instanceof ServerDetailFragment);
            GridView images = activity.findViewById(R.id.gridDetail);
            waitUntil(() -> images.getAdapter().getCount() == 2);

            images.performItemClick(null, 0, 0);
            // The download must still call back after a collection.
            System.gc();
            waitUntil(() -> screen() instanceof ToolFragment);
            // The downloaded picture becomes channel 0 of the new work project. The test checks
            // one pixel for the colour rgb(30, 136, 229).
            assertEquals(Color.rgb(30, 136, 229), ProjectMgr.Singleton().m_workProject.getChannel(0).getBitmap().getPixel(80, 60));
        } finally {
            server.stop();
        }
    }

    @Test
    public void withTheServerDownTheGridStaysEmpty() throws Exception {
        // No server is started here, so the category requests cannot succeed. After about ten
        // rounds the grid must still have no items.
        openBrowser();
        for (int i = 0; i < 10; i++) {
            waitFor(50);
            Thread.sleep(20);
        }
        assertEquals(0, ((GridView) activity.findViewById(R.id.gridCategory)).getAdapter().getCount());
        // Back from the empty browser leads to the project list.
        back();
        assertTrue(screen() instanceof ProjectFragment);
    }
}
