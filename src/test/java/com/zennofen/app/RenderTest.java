/*
 * The layer list, render and the Save screen.
 */
package com.zennofen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.ListView;

import com.zennofen.app.Fragment.PaymentFragment;
import com.zennofen.app.Fragment.SaveFragment;
import com.zennofen.app.Fragment.ToolFragment;
import com.zennofen.app.Model.ChannelInfo;
import com.zennofen.app.Model.ProjectInfo;
import com.zennofen.app.Model.ProjectMgr;
import com.zennofen.app.Utils.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class RenderTest extends AppHarness {

    @Test
    public void dragInTheLayerListReordersTheLayers() {
        openBlankProject();
        // Each pass adds one solid-colour 400 by 300 picture as a new layer, so the test can read
        // red, green and blue back as channels 1, 2 and 3 in the order they were added.
        for (int nColor : new int[]{Color.RED, Color.GREEN, Color.BLUE}) {
            click(R.id.tool_photo);
            click(R.id.img_add);
            Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
            picture.eraseColor(nColor);
            pickFromGallery(picture);
        }
        ProjectInfo project = ProjectMgr.Singleton().m_workProject;
        // References are kept so the checks after the drag compare layer identity, not just
        // colours.
        ChannelInfo red = project.getChannel(1), green = project.getChannel(2), blue = project.getChannel(3);

        click(R.id.btn_layer);
        waitFor(400);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layerLayout).getVisibility());
        ListView list = activity.findViewById(R.id.dragListView);
        // One row per added picture.
        assertEquals(3, list.getChildCount());
        // Each row's thumbnail is decoded at a quarter of the picture's 400 px width.
        ImageView thumb = list.getChildAt(0).findViewById(R.id.img_item_edit);
        assertEquals(100, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth());

        View first = list.getChildAt(0), last = list.getChildAt(2);
        // The row is pressed and held past the tap and long-press timeouts so that the list's long
        // click fires, which is what starts a drag in SlideAndDragListView.
        touch(list, MotionEvent.ACTION_DOWN, 20, first.getTop() + 5);
        waitFor(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100);
        // The finger passes over the middle row before reaching the last one. Each row the drag
        // enters is reported as one step, so the list sees a move from 0 to 1 and then from 1 to
        // 2.
        touch(list, MotionEvent.ACTION_MOVE, 20, list.getChildAt(1).getTop() + 5);
        touch(list, MotionEvent.ACTION_MOVE, 20, last.getTop() + 5);
        // Lifting the finger drops the dragged row at position 2.
        touch(list, MotionEvent.ACTION_UP, 20, last.getTop() + 5);
        idle();

        // Dragging the first row to the end turns red, green, blue into green, blue, red. The red
        // layer moves from channel 1 to channel 3 and the other two move up by one.
        assertSame(green, project.getChannel(1));
        assertSame(blue, project.getChannel(2));
        assertSame(red, project.getChannel(3));

        // The same button closes the panel. The test waits the same 400 ms as after opening it
        // before checking that it is gone.
        click(R.id.btn_layer);
        waitFor(400);
        assertEquals(View.GONE, activity.findViewById(R.id.layerLayout).getVisibility());
    }

    @Test
    public void renderOpensSaveThenPaymentAndSaveWritesThePicture() {
        openBlankProject();
        ProjectInfo project = ProjectMgr.Singleton().m_workProject;
        // Render is expected to write both a thumbnail and a render file before the Save screen is
        // shown.
        click(R.id.btn_render);
        assertTrue(screen() instanceof SaveFragment);
        assertTrue(new File(project.getThumbPath()).exists());
        Bitmap render = Utils.getBitmap(project.getRenderPath());
        // The render's height over width must match the project scale to within 0.01.
        assertEquals(project.getScale(), render.getHeight() / (float) render.getWidth(), 0.01);

        // Without any tap, the payment overlay appears within 600 ms of the Save screen. back()
        // closes it so the Save button can be reached.
        waitFor(600);
        assertTrue(overlay() instanceof PaymentFragment);
        back();

        // Saving copies the render into the out folder. It must be the only file there, with the
        // same byte length as the render.
        click(R.id.imgSave);
        File[] saved = new File(Utils.getOutFolderPath()).listFiles();
        assertEquals(1, saved.length);
        assertEquals(new File(project.getRenderPath()).length(), saved[0].length());
        // The first broadcast sent must be the media scan, and it must carry a file URI of the
        // saved copy. The toast text must end with the folder path and a full stop.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals("file://" + saved[0].getPath(), scan.getDataString());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(Utils.getOutFolderPath() + "."));

        // Leaving Save returns to the tool screen. With this ad class, isLoading only reports that
        // loadAd was called, so the test checks that an interstitial request was made.
        back();
        assertTrue(screen() instanceof ToolFragment);
        assertTrue(activity.m_interstitial.isLoading());
    }
}
