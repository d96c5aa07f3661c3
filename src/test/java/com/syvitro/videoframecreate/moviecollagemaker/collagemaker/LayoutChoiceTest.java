/*
 * Tests the start screen's two buttons and the layout choice screen: swiping and tapping the tabs
 * of its pager, and tapping a layout thumbnail, which opens the editor with a layout position and
 * empties the shared collage list. Back on the choice screen starts the start screen.
 */
package com.syvitro.videoframecreate.moviecollagemaker.collagemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.syvitro.videoframecreate.moviecollagemaker.R;
import com.syvitro.videoframecreate.moviecollagemaker.collagemaker.object.syvitro_CollageData;
import com.syvitro.videoframecreate.moviecollagemaker.syvitro_Utils;
import com.topchartsapps.starting.syvitro_One_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutChoiceTest {

    @Test
    public void startScreenOpensTheLayoutChoiceAndMyCollages() {
        syvitro_One_Activity start = Robolectric.buildActivity(syvitro_One_Activity.class).setup().get();
        start.findViewById(R.id.syvitro_btnStartCollage).performClick();
        assertEquals(syvitro_CollageFrameSelectionRajani.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        start.findViewById(R.id.syvitro_btnMyCollage).performClick();
        assertEquals(syvitro_MyCollageRajani.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTappedThumbnailOpensTheEditorWithItsLayoutAndBackGoesToTheStart() {
        syvitro_CollageFrameSelectionRajani choice = Robolectric.buildActivity(syvitro_CollageFrameSelectionRajani.class).setup().get();
        ViewPager pager = (ViewPager) choice.findViewById(R.id.pager);
        // The tab bar wraps its tabs in one child container, so the titles are read from that
        // container's children.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) choice.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals("TWO FRAME", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("FOUR FRAME", ((TextView) tabs.getChildAt(2)).getText().toString());

        long now = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, y, 0));
        for (int step = 1; step <= 10; step++) {
            // Ten moves of 28 pixels carry the finger from x 300 to x 20, far enough for the pager
            // to settle on the next page.
            pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * step, MotionEvent.ACTION_MOVE, 300 - 28 * step, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 110, MotionEvent.ACTION_UP, 20, y, 0));
        assertEquals(1, pager.getCurrentItem());

        tabs.getChildAt(2).performClick();
        // Running the looper lets the tab's change of page finish before the current item is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        GridView grid = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            GridView page = (GridView) pager.getChildAt(i).findViewById(R.id.syvitro_gvFrame);
            // The pager keeps nearby pages as children in no set order, so the four-frame page is
            // found by its three thumbnails.
            if (page.getAdapter().getCount() == 3) {
                grid = page;
            }
        }
        // A stale entry is added first so the test can show that choosing a layout clears the
        // list.
        syvitro_Utils.collageData.add(new syvitro_CollageData());
        grid.getChildAt(2).findViewById(R.id.syvitro_ivGridFrame).performClick();
        Intent editor = shadowOf(choice).getNextStartedActivity();
        assertEquals(syvitro_CollageMakerRajani.class.getName(), editor.getComponent().getClassName());
        // The third four-frame layout maps to editor position 11, the 2x2 grid checked in
        // CollageMakerTest.
        assertEquals(11, editor.getIntExtra("position", 0));
        assertTrue(syvitro_Utils.collageData.isEmpty());

        choice.findViewById(R.id.syvitro_btnBack).performClick();
        // Back starts the start screen as a new activity.
        Intent back = shadowOf(choice).getNextStartedActivity();
        assertEquals(syvitro_One_Activity.class.getName(), back.getComponent().getClassName());
    }
}
