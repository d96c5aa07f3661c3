/*
 * Hosts the frame-layout picker: a three-page ViewPager of two-, three- and four-frame fragments
 * with a PagerSlidingTabStrip above it. onCreate shows an interstitial through the ad helper, then
 * wires the pager to its own inner SectionsPagerAdapter, which also supplies the upper-cased tab
 * titles, and finally colours the strip and its tabs. Both the on-screen back button and the
 * system back action go to syvitro_One_Activity. The keep-screen-on flag is cleared both on
 * leaving and in onDestroy.
 */
package com.syvitro.videoframecreate.moviecollagemaker.collagemaker;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.syvitro.videoframecreate.moviecollagemaker.R;
import com.syvitro.videoframecreate.moviecollagemaker.adapter.syvitro_TabsPagerAdapter;
import com.syvitro.videoframecreate.moviecollagemaker.fragment.syvitro_FourFrameFragment;
import com.syvitro.videoframecreate.moviecollagemaker.fragment.syvitro_ThreeFrameFragment;
import com.syvitro.videoframecreate.moviecollagemaker.fragment.syvitro_TwoFrameFragment;
import com.syvitro.videoframecreate.moviecollagemaker.syvitro_AdHelper;
import com.topchartsapps.starting.syvitro_One_Activity;

import java.util.Locale;

public class syvitro_CollageFrameSelectionRajani extends FragmentActivity {

    ViewPager mViewPager;
    SectionsPagerAdapter mSectionsPagerAdapter;
    Button btnBack;

    /**
     * Routes the on-screen back button through onBackPressed, so both back paths clear the flag
     * and start the same activity.
     */
    View.OnClickListener onclickback = new View.OnClickListener() {

        public void onClick(View v) {
            onBackPressed();
        }
    };

    @Override
    public void onBackPressed() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Intent intent = new Intent(syvitro_CollageFrameSelectionRajani.this, syvitro_One_Activity.class);
        // With CLEAR_TOP, if syvitro_One_Activity is already in the task, everything above it,
        // this screen included, is finished; otherwise a new instance starts on top and this
        // screen stays underneath.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private syvitro_TabsPagerAdapter mAdapter;

    private ViewPager viewPager;
    private LinearLayout mTabsLinearLayout;

    private PagerSlidingTabStrip tabs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.syvitro_frameselection_layout);


        btnBack = (Button) findViewById(R.id.syvitro_btnBack);
        btnBack.setOnClickListener(onclickback);


        syvitro_AdHelper.showIntreistal(this);


        mSectionsPagerAdapter = new SectionsPagerAdapter(
                getSupportFragmentManager());

        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);


        mViewPager = (ViewPager) findViewById(R.id.pager);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // The strip builds one tab per page from the pager's adapter, so the adapter has to be set
        // on the pager before this call.
        tabs.setViewPager(mViewPager);

        // The strip's first child is the row holding the tab views; these casts assume each tab is
        // a TextView and that at least three exist, matching getCount.
        mTabsLinearLayout = ((LinearLayout) tabs.getChildAt(0));
        TextView firstTab = (TextView) mTabsLinearLayout.getChildAt(0);
        TextView secondTab = (TextView) mTabsLinearLayout.getChildAt(1);
        TextView thirdTab = (TextView) mTabsLinearLayout.getChildAt(2);

        firstTab.setTextColor(Color.WHITE);
        secondTab.setTextColor(Color.WHITE);
        thirdTab.setTextColor(Color.WHITE);

        tabs.setDividerColor(getResources().getColor(R.color.action));
        tabs.setTabBackground(getResources().getColor(R.color.action));
        tabs.setIndicatorColorResource(android.R.color.white);
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // On every page change all tabs are set back to white, so the selected and unselected
            // tabs keep the same text colour.
            public void onPageSelected(int pos) {

                for (int i = 0; i < mTabsLinearLayout.getChildCount(); i++) {
                    TextView clickTab = (TextView) mTabsLinearLayout
                            .getChildAt(i);

                    clickTab.setTextColor(Color.WHITE);
                }

            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            public void onPageScrollStateChanged(int arg0) {


            }

        });
        // Uses the same action colour as the divider and tab backgrounds set above, so the whole
        // strip shows one colour.
        tabs.setBackgroundColor(getResources().getColor(R.color.action));
    }

    /**
     * Same page-to-fragment mapping as syvitro_TabsPagerAdapter, with the addition of the titles
     * the strip shows on its tabs.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new syvitro_TwoFrameFragment();
                    break;
                case 1:
                    fragment = new syvitro_ThreeFrameFragment();
                    break;
                case 2:
                    fragment = new syvitro_FourFrameFragment();
                    break;

            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Upper-casing uses the device's default locale, so the casing follows that locale's
            // rules.
            Locale l = Locale.getDefault();
            switch (position) {
                case 0:
                    return getString(R.string.fragment_one).toUpperCase(l);
                case 1:
                    return getString(R.string.fragment_two).toUpperCase(l);
                case 2:
                    return getString(R.string.fragment_three).toUpperCase(l);
            }
            // Reached only for positions beyond the three pages.
            return null;
        }
    }


    @Override
    protected void onDestroy() {
        // Clears the flag again for the case where the activity is destroyed without passing
        // through onBackPressed.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();

    }
}
