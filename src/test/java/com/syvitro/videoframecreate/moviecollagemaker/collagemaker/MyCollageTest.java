/*
 * Robolectric tests of the screen that lists saved collages in a grid. The set-up writes two clips
 * into the app's MovieCollageMaker folder with modification times one minute apart and a third
 * clip into Movies. It then runs AsyncTask work inline, builds the activity and idles the looper
 * so the grid is filled. The tests check newest-first order, that the Movies clip is left out,
 * that a tap opens the player with the file path, and that both delete controls ask first and
 * delete only on yes.
 */
package com.syvitro.videoframecreate.moviecollagemaker.collagemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.syvitro.videoframecreate.moviecollagemaker.Media;
import com.syvitro.videoframecreate.moviecollagemaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

import host.MediaHost;

@RunWith(RobolectricTestRunner.class)
public class MyCollageTest {
    File older, newer;
    syvitro_MyCollageRajani myCollages;
    GridView grid;

    @Before
    public void listTwoCollagesBesideAClipKeptElsewhere() {
        MediaHost.setUp();
        older = Media.clip("MovieCollageMaker", "COLLAGE_1.mkv", 1);
        newer = Media.clip("MovieCollageMaker", "COLLAGE_2.mkv", 1);
        // Times are in milliseconds: newer is 60,000 ms later, so it must come first in the grid.
        older.setLastModified(1000000000000L);
        newer.setLastModified(1000000060000L);
        // This clip lies outside the app folder, and the count of 2 below shows it is not listed.
        Media.clip("Movies", "holiday.mp4", 1);
        // Runs each AsyncTask's background work at once on the calling thread, so the grid's data
        // is loaded by the time the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        myCollages = Robolectric.buildActivity(syvitro_MyCollageRajani.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        grid = (GridView) myCollages.findViewById(R.id.syvitro_gvMyVideo);
    }

    String titleAt(int row) {
        return ((TextView) grid.getChildAt(row).findViewById(R.id.syvitro_tvVideoTitle)).getText().toString();
    }

    /** Taps a delete control of a row and gives the answer to "Are you sure?". */
    void delete(int row, int control, int answer) {
        // The control is looked up inside the row view. The dialog it opens is checked before the
        // answer is given, and the looper is then idled so the deletion and any list update run.
        grid.getChildAt(row).findViewById(control).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Are you sure?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(answer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheAppFolderNewestFirstAndATapOpensThePlayer() {
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("COLLAGE_2.mkv", titleAt(0));
        assertEquals("COLLAGE_1.mkv", titleAt(1));
        // Row 1 is the older clip, so the player must receive its path together with the fromList
        // flag.
        grid.getChildAt(1).performClick();
        Intent player = shadowOf(myCollages).getNextStartedActivity();
        assertEquals(syvitro_VideoViewRajani.class.getName(), player.getComponent().getClassName());
        assertEquals(older.getPath(), player.getStringExtra("videopath"));
        assertTrue(player.getBooleanExtra("fromList", false));
    }

    @Test
    public void deleteAnsweredYesDeletesTheFileAndNoKeepsIt() {
        // No on the first control keeps the newest file. Yes on the second control then deletes
        // it, which moves the older clip up to row 0 for the last delete.
        delete(0, R.id.syvitro_llDelete, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(newer.exists());
        delete(0, R.id.syvitro_btnDelete, DialogInterface.BUTTON_POSITIVE);
        assertFalse(newer.exists());
        assertTrue(older.exists());
        delete(0, R.id.syvitro_llDelete, DialogInterface.BUTTON_POSITIVE);
        assertFalse(older.exists());
    }
}
