/*
 * Stand-in for the banner view of Google's mobile ads SDK, which is not served here. It can be
 * inflated from a layout and keeps the last request it was given, but it shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    AdRequest m_request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        m_request = request;
    }

    public boolean isLoading() {
        return m_request != null;
    }

    public void pause() {}

    public void resume() {}

    public void destroy() {
        m_request = null;
    }
}
