/*
 * Starts the app as a user would, under Robolectric, and gives the tests short ways to tap, go
 * back and see which screen is on top.
 */
package com.zennofen.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.zennofen.app.Fragment.ToolFragment;
import com.zennofen.app.Model.ProjectMgr;
import com.zennofen.app.Utils.Macros;
import com.zennofen.app.Utils.Utils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    /**
     * The loopback port where tests start the content server stand-in; the app is pointed at it
     * before any test runs, unless piclab.server is set already (as for a start by hand).
     */
    protected static final int SERVER_PORT;

    static {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            SERVER_PORT = socket.getLocalPort();
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        if (System.getProperty("piclab.server") == null)
            System.setProperty("piclab.server", "http://127.0.0.1:" + SERVER_PORT + "/App_Manager/");
    }

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    protected MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    protected void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void waitFor(int nMillis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(nMillis));
    }

    protected void click(int nId) {
        View view = activity.findViewById(nId);
        view.performClick();
        idle();
    }

    protected void back() {
        activity.onBackPressed();
        idle();
    }

    /**
     * From Home with storage granted: Start, which opens the projects screen.
     */
    protected void openProjects() {
        grantStorage();
        start();
        click(R.id.imgStart);
    }

    /**
     * The projects screen, then a new blank project, which opens the editor.
     */
    protected void openBlankProject() {
        openProjects();
        click(R.id.imgEmpty);
    }

    /**
     * Stands in for the media provider: every picture it is asked for is the file in PATH.
     */
    public static class PictureProvider extends ContentProvider {
        static String PATH;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{PATH});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Answers the gallery picker that the app started with a picture of the given colour.
     */
    protected void pickFromGallery(int nColor) {
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(nColor);
        pickFromGallery(picture);
    }

    protected void pickFromGallery(Bitmap picture) {
        PictureProvider.PATH = Utils.getFilePath("picked.png");
        Utils.savePNG(picture, PictureProvider.PATH);
        Robolectric.setupContentProvider(PictureProvider.class, "test.pictures");

        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.pictures/1")));
        idle();
    }

    // Each layer puts six views into the canvas: the picture, its text, its touch area and the
    // delete, rotate and resize handles.
    protected static final int TOUCH = 2, DELETE = 3, ROTATE = 4, RESIZE = 5;

    protected View part(int nLayer, int nPart) {
        return ((ViewGroup) activity.findViewById(R.id.fingerLayout)).getChildAt(nLayer * 6 + nPart);
    }

    protected static void touch(View view, int nAction, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, nAction, x, y, 0));
    }

    /**
     * A finger put down on the view at (x, y) and moved by (dx, dy) before it is lifted.
     */
    protected void drag(View view, float x, float y, float dx, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
        idle();
    }

    /**
     * Layer nIndex of the first project as ProjectInfo.dic holds it.
     */
    protected JSONObject savedChannel(int nIndex) throws Exception {
        JSONObject saved = Utils.readJSONAtPath(Utils.getFilePath("ProjectInfo.dic"));
        return saved.getJSONArray("projects").getJSONObject(0).getJSONArray("Channels").getJSONObject(nIndex);
    }

    protected void tapCell(int nCollection, int nIndex) {
        ((ViewGroup) ((ViewGroup) activity.findViewById(nCollection)).getChildAt(0)).getChildAt(nIndex).performClick();
        idle();
    }

    /**
     * A finger that moves the bar to nProgress and lets go.
     */
    protected void slide(int nId, int nProgress) {
        SeekBar bar = activity.findViewById(nId);
        bar.setProgress(nProgress);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onProgressChanged(bar, nProgress, true);
        listener.onStopTrackingTouch(bar);
        idle();
    }

    protected Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    protected Fragment overlay() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.over_container);
    }

    @After
    public void finish() {
        if (controller != null)
            controller.pause().stop().destroy();
        controller = null;
        MainActivity.m_instance = null;
        ToolFragment.instance = null;
        Utils.m_nUIState = Macros.SHOW_NONE;
        try {
            Field field = ProjectMgr.class.getDeclaredField("g_projectMgr");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
