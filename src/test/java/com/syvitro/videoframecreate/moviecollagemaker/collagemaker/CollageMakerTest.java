/*
 * Drives the collage editor activity under Robolectric with real clips and tracks made by Media,
 * and checks frame geometry, frame filling through the gallery and trim screen, music choice and
 * the rendered file. Robolectric does not hand results from one activity to another, so the
 * helpers take each started intent, run or answer the next screen, and pass its result back with
 * receiveResult. Frame state lives in the static syvitro_Utils.collageData, which the editor fills
 * from its position extra, so setUp and editor clear it first. render runs the background render
 * inline and ffprobe then reads the written file.
 */
package com.syvitro.videoframecreate.moviecollagemaker.collagemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.syvitro.videoframecreate.moviecollagemaker.Media;
import com.syvitro.videoframecreate.moviecollagemaker.R;
import com.syvitro.videoframecreate.moviecollagemaker.syvitro_Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.Permission;
import java.time.Duration;
import java.util.Arrays;

import host.MediaHost;

@RunWith(RobolectricTestRunner.class)
public class CollageMakerTest {

    @Before
    public void setUp() {
        // The editor's music flag and uri are static, so a value left by an earlier test would
        // carry into the next one.
        MediaHost.setUp();
        syvitro_Utils.collageData.clear();
        syvitro_CollageMakerRajani.isMusic = false;
        syvitro_CollageMakerRajani.mediaUri = "";
    }

    static syvitro_CollageMakerRajani editor(int position) {
        // The editor builds one entry per frame of the chosen layout, so old entries would shift
        // or swell the list.
        syvitro_Utils.collageData.clear();
        Intent intent = new Intent().putExtra("position", position);
        return Robolectric.buildActivity(syvitro_CollageMakerRajani.class, intent).setup().get();
    }

    static String geometry(int i) {
        // Reads as "WxH x,y": scale ratio, then the frame's top left offset in output pixels.
        return syvitro_Utils.collageData.get(i).getScaleRatio() + " "
                + syvitro_Utils.collageData.get(i).getXPoint() + "," + syvitro_Utils.collageData.get(i).getYPoint();
    }

    /** Taps Add on frame i and answers the gallery with the clip; returns the trim screen's intent. */
    static Intent pick(syvitro_CollageMakerRajani editor, int i, File clip) {
        editor.btnFrameAdd.get(i).performClick();
        // The first started activity is the gallery pick, checked to ask for video only.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals("video/*", pick.getType());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Media.galleryUri(clip)));
        // The editor answers the gallery result by opening the trim screen, the next queued
        // activity.
        return shadowOf(editor).getNextStartedActivityForResult().intent;
    }

    /** Fills frame i through Add, the gallery and the trim screen's Done on the whole clip. */
    static void fill(syvitro_CollageMakerRajani editor, int i, File clip) throws Exception {
        Intent trim = pick(editor, i, clip);
        syvitro_EditVideoRajani trimScreen = Robolectric.buildActivity(syvitro_EditVideoRajani.class, trim).setup().get();
        // The trim screen's VideoView goes through MediaHost before Done is tapped; with no drag
        // the slice is the whole clip.
        MediaHost.prepare((VideoView) trimScreen.findViewById(R.id.syvitro_videoView1));
        trimScreen.findViewById(R.id.syvitro_btnDone).performClick();
        // Hands the trim screen's result to the editor by hand, as onActivityResult would.
        shadowOf(editor).receiveResult(trim, shadowOf(trimScreen).getResultCode(), shadowOf(trimScreen).getResultIntent());
    }

