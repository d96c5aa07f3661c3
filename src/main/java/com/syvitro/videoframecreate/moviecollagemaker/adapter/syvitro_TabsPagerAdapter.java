/*
 * Maps the three pages of a fragment pager to the two-, three- and four-frame fragments, in that
 * order. FragmentPagerAdapter calls getItem only when its manager holds no fragment for that page
 * yet, so each fragment is built once and then reused.
 */
package com.syvitro.videoframecreate.moviecollagemaker.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.syvitro.videoframecreate.moviecollagemaker.fragment.syvitro_FourFrameFragment;
import com.syvitro.videoframecreate.moviecollagemaker.fragment.syvitro_ThreeFrameFragment;
import com.syvitro.videoframecreate.moviecollagemaker.fragment.syvitro_TwoFrameFragment;

public class syvitro_TabsPagerAdapter extends FragmentPagerAdapter {

    public syvitro_TabsPagerAdapter(FragmentManager fm)
    {
        super(fm);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions outside 0 to 2 return null; getCount keeps the pager within those three.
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
}
