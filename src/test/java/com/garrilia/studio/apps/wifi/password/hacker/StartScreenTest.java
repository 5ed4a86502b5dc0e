/*
 * Gets the launch intent from the package manager and builds its activity visible in a fixed
 * 360x640 dp xhdpi window, with native graphics so drawing produces real pixels. It then waits for
 * the info text to fill, draws the decor view into a PNG, and collects on-screen texts in
 * view-tree order. The assertions depend on that order: the consent notice first, then exactly
 * three control labels.
 */
package com.garrilia.studio.apps.wifi.password.hacker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): starts the activity that the manifest marks as launcher, saves the
 * first screen as target/start-screen.png and prints its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreenTest {

    /**
     * Walks the tree depth-first and in child order, adding the trimmed text of each TextView that
     * is shown, has a visible on-screen rectangle and holds text; empty or off-screen views are
     * skipped.
     */
    private static void visibleTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())
                && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        // The loop rechecks the ViewGroup test on each pass, so for a plain view it runs zero
        // times.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            visibleTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    @Test
    public void launcherShowsTheConsentTextAndControls() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // visible() attaches the window so layout runs, giving the decor view a size and making
        // isShown true for the text walk.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().visible().get();
        TextView info = activity.findViewById(R.id.tv_info);
        // Waits up to 500 times 10 ms, about 5 seconds, for tv_info to receive text, idling the
        // main looper each time so posted updates can land.
        for (int i = 0; i < 500 && info.length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which is why the activity must be
        // visible first.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist
        // there.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        visibleTexts(root, texts);
        System.out.println("Screen: " + activity.getClass().getSimpleName() + ", saved as " + png.getAbsolutePath());
        for (String text : texts) {
            System.out.println(text);
        }

        assertEquals(UserConsentActivity.class, activity.getClass());
        assertTrue(texts.get(0).startsWith("Privacy notice"));
        // After the notice, the texts must be exactly these three, in this order, with nothing
        // else visible on screen.
        assertEquals(List.of("Privacy Policy", "I have read and accept the privacy policy", "Start"),
                texts.subList(1, texts.size()));
    }
}
