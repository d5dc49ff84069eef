/*
 * Integer codes that choose a progress view's rotation direction and whether its pie value updates
 * automatically or manually.
 */
package com.zennofen.app.ProgressBar;

/**
 * Direction codes are in the 100s and pie modes in the 200s, so the two groups never share a
 * value.
 */
public final class ACProgressConstant {

    /**
     * The progressView updates clockwise
     */
    public static final int DIRECT_CLOCKWISE           = 100;

    /**
     * The progressView updates anti-clockwise
     */
    public static final int DIRECT_ANTI_CLOCKWISE      = 101;

    /**
     * The pie progress value updates automatically
     */
    public static final int PIE_AUTO_UPDATE            = 200;

    /**
     * The pie progress value updates manually
     */
    public static final int PIE_MANUAL_UPDATE          = 201;
}
