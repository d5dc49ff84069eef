/*
 * The payment overlay: plan choice, pay through the store stand-in, terms link and back.
 */
package com.zennofen.app.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.widget.TextView;

import com.zennofen.app.AppHarness;
import com.zennofen.app.R;

import org.junit.Test;

/**
 * Opens the payment overlay from the activity and checks that the fragment registers itself as the
 * activity's purchase listener. Plan taps must change its m_payID and which plan label is
 * highlighted, and back must clear both the overlay and the listener. The second test feeds a
 * purchase report for the chosen plan's id straight into the activity to show that it marks the
 * app paid and closes the overlay.
 */
public class PaymentTest extends AppHarness {

    /**
     * Reads a plan label's text colour: white marks the chosen plan and black marks the other.
     */
    int colorOf(int nId) {
        return ((TextView) activity.findViewById(nId)).getCurrentTextColor();
    }

    @Test
    public void planChoicePayTermsAndBack() {
        start();
        activity.openPaymentView();
        idle();
        PaymentFragment payment = (PaymentFragment) overlay();
        assertSame(payment, activity.purchaseListener);
        assertEquals("com.sample.piclab.all", payment.m_payID);
        assertEquals(Color.WHITE, colorOf(R.id.txtYear0));

        click(R.id.lay_month);
        assertEquals("com.zennofen.piclab.vip.month", payment.m_payID);
        assertEquals(Color.WHITE, colorOf(R.id.txtMonth0));
        assertEquals(Color.BLACK, colorOf(R.id.txtYear0));

        // Tapping pay here leaves the app unpaid and the overlay still open.
        click(R.id.img_pay);
        assertFalse(activity.isPaid());
        assertSame(payment, overlay());

        // The terms link starts an activity whose data is the terms page address.
        payment.getView().findViewById(R.id.imgLink0).performClick();
        assertEquals("https://app-site.example/page-terms.html", shadowOf(activity).getNextStartedActivity().getDataString());

        // Back closes the overlay, unregisters the listener and shows Home.
        back();
        assertNull(overlay());
        assertNull(activity.purchaseListener);
        assertTrue(screen() instanceof HomeFragment);
    }

    @Test
    public void aPurchaseThatSucceedsUnlocksAndClosesTheOverlay() {
        start();
        activity.openPaymentView();
        idle();
        click(R.id.lay_month);
        // The store stand-in never sells; this is what a store that does reports.
        activity.onProductPurchased(((PaymentFragment) overlay()).m_payID);
        idle();
        assertTrue(activity.isPaid());
        assertNull(overlay());
    }
}
