/*
 * Runs the app's start screen under Robolectric against a local WallServer serving the folder
 * named by the site property, or stubs/site by default. The server is built before launch, since
 * its constructor points the http proxy at itself. The test idles the main looper until cards
 * appear or a toast reports failure, prints the toast and each card's location and text, then
 * stops the server.
 */
package com.example.sumit.mancitypune;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import wall.WallServer;

/** The start (README.md), on a tall screen; the name keeps it out of mvn test. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        WallServer server = new WallServer(Paths.get(System.getProperty("site", "stubs/site")));
        RecyclerView cards = launch().findViewById(R.id.rvNasscom);
        idleUntil(() -> cards.getChildCount() > 0 || ShadowToast.getLatestToast() != null);
        if (ShadowToast.getLatestToast() != null) {
            System.out.println(ShadowToast.getTextOfLatestToast());
        }
        for (int i = 0; i < cards.getChildCount(); i++) {
            WallAdapter.WallViewHolder card = (WallAdapter.WallViewHolder) cards.getChildViewHolder(cards.getChildAt(i));
            System.out.println(card.wallLocation.getText() + ": " + card.nasscomText.getText());
        }
        server.stop();
    }

    /** Starts the manifest's launcher. */
    static Activity launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is looked up from the intent's component, so the test follows whatever
        // activity the manifest names as launcher.
        Class<?> launcher = Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(launcher.asSubclass(Activity.class), intent).setup().get();
    }

    /** Idles the main looper, where Volley and Glide answer, until done or 5 s pass. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 100 rounds of 50 ms give the 5 s bound; the condition is checked before each round, and
        // on timeout the method returns quietly, leaving the caller to check.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
