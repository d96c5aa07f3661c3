package com.syvitro.videoframecreate.moviecollagemaker;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the ad network, which is not part of this project: it shows no ads. The screens
 * call it where a banner or an interstitial would appear, and it leaves them as they are.
 */
public class syvitro_AdHelper {

    public static void showBannerAds(Activity activity, View adLayout) {
    }

    public static void showIntreistal(Activity activity) {
    }
}
