package com.syvitro.videoframecreate.moviecollagemaker;

import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;

import host.MediaHost;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Media made for a test run with ffmpeg on the host's external storage, and ffprobe's reading of
 * what the app wrote.
 */
public final class Media {

    /** A 320x240 clip of the given seconds with an AAC sine tone. */
    public static File clip(String folder, String name, int seconds) {
        File file = file(folder, name);
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=320x240:rate=25", "-f", "lavfi", "-i", "sine=frequency=440",
                "-t", "" + seconds, "-c:v", "libx264", "-preset", "ultrafast", "-c:a", "aac", file.getPath());
        return file;
    }

    /** An MP3 track of the given seconds with its title, artist and album tags. */
    public static File track(String name, String title, String artist, String album, int seconds) {
        File file = file("Music", name);
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=660", "-t", "" + seconds, "-c:a", "libmp3lame",
                "-metadata", "title=" + title, "-metadata", "artist=" + artist, "-metadata", "album=" + album, file.getPath());
        return file;
    }

    /** The gallery's content URI of a video file, as a pick returns it. */
    public static Uri galleryUri(File video) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + " = ?", new String[]{video.getPath()}, null);
        c.moveToFirst();
        Uri uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, c.getString(0));
        c.close();
        return uri;
    }

    /** ffprobe's values of the given entries, e.g. "stream=width,height". */
    public static List<String> probe(File file, String... entries) {
        List<String> command = new ArrayList<String>(Arrays.asList("ffprobe", "-v", "error"));
        command.addAll(Arrays.asList(entries));
        command.addAll(Arrays.asList("-of", "default=nw=1:nk=1", file.getPath()));
        return MediaHost.run(command.toArray(new String[0]));
    }

    static File file(String folder, String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        return new File(dir, name);
    }

    static void ffmpeg(String... args) {
        List<String> command = new ArrayList<String>(Arrays.asList("ffmpeg", "-v", "error", "-y"));
        command.addAll(Arrays.asList(args));
        MediaHost.run(command.toArray(new String[0]));
    }
}
