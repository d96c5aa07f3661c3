/*
 * Shows two frame choices side by side in a one-row grid, giving the adapter drawables box2 and
 * box3 paired by index with the numbers 1 and 2.
 */
package com.syvitro.videoframecreate.moviecollagemaker.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.syvitro.videoframecreate.moviecollagemaker.R;
import com.syvitro.videoframecreate.moviecollagemaker.adapter.syvitro_FrameListAdapter;

/**
 * Without a declared constructor, Java supplies the public no-argument one that the framework
 * needs to re-create a fragment.
 */
public class syvitro_TwoFrameFragment extends Fragment {

    GridView gvFrame;

    private void FindByID(View view) {
        gvFrame = (GridView) view.findViewById(R.id.syvitro_gvFrame);
        gvFrame.setNumColumns(2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_one_rj, container, false);

        FindByID(view);

        int[] place;
        place = new int[2];
        place[0] = R.drawable.syvitro_box2;
        place[1] = R.drawable.syvitro_box3;

        // These numbers start the sequence that the three-frame and four-frame fragments continue.
        int[] row_col;
        row_col = new int[2];
        row_col[0] = 1;
        row_col[1] = 2;

        syvitro_FrameListAdapter frameListAdapter = new syvitro_FrameListAdapter(getActivity(), place, row_col);

        gvFrame.setAdapter(frameListAdapter);

        return view;
    }
}
