/*
 * Starts the app under Robolectric, the host it runs on here, and prints what the screen shows:
 * the fragment on top and its visible controls with their texts. Run with
 * -Drobolectric.graphicsMode=NATIVE it also saves the screen as target/screenshot.png. Its name
 * keeps it out of the normal test run; the README's start command runs it.
 */
package com.zennofen.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import java.io.FileOutputStream;
import java.io.IOException;

public class Launcher extends AppHarness {

    @Test
    public void run() throws IOException {
        start();
        System.out.println("PicLab is showing " + screen().getClass().getSimpleName() + ":");
        print(activity.getWindow().getDecorView());

        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: target/screenshot.png");
        }
    }

    void print(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view.getId() > 0 && view.getId() != R.id.main_container && view.getId() != R.id.over_container
                && "com.zennofen.app".equals(view.getResources().getResourcePackageName(view.getId()))) {
            String strText = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println("  " + view.getResources().getResourceEntryName(view.getId()) + " (" + view.getClass().getSimpleName() + ")" + strText);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
        }
    }
}
