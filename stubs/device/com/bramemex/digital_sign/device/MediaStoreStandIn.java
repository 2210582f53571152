// Stand-in for the device's media store, which Robolectric has none of: not Android's MediaStore.
// A ContentProvider for MediaStore's authority that keeps _data and _display_name rows in an
// in-memory SQLite database and answers queries with the caller's own projection, selection and
// selection args, passed as parameters.
package com.bramemex.digital_sign.device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;

public class MediaStoreStandIn extends ContentProvider {
    private static final String TABLE = "images";
    private SQLiteDatabase db;

    /** Registers a new, empty media store with the running app's content resolver. */
    public static void register() {
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create(info);
    }

    /** Adds an image file as the device's media scanner would: its absolute path and its name. */
    public static void add(Context context, File image) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.DATA, image.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, image.getName());
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, "
                + MediaStore.Images.ImageColumns.DATA + " TEXT, "
                + MediaStore.Images.Media.DISPLAY_NAME + " TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        return db.query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(TABLE, null, values));
    }

    @Override
    public String getType(Uri uri) {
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
