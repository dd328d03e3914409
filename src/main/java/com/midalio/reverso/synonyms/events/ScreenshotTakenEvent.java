package com.midalio.reverso.synonyms.events;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

import java.util.Locale;

/**
 * Detects screenshots by watching the images of the media store. A new image whose path names a
 * screenshot is reported with its path. Without permission to read images the path can't be
 * read, so every image change is reported as a capture with the permission denied.
 */
public class ScreenshotTakenEvent {

    public interface ScreenshotDetectionListener {
        void onScreenCaptured(String path);

        void onScreenCapturedWithDeniedPermission();
    }

    private final Context context;
    private final ScreenshotDetectionListener listener;
    private ContentObserver contentObserver;

    public ScreenshotTakenEvent(Context context, ScreenshotDetectionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Starting again while already started keeps the one observer.
     */
    public void startScreenshotDetection() {
        if (contentObserver != null) {
            return;
        }
        contentObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                super.onChange(selfChange, uri);
                onImagesChanged(uri);
            }
        };
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, contentObserver);
    }

    public void stopScreenshotDetection() {
        if (contentObserver != null) {
            context.getContentResolver().unregisterContentObserver(contentObserver);
            contentObserver = null;
        }
    }

    private void onImagesChanged(Uri uri) {
        if (!isReadPermissionGranted()) {
            listener.onScreenCapturedWithDeniedPermission();
            return;
        }
        String path = getImagePath(uri);
        if (path != null && path.toLowerCase(Locale.ROOT).contains("screenshot")) {
            listener.onScreenCaptured(path);
        }
    }

    private boolean isReadPermissionGranted() {
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The path of the changed image, or of the newest image when the change names the whole
     * collection. Null when nothing can be read.
     */
    private String getImagePath(Uri uri) {
        if (uri == null) {
            return null;
        }
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }
}
