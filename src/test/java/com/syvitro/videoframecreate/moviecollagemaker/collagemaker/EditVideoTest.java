/*
 * Tests the trim screen on an eight-second clip meant for slot 1 of a two-slot collage list. drag
 * sends a press, one move and a release at fractions of the slider's width, so each call moves the
 * thumb nearest the press. The tests check the time labels, what Done writes into the slot and
 * returns, the left thumb's clamp against the right one, and how playback locks the slider until
 * the slice ends.
 */
package com.syvitro.videoframecreate.moviecollagemaker.collagemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.VideoView;

import com.syvitro.videoframecreate.moviecollagemaker.Media;
import com.syvitro.videoframecreate.moviecollagemaker.R;
import com.syvitro.videoframecreate.moviecollagemaker.collagemaker.object.syvitro_CollageData;
import com.syvitro.videoframecreate.moviecollagemaker.syvitro_Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

import host.MediaHost;

@RunWith(RobolectricTestRunner.class)
public class EditVideoTest {
    File clip;
    ActivityController<syvitro_EditVideoRajani> controller;
    syvitro_EditVideoRajani trimScreen;
    VideoSliceSeekBar slider;
    VideoView video;

    @Before
    public void openTheTrimScreenOnAnEightSecondClip() throws Exception {
        MediaHost.setUp();
        syvitro_Utils.collageData.clear();
        // Two slots, so frame position 1 is valid and slot 0 can be checked as untouched.
        syvitro_Utils.collageData.add(new syvitro_CollageData());
        syvitro_Utils.collageData.add(new syvitro_CollageData());
        clip = Media.clip("Movies", "eight.mp4", 8);
        // Stands for what the editor's gallery pick writes into the slot before opening this
        // screen.
        syvitro_Utils.collageData.get(1).setVideoUrl(clip.getPath());
        Intent intent = new Intent().putExtra("videopath", clip.getPath()).putExtra("frmpos", 1);
        controller = Robolectric.buildActivity(syvitro_EditVideoRajani.class, intent).setup();
        trimScreen = controller.get();
        slider = (VideoSliceSeekBar) trimScreen.findViewById(R.id.syvitro_seek_bar);
        video = (VideoView) trimScreen.findViewById(R.id.syvitro_videoView1);
        MediaHost.prepare(video);
    }

    String label(int id) {
        return ((TextView) trimScreen.findViewById(id)).getText().toString();
    }

    /** Presses at one fraction of the slider's width, drags to another and releases. */
    void drag(float from, float to) {
        float y = slider.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Fractions 0.02 and 0.98 land near the ends of the track, where the thumbs rest at start,
        // close enough to grab one.
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from * slider.getWidth(), y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, to * slider.getWidth(), y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, to * slider.getWidth(), y, 0));
    }

    @Test
    public void doneStoresTheDraggedSliceInTheSlot() {
        assertEquals("eight.mp4", label(R.id.syvitro_textfilename));
        assertEquals("00:00:00", label(R.id.syvitro_left_pointer));
        assertEquals("00:00:08", label(R.id.syvitro_right_pointer));
        drag(0.02f, 0.27f);
        drag(0.98f, 0.73f);
        // 0.27 of 8 s is about 2.1 s and 0.73 about 5.8 s; the labels drop the fraction and show 2
        // and 5.
        assertEquals("00:00:02", label(R.id.syvitro_left_pointer));
        assertEquals("00:00:05", label(R.id.syvitro_right_pointer));

        trimScreen.findViewById(R.id.syvitro_btnDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(trimScreen).getResultCode());
        assertEquals(1, shadowOf(trimScreen).getResultIntent().getIntExtra("frmpos", -1));
        // The slot gets the start as a string of whole seconds and the duration 5 - 2 = 3.
        assertEquals("2", syvitro_Utils.collageData.get(1).getStartTime());
        assertEquals(3, syvitro_Utils.collageData.get(1).getDurationTime());
    }

    @Test
    public void afterARotationDoneStillAnswersForTheSlot() {
        // After recreation the new instance still reads its file name and answers Done for slot 1
        // with the same path.
        trimScreen = controller.recreate().get();
        assertEquals("eight.mp4", label(R.id.syvitro_textfilename));
        trimScreen.findViewById(R.id.syvitro_btnDone).performClick();
        assertEquals(1, shadowOf(trimScreen).getResultIntent().getIntExtra("frmpos", -1));
        assertEquals(clip.getPath(), shadowOf(trimScreen).getResultIntent().getStringExtra("videopath"));
        // Slot 0 keeps no start time; Done only writes into the slot named by frmpos.
        assertNull(syvitro_Utils.collageData.get(0).getStartTime());
    }

    @Test
    public void theLeftThumbStaysBeforeTheRightOne() {
        drag(0.98f, 0.5f);
        // The right thumb sits at mid-track, so dragging the left one to 0.9 stops it at the right
        // one's value.
        drag(0.02f, 0.9f);
        assertEquals(slider.getRightProgress(), slider.getLeftProgress());
        assertEquals(label(R.id.syvitro_right_pointer), label(R.id.syvitro_left_pointer));
    }

    @Test
    public void playPlaysTheSliceFromTheLeftThumbAndStopsAtTheRightOne() {
        drag(0.02f, 0.27f);
        drag(0.98f, 0.73f);
        int left = slider.getLeftProgress(), right = slider.getRightProgress();
        trimScreen.findViewById(R.id.syvitro_buttonply).performClick();
        assertTrue(video.isPlaying());
        // Play starts the video at the left thumb's position.
        assertEquals(left, video.getCurrentPosition());

        drag(0.27f, 0.5f);
        // While the slice plays, the slider ignores drags.
        assertEquals(left, slider.getLeftProgress());

        video.seekTo(right);
        // After a seek to the right thumb, a tenth of a second of looper time lets the screen
        // notice the end and stop the video.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(video.isPlaying());
        drag(0.27f, 0.5f);
        // Once playback has stopped, the same drag moves the left thumb again.
        assertTrue(slider.getLeftProgress() > left);
    }
}
