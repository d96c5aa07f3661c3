/*
 * Holds one video's playback details: a file name, a message text, a current time and a start-stop
 * range. The range is kept in whatever unit callers pass, and both getDuration and isValid are
 * derived from start and stop.
 */
package com.syvitro.videoframecreate.moviecollagemaker.collagemaker;

public class VideoPlayerState
{
    private int currentTime, stop, start;
    private String filename, messageText;

    public VideoPlayerState()
    {
        currentTime = 0;
        start = 0;
        stop = 0;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    /**
     * For example, start 2000 and stop 5000 give 3000; the result is negative if stop was set
     * below start.
     */
    public int getDuration() {
        return (stop - start);
    }

    public String getFilename() {
        return filename;
    }

    public String getMessageText() {
        return messageText;
    }

    public int getStart() {
        return start;
    }

    public int getStop() {
        return stop;
    }

    /**
     * An empty range, such as the 0 and 0 left by the constructor or by reset, counts as invalid.
     */
    public boolean isValid() {
        return (stop > start);
    }

    /**
     * Clears only the range; current time, file name and message text keep their values.
     */
    public void reset() {
        stop = 0;
        start = 0;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setStop(int stop) {
        this.stop = stop;
    }
}
