/*
 * Branches on kind in run; the constructors only fill target and payload, and each branch casts
 * them to the types it needs.
 */
package app.effect.page;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import billing.BillingSession;
import kotlin.io.FilesKt;
import model.VideoItem;

/**
 * One Runnable for several jobs, picked by kind: -1 fills the gallery with the listed video paths
 * (on the UI thread), 9 deletes a downloaded effect's folder and video, 21 releases the latch a
 * billing acknowledgement waits on.
 */
public final class RunnableTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public RunnableTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    public RunnableTask(int kind, BillingSession session, CountDownLatch latch) {
        this.kind = kind;
        this.target = session;
        this.payload = latch;
    }

    public RunnableTask(MediaPickerFragment fragment, ArrayList paths, RunnableTask2 lister) {
        this(-1, fragment, paths);
    }

    @Override
    public void run() {
        switch (kind) {
            // Replaces the gallery items with one VideoItem per path, in list order. When there is
            // no adapter yet, the list is still filled but nothing is notified.
            case -1: {
                MediaPickerFragment fragment = (MediaPickerFragment) target;
                fragment.items.clear();
                for (Object path : (ArrayList) payload) {
                    VideoItem item = new VideoItem();
                    item.path = (String) path;
                    fragment.items.add(item);
                }
                if (fragment.adapter != null) {
                    fragment.adapter.notifyDataSetChanged();
                }
                return;
            }
            case 9: {
                // Deletes the folder first, including its contents. The separate video file is
                // deleted only when one was given, and both results are ignored.
                FilesKt.deleteRecursively((File) target);
                if (payload != null) {
                    ((File) payload).delete();
                }
                return;
            }
            // Every kind other than -1 and 9 ends here, so such a kind needs a CountDownLatch
            // payload or the cast throws.
            default:
                ((CountDownLatch) payload).countDown();
        }
    }
}
