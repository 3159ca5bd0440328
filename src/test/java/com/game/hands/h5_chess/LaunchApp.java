/*
 * Builds MainActivity with native graphics at a fixed screen size and density. It prints the
 * window's view tree, showing each view's class, id name, text, size and a mark when it is hidden.
 * The window is then drawn to a PNG file before and after the drawer is opened.
 */
package com.game.hands.h5_chess;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as the launcher would (ChessH5App, then MainActivity), prints its view tree and saves PNGs of the
 * window under target/screenshots (main menu, open drawer). Not matched by surefire's default includes: run it with
 * `mvn -q test-compile exec:java` (see Launch) or `mvn -q test -Dtest=LaunchApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    @Test public void launch() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the posted layout and other work first, so the sizes printed and drawn are
        // final.
        ShadowLooper.idleMainLooper();
        View root = a.getWindow().getDecorView();
        dump(root, "");
        save(root, "main");
        ((DrawerLayout) a.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        ShadowLooper.idleMainLooper();
        save(root, "drawer");
    }

    static void save(View root, String name) throws Exception {
        // The bitmap takes the root's laid-out size. A root that had not been laid out, with width
        // or height zero, would make createBitmap throw.
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        // The screenshot.dir system property overrides the folder, which is created if it is
        // missing.
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        File out = new File(dir, name + ".png");
        try (OutputStream os = new FileOutputStream(out)) { b.compress(Bitmap.CompressFormat.PNG, 100, os); }
        System.out.println("screenshot: " + out.getAbsolutePath() + " (" + b.getWidth() + "x" + b.getHeight() + ")");
    }

    static void dump(View v, String indent) {
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        // Views without an id (NO_ID is -1) are skipped, so getResourceEntryName is only called
        // for real ids.
        String id = v.getId() > 0 ? " #" + v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text + " [" + v.getWidth() + "x" + v.getHeight() + "]"
                + (v.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Each level down the tree indents by two more spaces.
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
