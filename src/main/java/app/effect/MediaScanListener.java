/*
 * Receives the result of a media scan: it requires a non-null path and uri and takes no further
 * action with them.
 */
package app.effect;

import android.media.MediaScannerConnection;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String str, Uri uri) {
        Intrinsics.checkNotNullParameter(str, "path");
        Intrinsics.checkNotNullParameter(uri, "uri");
        uri.toString();
    }
}
