/*
 * Starts the app from the package's launch intent, follows it into MainActivity, checks the tab
 * labels and the action bar's right button, and saves a screenshot. Native graphics mode is set so
 * that drawing the decor view yields real pixels.
 */
package com.calberen.finance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start, as a phone does it: the manifest's LAUNCHER activity, its hand-over to
 * MainActivity, the home tab filled from the API stand-in. Prints the screen's texts and writes
 * target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    @Test
    public void launcherHandsOverToMainWithItsTabsAndHome() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The intent comes from the manifest's launcher entry, so GuidePageActivity sees the same
        // intent a phone would give it.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity guide = Robolectric.buildActivity(GuidePageActivity.class, launch).setup().get();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.firstImg).getVisibility());
        // The guide finishes by itself; until waits for that before MainActivity is taken.
        until(guide::isFinishing);

        MainActivity main = next(guide, MainActivity.class);
        ListView list = (ListView) main.findViewById(R.id.listview);
        // The home list counts as filled once it has rows beyond its headers.
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());

        String shown = texts(main);
        System.out.println(shown);
        for (int label : new int[]{R.string.app_name, R.string.home, R.string.project, R.string.settings, R.string.my}) {
            assertTrue(shown.contains(main.getString(label)));
        }
        assertEquals(View.VISIBLE, main.getActionBar().getCustomView().findViewById(R.id.actionbar_right).getVisibility());

        View root = main.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // FileOutputStream throws if the target directory does not exist.
        try (FileOutputStream out = new FileOutputStream(new File("target", "start.png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
