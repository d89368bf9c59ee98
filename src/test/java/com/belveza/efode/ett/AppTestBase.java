/*
 * Base for the screen tests. Each test writes its database as JSON, may save a language code, then
 * starts a screen through Robolectric and drains the main looper so that queued database answers
 * reach the views. The lifecycle helpers differ in when they drain: start drains after the screen
 * is resumed, leftBeforeLoading only after it is destroyed, and countsAfterRestart after a stop
 * and restart, which is how tests check that a screen stops listening. Image downloads are made to
 * fail, so no test touches the network.
 */
package com.belveza.efode.ett;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Starts screens as the app does, over a small database file that each test writes. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Each test gets a fresh folder, so newFile("db.json") succeeds once per test; a second
     * database call in the same test throws IOException because the file already exists.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void offlineImages() {
        // Images are not fetched in tests: every download fails at once.
        try {
            // setSingletonInstance throws IllegalStateException once a singleton exists, which the
            // catch below absorbs.
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication())
                    .downloader(new Downloader() {
                        @Override
                        public Response load(Uri uri, int networkPolicy) throws IOException {
                            throw new IOException("offline: " + uri);
                        }

                        @Override
                        public void shutdown() {
                        }
                    }).build());
        } catch (IllegalStateException alreadySet) {
            // set by an earlier test of this run
        }
    }

    /** Points the database at a file with this JSON, written with ' for ". */
    void database(String json) throws IOException {
        File file = folder.newFile("db.json");
        // Turning every ' into " lets tests write JSON without escapes, but it also means the data
        // cannot contain an apostrophe.
        Files.write(file.toPath(), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        // A system property lasts for the whole JVM. In a later test that skips database, it still
        // names this test's file, which has by then been deleted with its folder.
        System.setProperty("firebase.database", file.getPath());
    }

    void language(String code) {
        RuntimeEnvironment.getApplication().getSharedPreferences("Setting", Context.MODE_PRIVATE)
                .edit().putString("My_Lang", code).commit();
    }

    /** Starts the screen with extras given as name, value pairs and lets it load. */
    <T extends Activity> T start(Class<T> screen, String... extras) {
        // setup runs create, start, post-create and resume and makes the view visible; idle then
        // delivers the callbacks queued meanwhile.
        T activity = Robolectric.buildActivity(screen, intent(screen, extras)).setup().get();
        idle();
        return activity;
    }

    /** Opens the screen and leaves it before its data arrives, then lets the data come. */
    <T extends Activity> T leftBeforeLoading(Class<T> screen, String... extras) {
        // Every lifecycle step runs before idle, so callbacks queued during create are delivered
        // only after destroy, and the views are expected to stay empty.
        T activity = Robolectric.buildActivity(screen, intent(screen, extras)).create().start().resume().pause().stop().destroy().get();
        idle();
        return activity;
    }

    /**
     * Starts the screen and stops it before its data arrives, then starts it again and lets it
     * load. Returns the item counts of the first start's list and of the list shown now.
     */
    int[] countsAfterRestart(Class<? extends Activity> screen, int listId, String... extras) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent(screen, extras)).create().start();
        RecyclerView list = controller.get().findViewById(listId);
        // The first start's adapter is kept so its count can be read after the restart. The list's
        // adapter is fetched again at the end because the restart may install a new one. The
        // expected {0, 1} means nothing reached the first adapter and one item reached the current
        // one.
        RecyclerView.Adapter<?> first = list.getAdapter();
        controller.stop().restart();
        idle();
        return new int[] {first.getItemCount(), list.getAdapter().getItemCount()};
    }

    private static Intent intent(Class<? extends Activity> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras come as name, value pairs: ("package_type", "Car Rent", "package_id", "c7") gives
        // two extras. An odd count throws ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of a view in the row of the list at that adapter position. */
    static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so this
        // throws NullPointerException for such a position.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static Intent next(Activity activity) {
        // Each call takes the next recorded started intent off the list and gives null once none
        // is left.
        return shadowOf(activity).getNextStartedActivity();
    }
}
