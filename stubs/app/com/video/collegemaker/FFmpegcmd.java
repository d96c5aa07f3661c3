package com.video.collegemaker;

import java.io.File;
import java.io.IOException;

/**
 * Replacement for the native ffmpeg library, which is not part of this project: it runs the
 * machine's ffmpeg program with the same arguments (args[0] is "ffmpeg"), waits for it to end, and
 * returns its exit code.
 */
public class FFmpegcmd {

    public int ffmpeg(String[] args) {
        ProcessBuilder builder = new ProcessBuilder(args);
        builder.redirectErrorStream(true);
        builder.redirectOutput(new File(System.getProperty("java.io.tmpdir"), "ffmpeg.log"));
        try {
            return builder.start().waitFor();
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        }
    }
}
