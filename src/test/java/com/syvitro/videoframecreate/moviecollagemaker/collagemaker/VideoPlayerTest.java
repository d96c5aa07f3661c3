/*
 * Robolectric tests of the collage player screen. The set-up writes a four-second clip and starts
 * the player with its path in the videopath extra. It then uses MediaHost.prepare to read the clip
 * and call the VideoView's prepared listener as a device would, so the duration labels and seek
 * bar are ready before each test. The tests check play, seek, back navigation, the general share
 * chooser, and Instagram sharing that works only once an Instagram launcher activity is
 * registered.
 */
package com.syvitro.videoframecreate.moviecollagemaker.collagemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.syvitro.videoframecreate.moviecollagemaker.Media;
import com.syvitro.videoframecreate.moviecollagemaker.R;
import com.topchartsapps.starting.syvitro_One_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import host.MediaHost;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    File collage;
    syvitro_VideoViewRajani player;
    VideoView video;

    @Before
    public void openThePlayerOnAFourSecondCollage() throws Exception {
        MediaHost.setUp();
        collage = Media.clip("MovieCollageMaker", "COLLAGE_7.mkv", 4);
        player = Robolectric.buildActivity(syvitro_VideoViewRajani.class,
                new Intent().putExtra("videopath", collage.getPath())).setup().get();
        video = (VideoView) player.findViewById(R.id.syvitro_vvScreen);
        // This must follow setup(): it reads the path the activity gave the VideoView and calls
        // the prepared listener the activity set on it.
        MediaHost.prepare(video);
    }

    String text(int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    @Test
    public void playsSeeksAndGoesBackToTheStart() {
        assertEquals("COLLAGE_7.mkv", text(R.id.syvitro_tvVideoTitle));
        // The 4000 ms length is shown as minutes and seconds, 00:04.
        assertEquals("00:04", text(R.id.syvitro_tvEndVideo));
        // The video view stays hidden until Play is pressed, and pressing Play hides the still
        // image view.
        assertEquals(View.GONE, video.getVisibility());

        player.findViewById(R.id.syvitro_btnPlayVideo).performClick();
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.syvitro_ivScreen).getVisibility());
        assertTrue(video.isPlaying());

        SeekBar seek = (SeekBar) player.findViewById(R.id.syvitro_sbVideo);
        // setProgress does not end a touch, so the listener method is called directly. A 3000 ms
        // seek must both move the video and show 00:03.
        seek.setProgress(3000);
        player.onStopTrackingTouch(seek);
        assertEquals(3000, video.getCurrentPosition());
        assertEquals("00:03", text(R.id.syvitro_tvStartVideo));

        // Back must start syvitro_One_Activity, not just close the player.
        player.findViewById(R.id.syvitro_btnBack).performClick();
        assertEquals(syvitro_One_Activity.class.getName(),
                shadowOf(player).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareOffersTheVideoFile() {
        player.findViewById(R.id.syvitro_btnShare).performClick();
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent, which carries the clip as a file URI and a fixed
        // subject.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(collage), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Video Maker", share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void instagramShareAsksForTheAppUntilItIsInstalled() {
        View instagram = player.findViewById(R.id.syvitro_btnShareInstagram);
        // With no Instagram package known to the package manager, a tap only shows a toast and
        // starts nothing.
        instagram.performClick();
        assertEquals("Please download Instagram App", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(player).getNextStartedActivity());

        ComponentName main = new ComponentName("com.instagram.android", "com.instagram.android.Main");
        // Registering a main activity with a MAIN/LAUNCHER filter makes the package appear
        // installed and launchable to the package manager.
        shadowOf(player.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(player.getPackageManager()).addIntentFilterForActivity(main, launcher);
        instagram.performClick();
        Intent sent = shadowOf(player).getNextStartedActivity();
        assertEquals("com.instagram.android", sent.getPackage());
        assertEquals(Uri.parse("file://" + collage.getPath()), sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
