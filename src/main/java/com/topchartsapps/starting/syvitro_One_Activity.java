/*
 * Start screen of the app whose two buttons each open another screen: one the layout choice and
 * one the list of made collages.
 */
package com.topchartsapps.starting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.syvitro.videoframecreate.moviecollagemaker.R;
import com.syvitro.videoframecreate.moviecollagemaker.collagemaker.syvitro_CollageFrameSelectionRajani;
import com.syvitro.videoframecreate.moviecollagemaker.collagemaker.syvitro_MyCollageRajani;

/**
 * Start screen: one button opens the layout choice, the other the collages already made.
 */
public class syvitro_One_Activity extends Activity {
    Button btnStartCollage, btnMyCollage;

    /**
     * The listeners are built with the activity and only attached once the layout exists.
     */
    View.OnClickListener onclickStartCollage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(syvitro_One_Activity.this, syvitro_CollageFrameSelectionRajani.class));
        }
    };

    View.OnClickListener onclickMyCollage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(syvitro_One_Activity.this, syvitro_MyCollageRajani.class));
        }
    };

    /**
     * Must run after setContentView; before that findViewById finds no buttons and the
     * setOnClickListener calls would fail on null.
     */
    private void FindByID() {
        btnStartCollage = (Button) findViewById(R.id.syvitro_btnStartCollage);
        btnStartCollage.setOnClickListener(onclickStartCollage);

        btnMyCollage = (Button) findViewById(R.id.syvitro_btnMyCollage);
        btnMyCollage.setOnClickListener(onclickMyCollage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.syvitro_one_layout);
        FindByID();
    }
}
