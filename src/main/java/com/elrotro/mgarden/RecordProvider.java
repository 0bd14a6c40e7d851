/*
 * Keeps the records in one private SQLite database and serves it as a content provider, where the
 * last path segment of each URI names the table. Every write notifies observers of its URI, and an
 * update notifies that URI with an update segment appended.
 */
package com.elrotro.mgarden;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

// the learner's records, a table a path
public class RecordProvider extends ContentProvider {
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = getContext().openOrCreateDatabase("records.db", Context.MODE_PRIVATE, null);
		// IF NOT EXISTS leaves existing tables and their rows alone, so a table made earlier keeps
		// the columns it already had.
		for (String table : new String[]{"rec_class", "rec_ch", "rec_wrong", "ch_coin", "update_class", "update_ch", "analyze_data"})
			db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (uid TEXT, u_time TEXT" + (table.equals("rec_wrong") ? ", u_study_wrong_times TEXT)" : ")"));
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return db.query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// SQLiteDatabase.insert returns -1 on failure, so the returned URI then ends in -1 and
		// observers are still told.
		return changed(uri, ContentUris.withAppendedId(uri, db.insert(uri.getLastPathSegment(), null, values)));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return changed(uri, db.delete(uri.getLastPathSegment(), selection, selectionArgs));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// An observer of .../update_class/update hears only updates, while one of .../update_class
		// that watches descendants hears them as well.
		return changed(uri.buildUpon().appendPath("update").build(), db.update(uri.getLastPathSegment(), values, selection, selectionArgs));
	}

	private <T> T changed(Uri uri, T result) {
		getContext().getContentResolver().notifyChange(uri, null);
		return result;
	}
}
