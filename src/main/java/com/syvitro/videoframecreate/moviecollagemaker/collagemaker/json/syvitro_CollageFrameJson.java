/*
 * Gson maps the JSON array under the key "collageframes" to a list of syvitro_FrameInfo objects.
 */
package com.syvitro.videoframecreate.moviecollagemaker.collagemaker.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class syvitro_CollageFrameJson {
    @SerializedName("collageframes")
    public List<syvitro_FrameInfo> imgInfo;
}
