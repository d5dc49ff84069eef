/*
 * Banners, interstitials and the payment screen after render reach unpaid users only.
 */
package com.zennofen.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.google.android.gms.ads.AdView;
import com.zennofen.app.Utils.Utils;

import org.junit.Test;

public class AdsTest extends AppHarness {

    void openProjectFromGrid() {
        back();
        ((GridView) activity.findViewById(R.id.gridProject)).performItemClick(null, 0, 0);
        idle();
    }

    @Test
    public void unpaidUsersGetBannersAndInterstitials() {
        openBlankProject();
        assertTrue(((AdView) activity.findViewById(R.id.ad_view)).isLoading());
        assertFalse(activity.m_interstitial.isLoading());
        back();
        assertTrue(((AdView) activity.findViewById(R.id.ad_view)).isLoading());

        click(R.id.imgServer);
        assertTrue(activity.m_interstitial.isLoading());
    }

    @Test
    public void paidUsersGetNoAds() {
        openBlankProject();
        activity.onProductPurchased(Utils.SUBSCRIBE_MONTHLY);
        openProjectFromGrid();
        assertFalse(((AdView) activity.findViewById(R.id.ad_view)).isLoading());
        assertFalse(activity.m_interstitial.isLoading());

        click(R.id.btn_render);
        waitFor(600);
        assertNull(overlay());
        back();
        assertFalse(activity.m_interstitial.isLoading());
    }
}
