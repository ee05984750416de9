/*
 * Copies a video file into the device's shared Movies collection on whatever thread runs it, then
 * posts the outcome to the activity's UI thread. The constructor chosen picks the route:
 * (activity, file, view) goes through a pending MediaStore entry, while (file, activity, view)
 * writes into the public Movies directory and asks the media scanner to index the new file. Both
 * routes name the output vfx_ plus the epoch milliseconds plus .mp4 and copy in 8 KB chunks. Both
 * post an EnableViewRunnable for the given view last, whether the copy succeeded, failed, or
 * threw.
 */
package app.effect;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;

import app.core.PathUtils;
import kotlin.jvm.internal.Intrinsics;

import com.prisaren.videoeffect.activity.VideoDetailActivity;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Objects;

public final class SaveVideoTask implements Runnable {
    // 0: copy into the public Movies directory and scan it; otherwise: insert through MediaStore
    public final int mode;
    public final VideoDetailActivity activity;
    public final java.io.File sourceFile;
    public final View view;

    /**
     * Only the argument order tells this constructor from the other one, so swapping the first two
     * arguments switches between the MediaStore route and the direct-file route.
     */
    public SaveVideoTask(VideoDetailActivity videoDetailActivity, java.io.File file, View view) {
        this.mode = 1;
        this.activity = videoDetailActivity;
        this.sourceFile = file;
        this.view = view;
    }

    @Override
    public final void run() {
        Uri uri;
        switch (this.mode) {
            case 0: {
                File file = this.sourceFile;
                VideoDetailActivity videoDetailActivity = this.activity;
                View view = this.view;
                // The name is unique only per millisecond, so two saves started in the same
                // millisecond get the same name.
                String fileName = "vfx_" + System.currentTimeMillis() + ".mp4";
                // The directory is not created here; if it is missing, opening the output stream
                // throws and the failure update (code 1) is posted.
                File moviesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
                File target = new File(PathUtils.concat(moviesDir.toString(), "/", fileName));
                target.getAbsolutePath();
                try {
                    try {
                        // Both streams are closed on the error path too.
                        try (FileOutputStream fileOutputStream = new FileOutputStream(target);
                             FileInputStream fileInputStream = new FileInputStream(file)) {
                            byte[] buffer = new byte[8192];
                            // The loop stops when read reports end of stream, and each pass writes
                            // only the bytes actually read, so a short final chunk is copied
                            // exactly.
                            while (true) {
                                int read = fileInputStream.read(buffer);
                                if (read <= 0) {
                                    break;
                                }
                                fileOutputStream.write(buffer, 0, read);
                            }
                        }
                        // The scan runs asynchronously, and the success update is posted without
                        // waiting for MediaScanListener to be called.
                        MediaScannerConnection.scanFile(videoDetailActivity, new String[]{target.toString()}, null, new MediaScanListener());
                        // This route posts 0 on success and 1 on failure, while the MediaStore
                        // route uses 2 and 3, so VideoViewUpdater can tell both the route and the
                        // outcome apart.
                        videoDetailActivity.runOnUiThread(new VideoViewUpdater(videoDetailActivity, 0));
                    } catch (Exception e) {
                        e.printStackTrace();
                        videoDetailActivity.runOnUiThread(new VideoViewUpdater(videoDetailActivity, 1));
                    }
                } catch (Throwable t) {
                    videoDetailActivity.runOnUiThread(new EnableViewRunnable(view, 0));
                    throw t;
                }
                videoDetailActivity.runOnUiThread(new EnableViewRunnable(view, 0));
                return;
            }
            default: {
                File file = this.sourceFile;
                View view = this.view;
                String fileName = "vfx_" + System.currentTimeMillis() + ".mp4";
                ContentValues contentValues = new ContentValues();
                // relative_path files the entry under Movies in shared storage, and is_pending 1
                // keeps it hidden from other apps until it is cleared after the copy.
                contentValues.put("relative_path", Environment.DIRECTORY_MOVIES);
                contentValues.put("title", fileName);
                contentValues.put("_display_name", fileName);
                contentValues.put("mime_type", "video/mp4");
                // date_added is in seconds and datetaken in milliseconds; for example, 5999 ms
                // gives date_added 5.
                contentValues.put("date_added", Long.valueOf(System.currentTimeMillis() / 1000));
                contentValues.put("datetaken", Long.valueOf(System.currentTimeMillis()));
                contentValues.put("is_pending", 1);
                // external_primary is the MediaStore volume name for primary shared storage.
                Uri contentUri = MediaStore.Video.Media.getContentUri("external_primary");
                VideoDetailActivity videoDetailActivity = this.activity;
                // insert can return null; checkNotNull below then throws inside the try, and the
                // catch skips the delete because uri is null.
                uri = videoDetailActivity.getContentResolver().insert(contentUri, contentValues);
                Objects.toString(uri);
                try {
                    try {
                        ContentResolver contentResolver = videoDetailActivity.getContentResolver();
                        Intrinsics.checkNotNull(uri);
                        // Mode "w" opens the new entry's content for writing.
                        ParcelFileDescriptor descriptor = contentResolver.openFileDescriptor(uri, "w");
                        Intrinsics.checkNotNull(descriptor);
                        FileDescriptor fileDescriptor = descriptor.getFileDescriptor();
                        // The descriptor and both streams are closed on the error path too.
                        try (descriptor;
                             FileOutputStream fileOutputStream = new FileOutputStream(fileDescriptor);
                             FileInputStream fileInputStream = new FileInputStream(file)) {
                            byte[] buffer = new byte[8192];
                            while (true) {
                                int read = fileInputStream.read(buffer);
                                if (read <= 0) {
                                    break;
                                }
                                fileOutputStream.write(buffer, 0, read);
                            }
                        }
                        // Clearing the values first makes the update change only is_pending, which
                        // publishes the finished file.
                        contentValues.clear();
                        contentValues.put("is_pending", 0);
                        videoDetailActivity.getContentResolver().update(uri, contentValues, null, null);
                        videoDetailActivity.runOnUiThread(new VideoViewUpdater(videoDetailActivity, 2));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The pending entry of a failed copy is removed, not left hidden and partial.
                        if (uri != null) {
                            videoDetailActivity.getContentResolver().delete(uri, null, null);
                        }
                        videoDetailActivity.runOnUiThread(new VideoViewUpdater(videoDetailActivity, 3));
                    }
                } catch (Throwable t) {
                    videoDetailActivity.runOnUiThread(new EnableViewRunnable(view, 1));
                    throw t;
                }
                videoDetailActivity.runOnUiThread(new EnableViewRunnable(view, 1));
                return;
            }
        }
    }

    public SaveVideoTask(java.io.File file, VideoDetailActivity videoDetailActivity, View view) {
        this.mode = 0;
        this.sourceFile = file;
        this.activity = videoDetailActivity;
        this.view = view;
    }
}
