/*
 * Shows a grid of frame thumbnails, one per entry of res, and opens the collage editor when one is
 * tapped. pos is a parallel array: the tapped thumbnail's index picks the value sent to the editor
 * as its "position" extra. The shared collageData list is emptied just before the launch so the
 * editor starts without frame data from an earlier collage.
 */
package com.syvitro.videoframecreate.moviecollagemaker.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.syvitro.videoframecreate.moviecollagemaker.R;
import com.syvitro.videoframecreate.moviecollagemaker.collagemaker.syvitro_CollageMakerRajani;
import com.syvitro.videoframecreate.moviecollagemaker.syvitro_Utils;

public class syvitro_FrameListAdapter extends BaseAdapter {
    /**
     * res and pos are read with the same index, so pos must be at least as long as res; getCount
     * looks only at res.length.
     */
    int res[] = null, pos[] = null;
    Context mContext;
    LayoutInflater inflater;

    public syvitro_FrameListAdapter(Context context, int[] res, int[] pos)
    {
        this.mContext = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.res = res;
        this.pos = pos;
    }

    @Override
    public int getCount() {
        return res.length;
    }

    @Override
    public Object getItem(int i) {
        return res[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = new ViewHolder();

        // A recycled row already carries its holder as its tag, so only a new row is inflated and
        // tagged.
        if (view == null) {
            view = inflater.inflate(R.layout.syvitro_row_gridframe_adapter, null);
            holder.ivGridFrame = (ImageView) view.findViewById(R.id.syvitro_ivGridFrame);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The image and listener are set again on every bind, so a recycled row opens the layout
        // it now shows, not the one it first showed.
        holder.ivGridFrame.setImageResource(res[position]);
        holder.ivGridFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("tag", "Frame Selected");
                // Any exception while clearing the list or starting the editor is shown in a long
                // toast instead of ending the app.
                try
                {
                    syvitro_Utils.collageData.clear();
                    Intent collageIntent = new Intent(mContext, syvitro_CollageMakerRajani.class);
                    collageIntent.putExtra("position", pos[position]);
                    mContext.startActivity(collageIntent);
                }
                catch (Exception e) {
                    Toast.makeText(mContext, "Error : " + e.getMessage(), Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });

        return view;
    }

    class ViewHolder {
        ImageView ivGridFrame;
    }
}
