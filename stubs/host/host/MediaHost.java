package host;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Environment;
import android.widget.VideoView;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Host set-up shared by the start command and the tests, standing in for what a device gives the
 * app: mounted external storage, the media index (MediaStoreProvider), and players and a thumbnail
 * reader that know each media file, its real length and a frame of it, read with ffprobe and
 * ffmpeg.
 */
public final class MediaHost {

    public static void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /**
     * Lets MediaPlayer and the thumbnail reader know the file, as a device's decoders would;
     * returns its length in milliseconds.
     */
    public static int know(File file) {
        String path = file.getPath();
        int duration = durationOf(file);
        // The preparation delay is 0, so prepare completes at once, whereas a device decoder takes
        // time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(duration, 0));
        List<String> size = run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                "stream=width,height", "-of", "default=nw=1:nk=1", path);
        if (size.size() < 2) {
            return duration;
        }
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, size.get(0));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, size.get(1));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + duration);
        File frame = new File(System.getProperty("java.io.tmpdir"), "frame-" + System.nanoTime() + ".png");
        run("ffmpeg", "-v", "error", "-y", "-ss", "" + duration / 2000.0, "-i", path, "-frames:v", "1", frame.getPath());
        try {
            byte[] png = Files.readAllBytes(frame.toPath());
            // Only one frame is registered, at half the length in microseconds, whereas a device
            // decoder can give a frame at any time.
            ShadowMediaMetadataRetriever.addFrame(path, duration * 1000L / 2, BitmapFactory.decodeByteArray(png, 0, png.length));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        frame.delete();
        return duration;
    }

    /**
     * Prepares a VideoView on the file it was given, as the device's player would once it has
     * read it.
     */
    public static MediaPlayer prepare(VideoView view) throws IOException {
        ShadowVideoView shadow = Shadow.extract(view);
        know(new File(shadow.getVideoPath()));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(shadow.getVideoPath());
        player.prepare();
        shadow.setDuration(player.getDuration());
        // The listener is called at once on the calling thread, whereas a device player calls it
        // after preparing asynchronously.
        shadow.getOnPreparedListener().onPrepared(player);
        return player;
    }

    static int durationOf(File file) {
        List<String> out = run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", file.getPath());
        return out.isEmpty() ? 0 : (int) Math.round(Double.parseDouble(out.get(0)) * 1000);
    }

    public static Map<String, String> tagsOf(File file) {
        Map<String, String> tags = new HashMap<String, String>();
        for (String line : run("ffprobe", "-v", "error", "-show_entries", "format_tags=title,artist,album",
                "-of", "default=nw=1", file.getPath())) {
            String[] pair = line.substring(line.indexOf(':') + 1).split("=", 2);
            tags.put(pair[0].toLowerCase(), pair[1]);
        }
        return tags;
    }

    public static List<String> run(String... command) {
        List<String> lines = new ArrayList<String>();
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.trim().isEmpty()) {
                    lines.add(line.trim());
                }
            }
            process.waitFor();
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(Arrays.toString(command), e);
        }
        return lines;
    }
}