    /** Taps Add Music, then the track's row in the music picker. */
    static void chooseMusic(syvitro_CollageMakerRajani editor, File track) {
        editor.btnAddMusic.performClick();
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        syvitro_RingdroidSelectRajani picker = Robolectric.buildActivity(syvitro_RingdroidSelectRajani.class, request).setup().get();
        // Lets queued main-thread work run so the picker's list has its rows before one is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        picker.getListView().performItemClick(null, 0, 0);
        // The track must be the picker's first row; its result carries the file path, not a
        // content uri.
        assertEquals(track.getPath(), shadowOf(picker).getResultIntent().getData().toString());
        shadowOf(editor).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    static Bitmap thumbnail(syvitro_CollageMakerRajani editor, int i) {
        return ((BitmapDrawable) editor.ivFrame.get(i).getDrawable()).getBitmap();
    }

    /** Taps Done and runs the render; returns the collage file. */
    static File render(syvitro_CollageMakerRajani editor) {
        // Makes AsyncTask work run on the calling thread, so the render has finished when the
        // looper has run.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        editor.btnDone.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // videoName holds the path of the file the render wrote.
        return new File(editor.videoName);
    }

    @Test
    public void rowAndColumnLayoutsPlaceEachFrameInOutputPixels() {
        syvitro_CollageMakerRajani rows = editor(11);
        // Layout 11 is a 2x2 grid of 160-pixel frames in a 320 square; offsets start at 1, so the
        // second column is at 161.
        String[] expected = {"160X160 1,1", "160X160 161,1", "160X160 1,161", "160X160 161,161"};
        assertEquals(4, syvitro_Utils.collageData.size());
        for (int i = 0; i < 4; i++) {
            assertEquals(expected[i], geometry(i));
            assertEquals(View.VISIBLE, rows.btnFrameAdd.get(i).getVisibility());
            assertEquals(View.GONE, rows.btnFrameClear.get(i).getVisibility());
        }
        // Layout 7 stacks two squares on the left and puts one 160x320 frame on the right.
        editor(7);
        assertEquals(Arrays.asList("160X160 1,1", "160X160 1,161", "160X320 161,1"),
                Arrays.asList(geometry(0), geometry(1), geometry(2)));
    }

    @Test
    public void aGalleryPickFillsTheFrameThroughTheTrimScreen() throws Exception {
        syvitro_CollageMakerRajani editor = editor(2);
        File clip = Media.clip("Movies", "a.mp4", 2);
        Intent trim = pick(editor, 1, clip);
        assertEquals(syvitro_EditVideoRajani.class.getName(), trim.getComponent().getClassName());
        assertEquals(clip.getPath(), trim.getStringExtra("videopath"));
        assertEquals(1, trim.getIntExtra("frmpos", -1));
        // The clip's path is stored in the slot already at pick time, before the trim screen
        // answers.
        assertEquals(clip.getPath(), syvitro_Utils.collageData.get(1).getVideoUrl());
        // In layout 2 the second frame takes the lower half of the square.
        assertEquals("320X160 1,161", geometry(1));

        fill(editor, 1, clip);
        assertNotNull(thumbnail(editor, 1));
        assertEquals(View.GONE, editor.btnFrameAdd.get(1).getVisibility());
        assertEquals(View.VISIBLE, editor.btnFrameClear.get(1).getVisibility());
        assertEquals(View.VISIBLE, editor.btnFrameAdd.get(0).getVisibility());
    }

    @Test
    public void aCancelledPickOrTrimAndClearEmptyTheFrame() throws Exception {
        syvitro_CollageMakerRajani editor = editor(1);
        File clip = Media.clip("Movies", "a.mp4", 2);

        editor.btnFrameAdd.get(0).performClick();
        Intent gallery = shadowOf(editor).getNextStartedActivityForResult().intent;
        // A cancelled pick with no data leaves the slot empty and Add still shown.
        shadowOf(editor).receiveResult(gallery, Activity.RESULT_CANCELED, null);
        assertNull(syvitro_Utils.collageData.get(0).getVideoUrl());
        assertEquals(View.VISIBLE, editor.btnFrameAdd.get(0).getVisibility());

        Intent trim = pick(editor, 0, clip);
        syvitro_EditVideoRajani trimScreen = Robolectric.buildActivity(syvitro_EditVideoRajani.class, trim).setup().get();
        trimScreen.findViewById(R.id.syvitro_btnBack).performClick();
        assertNull(syvitro_Utils.collageData.get(0).getVideoUrl());
        // Back on the trim screen returns no data, and the frame keeps no clip, Clear stays hidden
        // and no thumbnail is shown.
        shadowOf(editor).receiveResult(trim, shadowOf(trimScreen).getResultCode(), null);
        assertEquals(View.VISIBLE, editor.btnFrameAdd.get(0).getVisibility());
        assertEquals(View.GONE, editor.btnFrameClear.get(0).getVisibility());
        assertNull(thumbnail(editor, 0));

        fill(editor, 0, clip);
        // Clear on a filled frame empties the slot and the image and brings Add back.
        editor.btnFrameClear.get(0).performClick();
        assertNull(syvitro_Utils.collageData.get(0).getVideoUrl());
        assertNull(thumbnail(editor, 0));
        assertEquals(View.VISIBLE, editor.btnFrameAdd.get(0).getVisibility());
        assertEquals(View.GONE, editor.btnFrameClear.get(0).getVisibility());
    }

    @Test
    public void musicIsPreparedShownPlayedAndCleared() {
        syvitro_CollageMakerRajani editor = editor(1);
        File track = Media.track("song.mp3", "Song", "Ada", "Weather", 4);
        chooseMusic(editor, track);
        assertEquals(View.VISIBLE, editor.rlSelctedMusic.getVisibility());
        assertEquals(View.GONE, editor.btnAddMusic.getVisibility());
        assertEquals("Song", editor.tvAudioName.getText().toString());
        // The end label is the track's length: four seconds.
        assertEquals("00:04", editor.tvEndAudio.getText().toString());

        editor.btnPlayMusic.performClick();
        assertTrue(editor.mPlayer.isPlaying());
        SeekBar seek = (SeekBar) editor.findViewById(R.id.syvitro_sbAudio);
        // Starting to drag the audio bar pauses the player; releasing it stores the new start in
        // milliseconds and its label.
        editor.onStartTrackingTouch(seek);
        assertFalse(editor.mPlayer.isPlaying());
        seek.setProgress(2000);
        editor.onStopTrackingTouch(seek);
        assertEquals(2000, editor.startMusicProgress);
        assertEquals("00:02", editor.tvStartAudio.getText().toString());

        editor.btnClearMusic.performClick();
        assertEquals(View.GONE, editor.rlSelctedMusic.getVisibility());
        assertEquals(View.VISIBLE, editor.btnAddMusic.getVisibility());
        assertFalse(syvitro_CollageMakerRajani.isMusic);

        // Picking a new track after Clear starts it from zero again, not from the old 2000.
        chooseMusic(editor, Media.track("anthem.mp3", "Anthem", "Bo", "Summer", 3));
        assertEquals(0, editor.startMusicProgress);
        assertEquals("00:00", editor.tvStartAudio.getText().toString());
    }

    @Test
    public void doneWithAnEmptyFrameRendersNothing() throws Exception {
        syvitro_CollageMakerRajani editor = editor(1);
        fill(editor, 0, Media.clip("Movies", "a.mp4", 2));
        editor.btnDone.performClick();
        // Layout 1 has two frames and only one is filled, so Done shows the toast and no output
        // folder is made.
        assertEquals("Please add Video first...", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "MovieCollageMaker").exists());
    }

