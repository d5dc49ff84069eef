/*
 * An Activity whose onCreate only calls the superclass and sets no content.
 */
package com.zennofen.app.ProgressBar;

import android.app.Activity;
import android.os.Bundle;

public class Example extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
