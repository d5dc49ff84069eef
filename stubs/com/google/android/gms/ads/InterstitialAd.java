/*
 * Stand-in for the full-screen ad of Google's mobile ads SDK, which is not served here. It keeps
 * the last request it was given and shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    AdRequest m_request;

    public InterstitialAd(Context context) {}

    public void loadAd(AdRequest request) {
        m_request = request;
    }

    public boolean isLoading() {
        return m_request != null;
    }

    public void show() {}
}
