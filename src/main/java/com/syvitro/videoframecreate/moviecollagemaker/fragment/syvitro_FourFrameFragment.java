/*
 * Shows three frame choices in a two-column grid, handing the adapter an array of drawables and a
 * matching array of numbers from onCreateView.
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

public class syvitro_FourFrameFragment extends Fragment {

    GridView gvFrame;

    public syvitro_FourFrameFragment() {

    }

    private void FindByID(View view) {
        gvFrame = (GridView) view.findViewById(R.id.syvitro_gvFrame);
        // With two columns, the three items here fill two rows, and the last row holds one item.
        gvFrame.setNumColumns(2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_one_rj, container, false);

        FindByID(view);

        // Both arrays go to the adapter side by side with entries at matching indexes, so adding a
        // frame means adding to both.
        int[] place;
        place = new int[3];
        place[0] = R.drawable.syvitro_box10;
        place[1] = R.drawable.syvitro_box11;
        place[2] = R.drawable.syvitro_box12;

        int[] row_col;
        row_col = new int[3];
        // The numbers 9 to 11 continue after the 3 to 8 used by the three-frame grid.
        row_col[0] = 9;
        row_col[1] = 10;
        row_col[2] = 11;

        syvitro_FrameListAdapter frameListAdapter = new syvitro_FrameListAdapter(getActivity(), place, row_col);

        gvFrame.setAdapter(frameListAdapter);

        return view;
    }
}
