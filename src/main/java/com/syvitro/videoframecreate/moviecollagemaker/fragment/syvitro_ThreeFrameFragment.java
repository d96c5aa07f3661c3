/*
 * Shows six frame choices in a two-column grid by passing a drawable array and a same-length
 * number array to the frame list adapter; it inflates the same layout as the two-frame and
 * four-frame fragments.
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

public class syvitro_ThreeFrameFragment extends Fragment {

    GridView gvFrame;

    public syvitro_ThreeFrameFragment() {

    }

    private void FindByID(View view) {
        gvFrame = (GridView) view.findViewById(R.id.syvitro_gvFrame);
        // Six items in two columns give three full rows.
        gvFrame.setNumColumns(2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_one_rj, container, false);

        FindByID(view);

        // Keep place and row_col the same length and order; each index pairs a drawable from box4
        // to box9 with a number from 3 to 8.
        int[] place;
        place = new int[6];
        place[0] = R.drawable.syvitro_box4;
        place[1] = R.drawable.syvitro_box5;
        place[2] = R.drawable.syvitro_box6;
        place[3] = R.drawable.syvitro_box7;
        place[4] = R.drawable.syvitro_box8;
        place[5] = R.drawable.syvitro_box9;

        int[] row_col;
        row_col = new int[6];
        row_col[0] = 3;
        row_col[1] = 4;
        row_col[2] = 5;
        row_col[3] = 6;
        row_col[4] = 7;
        row_col[5] = 8;

        syvitro_FrameListAdapter frameListAdapter = new syvitro_FrameListAdapter(getActivity(), place, row_col);

        gvFrame.setAdapter(frameListAdapter);

        return view;
    }
}
