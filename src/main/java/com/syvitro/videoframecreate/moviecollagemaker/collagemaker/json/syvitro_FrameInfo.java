package com.syvitro.videoframecreate.moviecollagemaker.collagemaker.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class syvitro_FrameInfo {
    /**
     * "r" lays the frames out in rows; any other value lays them out in columns.
     */
    @SerializedName("frameType")
    public String frameType;

    /**
     * Number of rows, or of columns; rcValues holds one entry for each.
     */
    @SerializedName("noofRC")
    public int noofRC;

    @SerializedName("rcValues")
    public List<syvitro_FrameRCInfo> rcValues;
}