    @Test
    public void doneRendersASquareCollageAsLongAsTheShortestClipAndOpensThePlayer() throws Exception {
        syvitro_CollageMakerRajani editor = editor(1);
        fill(editor, 0, Media.clip("Movies", "a.mp4", 3));
        fill(editor, 1, Media.clip("Movies", "b.mp4", 2));
        File collage = render(editor);
        assertTrue(collage.getName().matches("COLLAGE_\\d+\\.mkv"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "MovieCollageMaker"), collage.getParentFile());
        // Two frames render to a 320x320 video whose length follows the shorter clip, about 2
        // seconds, with AAC audio taken from the clips.
        assertEquals(Arrays.asList("320", "320"), Media.probe(collage, "-select_streams", "v", "-show_entries", "stream=width,height"));
        assertEquals(2.0, Double.parseDouble(Media.probe(collage, "-show_entries", "format=duration").get(0)), 0.1);
        assertEquals(Arrays.asList("aac"), Media.probe(collage, "-select_streams", "a", "-show_entries", "stream=codec_name"));

        SecurityManager host = System.getSecurityManager();
        // This manager lets every permission through, so installing and restoring it works, and
        // turns System.exit into an exception so the JVM keeps running; if exit 0 is called within
        // the second of looper time, the catch checks its status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(host);
        }
        // After the render, the editor opens the player on the new file.
        Intent player = shadowOf(editor).getNextStartedActivity();
        assertEquals(syvitro_VideoViewRajani.class.getName(), player.getComponent().getClassName());
        assertEquals(collage.getPath(), player.getStringExtra("videopath"));
    }

    @Test
    public void aRenderWithMusicTakesTheTracksAudio() throws Exception {
        syvitro_CollageMakerRajani editor = editor(1);
        fill(editor, 0, Media.clip("Movies", "a.mp4", 2));
        fill(editor, 1, Media.clip("Movies", "b.mp4", 2));
        chooseMusic(editor, Media.track("song.mp3", "Song", "Ada", "Weather", 4));
        File collage = render(editor);
        // With music chosen, the audio stream is the track's MP3 instead of the clips' AAC.
        assertEquals(Arrays.asList("mp3"), Media.probe(collage, "-select_streams", "a", "-show_entries", "stream=codec_name"));
    }
}
