/*
 * Gson reads the integer JSON field "row" into numRow.
 */
package com.syvitro.videoframecreate.moviecollagemaker.collagemaker.json;

import com.google.gson.annotations.SerializedName;

public class syvitro_FrameRCInfo {
    @SerializedName("row")
    public int numRow;
}
