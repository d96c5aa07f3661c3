/*
 * Robolectric tests of the music picker activity. Each test builds the picker on a host media
 * index that setUp fills with two tagged audio files, lets the main looper run queued work, then
 * drives its list or search box and reads the result the activity set. The tests check three
 * things: a tap returns the tapped track's title and file path with RESULT_OK, the search box
 * filters by title, artist or album while leaving managed cursors open, and the unmounted-storage
 * alert finishes the picker.
 */
package com.syvitro.videoframecreate.moviecollagemaker.collagemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvitro.videoframecreate.moviecollagemaker.Media;
import com.syvitro.videoframecreate.moviecollagemaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import host.MediaHost;

@RunWith(RobolectricTestRunner.class)
public class MusicPickerTest {
    File rain, sun;

    @Before
    public void setUp() {
        // Mounts external storage and registers the host media provider, so this has to run before
        // any picker is built in the tests below.
        MediaHost.setUp();
        // The search test below expects these values as title, artist and album: "Bo" finds only
        // the second track by artist, and "summ" finds it only by album.
        rain = Media.track("rain.mp3", "Rain Song", "Ada", "Weather", 3);
        sun = Media.track("sun.mp3", "Sun Song", "Bo", "Summer", 4);
    }

    static syvitro_RingdroidSelectRajani picker() {
        syvitro_RingdroidSelectRajani picker = Robolectric.buildActivity(syvitro_RingdroidSelectRajani.class).setup().get();
        // Runs whatever the activity posted to the main looper while starting, so the list is in
        // place before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    static String titleAt(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.syvitro_row_title)).getText().toString();
    }

    static void tap(ListView list, int row) {
        list.performItemClick(list.getChildAt(row), row, 0);
    }

    @Test
    public void aTapReturnsTheTappedTrack() {
        // Each row gets a fresh picker, since a tap ends the picker with a result. Row order is
        // not assumed, so the expected file is chosen from the title read at that row.
        for (int row = 0; row < 2; row++) {
            syvitro_RingdroidSelectRajani picker = picker();
            ListView list = picker.getListView();
            assertEquals(2, list.getAdapter().getCount());
            String title = titleAt(list, row);
            tap(list, row);
            assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
            assertEquals(title, shadowOf(picker).getResultIntent().getStringExtra("audioname"));
            // The result data is the plain file path as a URI string; for example, "Rain Song"
            // must come back with the rain track's path.
            assertEquals((title.equals("Rain Song") ? rain : sun).getPath(),
                    shadowOf(picker).getResultIntent().getData().toString());
        }
    }

    @Test
    public void theSearchBoxNarrowsByTitleArtistOrAlbum() {
        syvitro_RingdroidSelectRajani picker = picker();
        ListView list = picker.getListView();
        EditText filter = (EditText) picker.findViewById(R.id.syvitro_search_filter);
        for (String search : new String[]{"sun", "Bo", "summ"}) {
            filter.setText(search);
            shadowOf(Looper.getMainLooper()).idle();
            // Matching ignores case: "summ" must find the album "Summer" and "sun" the title "Sun
            // Song". "Rain Song" by "Ada" on "Weather" matches none of the three searches.
            assertEquals(search, 1, list.getAdapter().getCount());
            assertEquals("Sun Song", titleAt(list, 0));
        }
        // The activity requeries its managed cursors when it restarts, and a closed one throws.
        for (Cursor managed : shadowOf(picker).getManagedCursors()) {
            assertFalse(managed.isClosed());
        }
    }

    @Test
    public void storageNotMountedShowsTheAlertThatClosesThePicker() {
        // This is set after setUp has mounted storage and before the picker is built, so the
        // activity sees removed storage from its first check.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        syvitro_RingdroidSelectRajani picker = picker();
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("No storage is mounted.", shadowOf(alert).getMessage().toString());
        // The positive button of the alert is what finishes the picker, and the looper is idled so
        // the finish runs before the check.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picker.isFinishing());
    }
}
