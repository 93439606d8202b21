/*
 * Tests WallActivity under Robolectric against a WallServer serving stubs/site or a temporary
 * folder. Each test starts the server, launches the activity and idles until an adapter or a toast
 * appears. It then checks the cards, the progress dialog, paging, the floating button or the
 * picture download. The After method stops the server that each test started.
 */
package com.example.sumit.mancitypune;

import static com.example.sumit.mancitypune.StartApp.idleUntil;
import static com.example.sumit.mancitypune.StartApp.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import wall.WallServer;

@RunWith(RobolectricTestRunner.class)
public class WallActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private WallServer server;
    private WallActivity wall;
    private RecyclerView cards;

    private void startWall(Path site) throws Exception {
        server = new WallServer(site);
        wall = (WallActivity) launch();
        cards = wall.rvNasscom;
        idleUntil(() -> cards.getAdapter() != null || ShadowToast.getLatestToast() != null);
        // One more idle lets the RecyclerView lay out its children, so card() can find their view
        // holders.
        shadowOf(wall.getMainLooper()).idle();
    }

    /** A site whose wall.php holds the text. */
    private Path site(String wall) throws Exception {
        // A request for /manchestercityclub/wall.php resolves under the root to this file.
        Files.writeString(folder.newFolder("manchestercityclub").toPath().resolve("wall.php"), wall);
        return folder.getRoot().toPath();
    }

    private WallAdapter.WallViewHolder card(int position) {
        // Gives null for a position that has not been laid out.
        return (WallAdapter.WallViewHolder) cards.findViewHolderForAdapterPosition(position);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void showsACardForEachPost() throws Exception {
        startWall(Paths.get("stubs/site"));

        assertFalse(wall.pd.isShowing());
        assertEquals(3, cards.getAdapter().getItemCount());
        assertEquals("FC Road, Pune", card(0).wallLocation.getText().toString());
        assertEquals("Big screen for the derby on Sunday.", card(1).nasscomText.getText().toString());
    }

    @Test
    public void aFailedRequestShowsAToast() throws Exception {
        // An empty root has no wall.php, so the server answers 404 and the app shows its error
        // toast.
        startWall(folder.getRoot().toPath());

        assertEquals("Something went wrong.", ShadowToast.getTextOfLatestToast());
        assertFalse(wall.pd.isShowing());
    }

    @Test
    public void anEmptyWallShowsNoCard() throws Exception {
        startWall(site("[]"));

        assertEquals(0, cards.getChildCount());
    }

    @Test
    public void scrollingNearTheEndFetchesTheWallAgainOnce() throws Exception {
        // Twenty empty objects, enough rows for a scroll to reach the paging threshold.
        startWall(site("[" + "{},".repeat(19) + "{}]"));
        RecyclerView.Adapter first = cards.getAdapter();

        // 300 px stays far from the end, so no page is asked for and the dialog stays hidden.
        cards.scrollBy(0, 300);
        assertFalse(wall.pd.isShowing());
        // A long scroll reaches the last rows, so page 2 is asked for and the dialog shows.
        cards.scrollBy(0, 100000);
        assertTrue(wall.pd.isShowing());
        // The answer sets a new adapter in place of the first one, which is what the wait looks
        // for.
        idleUntil(() -> cards.getAdapter() != first);
        assertNotSame(first, cards.getAdapter());
        shadowOf(wall.getMainLooper()).idle();
        assertNotNull(card(19));

        // The list has not grown: no more pages.
        cards.scrollBy(0, -100000);
        // The new list still holds 20 items, so the listener's loading flag stays set and this
        // scroll asks for nothing.
        cards.scrollBy(0, 100000);
        assertFalse(wall.pd.isShowing());
    }

    @Test
    public void theFloatingButtonOpensAboutUs() throws Exception {
        startWall(Paths.get("stubs/site"));

        wall.floatimageupload.performClick();
        // The started intent is only recorded, so the test builds Aboutus from it by hand.
        Intent next = shadowOf(wall).getNextStartedActivity();
        Aboutus about = Robolectric.buildActivity(Aboutus.class, next).setup().get();
        // The image loads asynchronously, so the main looper is idled until a drawable is set.
        idleUntil(() -> about.imageViewabout.getDrawable() != null);

        assertEquals(Aboutus.class.getName(), next.getComponent().getClassName());
        assertNotNull(about.imageViewabout.getDrawable());
    }

    @Test
    public void aLongClickOnAPictureSavesIt() throws Exception {
        startWall(Paths.get("stubs/site"));

        card(1).nasscomImageView.performLongClick();

        ShadowDownloadManager downloads = shadowOf((DownloadManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
        // Exactly one request is queued with the shadow DownloadManager.
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        // The request targets the image's URL on the wall server and saves it under ManCPune in
        // external storage.
        assertEquals(Uri.parse("http://vga.media.example/manchestercityclub/images/screening.jpg"), request.getUri());
        assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "ManCPune/screening.jpg")),
                request.getDestination());
    }
}
