/*
 * Stand-in for the Google Services Framework's settings provider (content://com.google.android.gsf.gservices),
 * which is part of a device with Google services and not on this machine. It is on the test class path
 * only: a test registers it under that authority and gives it its settings with put(). A query answers
 * each key named in its selection arguments that it holds with a (key, value) row.
 */
package com.google.android.gsf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class GservicesProvider extends ContentProvider
{
    private final Map<String, String> settings = new HashMap<>();

    public void put(String key, String value)
    {
        settings.put(key, value);
    }

    @Override
    public boolean onCreate()
    {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        MatrixCursor cursor = new MatrixCursor(new String[]{"key", "value"});
        for (String key : selectionArgs)
        {
            if (settings.containsKey(key))
            {
                cursor.addRow(new Object[]{key, settings.get(key)});
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri)
    {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        return 0;
    }
}
