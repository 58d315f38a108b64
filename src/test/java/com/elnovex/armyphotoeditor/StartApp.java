/*
 * Installs LocalStore first, so the menu's update request stays on this machine. It opens the menu
 * through MenuMainTest.launch(), which idles the looper so the decor view is laid out. It then
 * prints the text of every visible view, depth first, and draws the whole decor view into a bitmap
 * of its own size, saved as a PNG.
 */
package com.elnovex.armyphotoeditor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnovex.armyphotoeditor.activity.Activity_MenuMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: opens the launcher's menu under Robolectric, prints its visible texts and writes a
 * screenshot to target/menu.png. Run with `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        LocalStore.install();
        Activity_MenuMain menu = MenuMainTest.launch();
        View root = menu.getWindow().getDecorView();
        printTexts(root);
        // The bitmap takes the decor view's laid-out size, which stays 0 unless the launch idled
        // the looper.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // FileOutputStream throws if the target folder does not exist.
        try (FileOutputStream out = new FileOutputStream(new File("target", "menu.png"))) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/menu.png");
    }

    static void printTexts(View view) {
        // isShown is false when the view or any of its ancestors is not visible, so hidden
        // subtrees are skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped so only readable labels are printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
