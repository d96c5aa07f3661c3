package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Host stand-in for the device's media index (authority "media"), which Robolectric does not have.
 * Before every query and requery it indexes the files under external storage, as the media scanner
 * would, into an in-memory SQLite database, and answers with the caller's own projection, selection,
 * arguments and order. The internal volume holds the files under internalRoot, none while it is null.
 */
public class MediaStoreProvider extends ContentProvider {
    public static File internalRoot;

    static final String[] VIDEO_EXTENSIONS = {"mp4", "mkv", "3gp", "webm", "mov", "avi"};
    static final String[] AUDIO_EXTENSIONS = {"mp3", "m4a", "aac", "wav", "ogg", "amr", "3gpp"};

    SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video_external (_id INTEGER PRIMARY KEY, _data TEXT UNIQUE, _display_name TEXT,"
                + " _size INTEGER, duration INTEGER, date_added INTEGER, datetaken INTEGER)");
        for (String volume : new String[]{"external", "internal"}) {
            db.execSQL("CREATE TABLE audio_" + volume + " (_id INTEGER PRIMARY KEY, _data TEXT UNIQUE, title TEXT,"
                    + " title_key TEXT, artist TEXT, album TEXT, is_ringtone INTEGER, is_alarm INTEGER,"
                    + " is_notification INTEGER, is_music INTEGER)");
        }
        // No row is ever added to this table, so thumbnail queries give empty cursors.
        db.execSQL("CREATE TABLE video_thumbnails (_id INTEGER PRIMARY KEY, video_id INTEGER, kind INTEGER, _data TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // content://media/<volume>/<audio|video>/<media|thumbnails>[/<id>]
        final List<String> path = uri.getPathSegments();
        String table = path.get(2).equals("thumbnails") ? "video_thumbnails" : path.get(1) + "_" + path.get(0);
        // Rescans the folders on every query, which the platform provider does not do; it depends
        // on the media scanner to add files.
        scan(path.get(0));
        if (path.size() > 3) {
            List<String> args = new ArrayList<String>();
            args.add(path.get(3));
            if (selectionArgs != null) {
                args.addAll(Arrays.asList(selectionArgs));
            }
            selection = "_id = ?" + (selection == null ? "" : " AND (" + selection + ")");
            selectionArgs = args.toArray(new String[args.size()]);
        }
        return new CursorWrapper(db.query(table, projection, selection, selectionArgs, null, null, sortOrder)) {
            @Override
            public boolean requery() {
                // A requery sees the files as they are now, as a new query does.
                scan(path.get(0));
                return super.requery();
            }
        };
    }

    /**
     * Drops the rows whose file is gone and adds a row for each new media file of the volume.
     */
    private void scan(String volume) {
        File root = volume.equals("external") ? Environment.getExternalStorageDirectory() : internalRoot;
        for (String table : volume.equals("external")
                ? new String[]{"video_external", "audio_external"} : new String[]{"audio_internal"}) {
            Cursor c = db.query(table, new String[]{"_data"}, null, null, null, null, null);
            while (c.moveToNext()) {
                if (!new File(c.getString(0)).exists()) {
                    db.delete(table, "_data = ?", new String[]{c.getString(0)});
                }
            }
            c.close();
        }
        List<File> files = new ArrayList<File>();
        collect(root, files);
        for (File file : files) {
            String extension = file.getName().substring(file.getName().lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            boolean video = Arrays.asList(VIDEO_EXTENSIONS).contains(extension);
            String table = (video ? "video_" : "audio_") + volume;
            if (!video && !Arrays.asList(AUDIO_EXTENSIONS).contains(extension)
                    || DatabaseUtils.queryNumEntries(db, table, "_data = ?", new String[]{file.getPath()}) > 0) {
                continue;
            }
            int duration = MediaHost.know(file);
            ContentValues values = new ContentValues();
            values.put("_data", file.getPath());
            if (video) {
                values.put("_display_name", file.getName());
                values.put("_size", file.length());
                values.put("duration", duration);
                values.put("date_added", file.lastModified() / 1000);
                values.put("datetaken", file.lastModified());
            } else {
                Map<String, String> tags = MediaHost.tagsOf(file);
                String title = tags.containsKey("title") ? tags.get("title")
                        : file.getName().substring(0, file.getName().lastIndexOf('.'));
                values.put("title", title);
                values.put("title_key", title.toLowerCase(Locale.ROOT));
                values.put("artist", tags.containsKey("artist") ? tags.get("artist") : "<unknown>");
                values.put("album", tags.containsKey("album") ? tags.get("album") : file.getParentFile().getName());
                // Every audio file is flagged as music only, whereas a device scanner sets the
                // ringtone, alarm and notification flags by folder.
                values.put("is_ringtone", 0);
                values.put("is_alarm", 0);
                values.put("is_notification", 0);
                values.put("is_music", 1);
            }
            db.insert(table, null, values);
        }
    }

    private static void collect(File dir, List<File> files) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, files);
            } else {
                files.add(child);
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        // This provider gives a null type and makes no writes: insert gives null, and delete and
        // update change nothing. The platform provider answers with MIME types and changes its
        // index.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
