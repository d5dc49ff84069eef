/*
 * The start, the Home screen and the Settings screen.
 */
package com.zennofen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zennofen.app.Fragment.HomeFragment;
import com.zennofen.app.Fragment.ProjectFragment;
import com.zennofen.app.Fragment.SettingFragment;
import com.zennofen.app.Utils.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Starts the activity through AppHarness and checks the paths out of the Home screen. These are
 * the work and output folders it creates, the storage permission gate in front of the projects
 * screen, links that start view intents, Settings and its back button, the two-press exit, and a
 * restore with no purchases. Each test calls start() first, so none relies on another's state.
 */
public class HomeTest extends AppHarness {

    @Test
    public void startShowsHomeAndMakesTheWorkFolders() {
        start();
        assertTrue(screen() instanceof HomeFragment);
        assertTrue(new File(Utils.getWorkFolderPath()).isDirectory());
        assertTrue(new File(Utils.getOutFolderPath()).isDirectory());
    }

    @Test
    public void startOpensProjectsOnlyWithStoragePermission() {
        start();
        // Without a grant, the tap asks for two permissions and stays on Home. After grantStorage,
        // the same tap opens the projects grid.
        click(R.id.imgStart);
        assertTrue(screen() instanceof HomeFragment);
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);

        grantStorage();
        click(R.id.imgStart);
        assertTrue(screen() instanceof ProjectFragment);
    }

    /**
     * Clicks a control and checks that the next started activity is a view intent with the given
     * address as its data.
     */
    void assertOpens(int nId, String strURL) {
        click(nId);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(strURL, intent.getDataString());
    }

    @Test
    public void linksOpenTheirPagesAndSettingsBackReturnsHome() {
        start();
        assertOpens(R.id.imgLink0, "https://app-site.example/");

        click(R.id.imgSetting);
        assertTrue(screen() instanceof SettingFragment);
        assertOpens(R.id.img_insta, "https://www.instagram.com/example_app/");
        assertOpens(R.id.img_twitter, "https://twitter.com/example_user");

        click(R.id.btn_back);
        assertTrue(screen() instanceof HomeFragment);
    }

    @Test
    public void backTwiceOnHomeExitsAfterAToast() {
        start();
        // The first back only shows the exit toast, and the activity must still be running; the
        // second back finishes it.
        back();
        assertEquals(activity.getString(R.string.toast_app_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void restoreWithNothingOwnedLeavesTheAppUnpaid() {
        start();
        // A stored monthly flag does not leave the app paid once restore finds nothing owned, and
        // no payment overlay opens.
        Utils.putValue(true, Utils.SUBSCRIBE_MONTHLY);
        click(R.id.imgSetting);
        click(R.id.img_restore);
        assertFalse(activity.isPaid());
        assertNull(overlay());
    }
}
