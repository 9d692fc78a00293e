package com.mivorio.dev700274.app1034128;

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
 * Provides access to a file in the assets package.
 */
public class FileAssetProvider extends ContentProvider {

    /**
     * Provides access to the assets in the package.
     */
    private AssetManager assetManager;

    /**
     * Builds the message for a file not found exception for the specified URI indicating the
     * file could not be opened.
     *
     * @param uri the uri of the file
     * @return the exception message
     */
    private static String buildErrorMessage(Uri uri) {
        // Requires the MivorioApplication instance to exist when an open fails.
        MivorioApplication application = MivorioApplication.getInstance();
        return application.getString(R.string.unable_to_open_file, uri);
    }

    /**
     * Delete is not implemented.
     * <p/>
     *
     * @param uri the URI of the file
     * @param selection clause
     * @param selectionArgs arguments for clause
     * @return 0
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Delivers the MIME type of the image.
     * <p/>
     *
     * @param uri the URI
     * @return the MIME type
     */
    @Override
    public String getType(Uri uri) {
        // Every URI is reported as image/jpeg, whatever the asset holds. query() uses the same
        // type.
        return "image/jpeg";
    }

    /**
     * Insert is not implemented.
     *
     * @param uri the URI
     * @param values the content values to insert
     * @return null
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    /**
     * Initializes the provider by getting the assets object.
     * <p/>
     *
     * @return true
     */
    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    /**
     * Opens and returns a file descriptor for the asset file. The mode is ignored for asset files.
     * <p/>
     *
     * @param uri the URI of the file
     * @param mode not used
     *
     * @return the AssetFileDescriptor
     *
     * @throws FileNotFoundException if the file cannot be opened
     */
    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Chop the leading slash from the URI
        String fileName = uri.getPath();
        // Example: the path "/images/a.jpg" becomes "images/a.jpg", relative to the assets root.
        fileName = fileName.substring(1);

        // Sanity check the URI
        if (fileName == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        // openFd works only for assets stored uncompressed in the package. A compressed asset
        // throws IOException, which surfaces as FileNotFoundException.
        try {
            // Return the asset file descriptor - the mode is ignored
            return assetManager.openFd(fileName);
        } catch (IOException ex) {
            // If we failed to open the assets, throw a FNFE
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    /**
     * Returns null, since we only return assets.
     * <p/>
     *
     * @param uri the URI
     * @param mode not used
     *
     * @return null
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        // Always null. Readers get data through openAssetFile and openTypedAssetFile instead.
        return null;
    }

    /**
     * Opens a typed file descriptor.
     * <p/>
     *
     * @param uri the URI of the file
     * @param mimeTypeFilter filter for MIME types
     * @param opts additional options
     *
     * @return an file descriptor for the asset
     *
     * @throws FileNotFoundException if the file cannot be opened
     */
    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri,
                                                  String mimeTypeFilter,
                                                  Bundle opts)
        throws FileNotFoundException
    {
        // Chop the leading slash from the URI
        String fileName = uri.getPath();
        // mimeTypeFilter and opts are ignored, and the same descriptor as openAssetFile is
        // returned.
        fileName = fileName.substring(1);

        // Sanity check the URI
        if (fileName == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }

        try {

            // All we do here is return the file descriptor for the asset
            return assetManager.openFd(fileName);

        } catch (IOException ex) {
            // If we failed to open the assets, throw a FNFE
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    /**
     * Returns the file meta data.
     * <p/>
     *
     * @param uri the URI of the file
     * @param projection the projection (unused)
     * @param selection selection DB clause (unused)
     * @param selectionArgs selection clause arguments (unused)
     * @param sortOrder the sort order (unused)
     *
     * @return the cursor
     *
     * @see android.provider.MediaStore.MediaColumns
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Chop the leading slash from the URI
        String fileName = uri.getPath();
        fileName = fileName.substring(1);

        // Get the file size
        long assetSize = 0;
        // The descriptor is opened only to read the length, and it is always closed in the finally
        // block. A size of 0 stands for "unknown".
        AssetFileDescriptor assetFileDescriptor = null;
        try {
            if (fileName != null) {
                assetFileDescriptor = assetManager.openFd(fileName);
                if (assetFileDescriptor != null) {
                    assetSize = assetFileDescriptor.getLength();
                }
            }
        } catch (IOException ex) {
            // Unable to open asset, so we'll just report the size as 0
        } finally {
            try {
                if (assetFileDescriptor != null) {
                    assetFileDescriptor.close();
                }
            } catch (IOException ex) {
                // Unable to close asset, so we'll just ignore it
            }
        }

        // Deliver some basic cursor information
        String[] columns = {
            OpenableColumns.DISPLAY_NAME,
            OpenableColumns.SIZE,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.DATA
        };
        // SIZE is omitted when the size is 0, so an asset that failed to open and an empty asset
        // look the same.
        if (assetSize == 0) {
            columns = new String[] {
                OpenableColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.DATA
            };
        }

        // Add information to the cursor
        MatrixCursor cursor = new MatrixCursor(columns);
        if (assetSize == 0) {
            String lastPathSeg = uri.getLastPathSegment();
            // The display name and DATA both hold the last path segment, e.g. "a.jpg".
            Object[] values = {lastPathSeg, "image/jpeg", lastPathSeg};
            cursor.addRow(values);
        } else {
            String lastPathSeg = uri.getLastPathSegment();
            Object[] values = {lastPathSeg, assetSize, "image/jpeg", lastPathSeg};
            cursor.addRow(values);
        }

        return cursor;
    }

    /**
     * Update is not implemented.
     *
     * @param uri the URI
     * @param values the values to be updated
     * @param selection clause
     * @param selectionArgs arguments for clause
     * @return 0
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

}
