/*
 * Serves regular files from the app's cache directory through content URIs, read-only. Each
 * request's URI path is resolved against the cache directory. getFile refuses it unless its
 * canonical path stays inside that directory and names a file, and both openFile and query go
 * through that check. query answers only the name and size columns, and the write operations
 * change nothing.
 */
package com.Lanrivik;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Serves files of the app's cache folder read-only as content://<authority>/<file name>, so that
 * an e-mail app can read an attachment that EmailSharingManager hands it.
 */
public class SharingCachedFileProvider extends ContentProvider {
	/**
	 * Public and static, so other code can read the authority that SetAuthority stored. The
	 * provider itself never reads it.
	 */
	public static String m_Authority;

	public static void SetAuthority(String authority) {
		m_Authority = authority;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	private File getFile(Uri uri) throws FileNotFoundException {
		File cacheDir = getContext().getCacheDir();
		File file = new File(cacheDir, uri.getPath());
		try {
			// Canonical paths resolve ".." and links, so a path like "/../files/x" falls outside
			// the cache prefix and is refused. Adding the separator stops a sibling folder whose
			// name merely starts with the cache folder's name from passing.
			if (!file.getCanonicalPath().startsWith(cacheDir.getCanonicalPath() + File.separator) || !file.isFile()) {
				throw new FileNotFoundException(uri.toString());
			}
		} catch (java.io.IOException e) {
			throw new FileNotFoundException(uri.toString());
		}
		return file;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		return ParcelFileDescriptor.open(getFile(uri), ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		File file;
		try {
			file = getFile(uri);
		} catch (FileNotFoundException e) {
			return null;
		}
		// Only display name and size are returned, whatever columns the projection asks for.
		MatrixCursor cursor = new MatrixCursor(new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE });
		cursor.addRow(new Object[] { file.getName(), file.length() });
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
		// Extensions with no known type fall back to a generic binary type.
		return type != null ? type : "application/octet-stream";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}
}
