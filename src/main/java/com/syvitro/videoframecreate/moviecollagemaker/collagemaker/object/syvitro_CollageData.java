/*
 * Holds one collage entry as plain mutable fields read and written through getters and setters: a
 * video source string, position and scale as strings, a start time string and an integer duration.
 */
package com.syvitro.videoframecreate.moviecollagemaker.collagemaker.object;

public class syvitro_CollageData {
    /**
     * Position, scale and start time are kept as strings, so any parsing to numbers is left to the
     * caller; every field stays null or 0 until its setter runs.
     */
    private String videoUrl, xPoint, yPoint,scaleRatio,startTime;
    private int durationTime;

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getXPoint() {
        return xPoint;
    }

    public String getYPoint() {
        return yPoint;
    }



    public String getScaleRatio() {
        return scaleRatio;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setXPoint(String xPoint) {
        this.xPoint = xPoint;
    }

    public void setYPoint(String yPoint) {
        this.yPoint = yPoint;
    }



    public void setScaleRatio(String scaleRatio) {
        this.scaleRatio = scaleRatio;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getDurationTime() {
        return durationTime;
    }

    public void setDurationTime(int durationTime) {
        this.durationTime = durationTime;
    }
}
