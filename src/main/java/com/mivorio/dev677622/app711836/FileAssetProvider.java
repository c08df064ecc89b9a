package com.mivorio.dev677622.app711836;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Related to the FileAssetProvider as specified in the AndroidManifest.xml
 * Implements a simple ContentProvider that can return the size and mime type
 * for an asset file
 *
 */
public class FileAssetProvider extends ContentProvider {

	private AssetManager assetManager;

	/**
	 * Loads an error message from the values resources and formats it with the given path.
	 * @param uri the provided uri
	 * @return a String containing the formated error message
	 */
	private static String getErrorMessage(Uri uri) {
		return MivorioApplication.getAppResources().getString(R.string.unable_to_open_file, uri);
	}

	/**
	 * Read-only provider: delete, insert and update change nothing.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		// Every file is reported as JPEG regardless of its name.
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {
		assetManager = getContext().getAssets();
		return true;
	}

	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
		// The leading '/' is stripped so the URI path maps to an asset-relative name;
		// /images/a.jpg becomes images/a.jpg.
		String path = uri.getPath().substring(1);
		if (path == null) {
			throw new FileNotFoundException(getErrorMessage(uri));
		}
		try {
			// openFd only opens assets stored uncompressed. Any IOException ends in the
			// FileNotFoundException below.
			return assetManager.openFd(path);
		} catch (IOException ioex) {
			// Do Nothing
		}
		throw new FileNotFoundException(getErrorMessage(uri));
	}

	/** {@inheritDoc} */
	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) {
		// Only asset descriptors are served; this path always returns null.
		return null;
	}

	/** {@inheritDoc} */
	@Override
	public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts)
			throws FileNotFoundException {
		String path = uri.getPath().substring(1);
		if (path == null) {
			throw new FileNotFoundException(getErrorMessage(uri));
		}
		try {
			return assetManager.openFd(path);
		} catch (IOException ioex) {
			// Do Nothing
		}
		throw new FileNotFoundException(getErrorMessage(uri));
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

		// 0 means the size is unknown, and the SIZE column is then left out of the cursor.
		long fileSize = 0;

		// Read the file size
		String path = uri.getPath().substring(1);
		try {
			if (path != null) {
				AssetFileDescriptor assetFileDescriptor = assetManager.openFd(path);
				if (assetFileDescriptor != null) {
					fileSize = assetFileDescriptor.getLength();
					assetFileDescriptor.close();
				}
			}
		} catch (IOException ioex) {
			// Size stays unknown
		}

		// Return the matrix cursor with fields for size and mime type
		final String[] fields = fileSize == 0 ? new String[] {
				OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE,
				MediaStore.MediaColumns.DATA} : new String[] {
				OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE,
				MediaStore.MediaColumns.DATA};

		MatrixCursor cursor = new MatrixCursor(fields);
		if (fileSize == 0) {
			// The last path segment is used as both the display name and the data value.
			cursor.addRow(new Object[] {uri.getLastPathSegment(), "image/jpeg",
					uri.getLastPathSegment()});
		} else {
			cursor.addRow(new Object[] {uri.getLastPathSegment(), fileSize, "image/jpeg",
					uri.getLastPathSegment()});
		}
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
