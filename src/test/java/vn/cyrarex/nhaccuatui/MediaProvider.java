package vn.cyrarex.nhaccuatui;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Stands in for Android's media provider, which Robolectric lacks: the audio files on the device
 * (MediaStore.Audio.Media), with the albums and artists grouped from them. install() registers it
 * under the MediaStore authority; add() puts a file on the device and adds it as the media scanner
 * would.
 */
public class MediaProvider extends ContentProvider {
    private SQLiteDatabase db;

    public static void install() {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    /** Writes a music file under the device's Music/ (or another) folder and scans it in. */
    public static String add(String path, String title, String artist, String album) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[] {'I', 'D', '3'});
        out.close();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DATA, file.getPath());
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        values.put(MediaStore.Audio.Media.ALBUM, album);
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, file.getName());
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        return file.getPath();
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("create table media (_id integer primary key, _data text, title text, artist text, artist_id integer,"
                + " album text, album_id integer, _display_name text, duration integer default 0, is_music integer default 1)");
        db.execSQL("create view albums as select album_id as _id, album, artist, count(*) as numsongs from media group by album_id");
        db.execSQL("create view artists as select artist_id as _id, artist, count(*) as number_of_tracks from media group by artist_id");
        return true;
    }

    /** content://media/external/audio/{media,albums,artists}[/id] */
    private static String table(Uri uri) {
        return uri.getPathSegments().get(2);
    }

    private static String where(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 4) {
            return selection;
        }
        String id = "_id = " + ContentUris.parseId(uri);
        return selection == null ? id : id + " and (" + selection + ")";
    }

    /** The id the scanner gives the album or artist: the one it already has for the name, or a new one. */
    private long idFor(String column, String name) {
        long known = DatabaseUtils.longForQuery(db, "select ifnull(max(" + column + "_id), 0) from media where " + column + " = ?", new String[] {name});
        return known > 0 ? known : DatabaseUtils.longForQuery(db, "select ifnull(max(" + column + "_id), 0) + 1 from media", null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        values.put(MediaStore.Audio.Media.ALBUM_ID, idFor("album", values.getAsString(MediaStore.Audio.Media.ALBUM)));
        values.put(MediaStore.Audio.Media.ARTIST_ID, idFor("artist", values.getAsString(MediaStore.Audio.Media.ARTIST)));
        return ContentUris.withAppendedId(uri, db.insert("media", null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("media", where(uri, selection), selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("media", values, where(uri, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
