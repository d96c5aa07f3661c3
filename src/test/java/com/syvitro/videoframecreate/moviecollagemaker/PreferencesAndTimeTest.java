/*
 * Checks the application preferences' defaults and round trip, and the time strings that three
 * screens show for millisecond values.
 */
package com.syvitro.videoframecreate.moviecollagemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syvitro.videoframecreate.moviecollagemaker.collagemaker.syvitro_CollageMakerRajani;
import com.syvitro.videoframecreate.moviecollagemaker.collagemaker.syvitro_EditVideoRajani;
import com.syvitro.videoframecreate.moviecollagemaker.collagemaker.syvitro_VideoViewRajani;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferencesAndTimeTest {

    @Test
    public void theApplicationKeepsTheRateFlagAndTheVersion() {
        // A fresh test application starts with the rate flag off and the version "0"; the setters
        // then change what the getters return.
        assertFalse(PreferenceManager.getRateYes());
        assertEquals("0", PreferenceManager.getVersion());
        PreferenceManager.setRateYes(true);
        PreferenceManager.setVersion("1.0");
        assertTrue(PreferenceManager.getRateYes());
        assertEquals("1.0", PreferenceManager.getVersion());
    }

    @Test
    public void timeTextsForTheLabels() {
        // 125400 ms is 2 min 5.4 s; the fraction is dropped, not rounded.
        assertEquals("02:05", syvitro_CollageMakerRajani.formatTimeUnit(125400));
        // 3900000 ms is 65 minutes; this format has no hour field, so minutes go past 59.
        assertEquals("65:00", syvitro_VideoViewRajani.formatTimeUnit(3900000));
        // 8999 ms shows as 8 seconds, truncated rather than rounded up to 9.
        assertEquals("00:00:08", syvitro_EditVideoRajani.getTimeForTrackFormat(8999, true));
        assertEquals("01:02:05", syvitro_EditVideoRajani.getTimeForTrackFormat(3725000, true));
        // 3725000 ms is 1 h 2 min 5 s; with false, hours and minutes lose their leading zero while
        // seconds keep two digits.
        assertEquals("1:2:05", syvitro_EditVideoRajani.getTimeForTrackFormat(3725000, false));
    }
}
