/*
 * Drives the app from its launcher activity to the screen that follows without naming either
 * class: start surrounds launch with starting and stopping the stub server, and launch resolves
 * each activity from an intent, builds it through its whole lifecycle and advances the main looper
 * between steps. The splash is expected to wait on its intro video's completion listener, which
 * launch calls itself before reading the activity the splash started. print then walks the final
 * decor view depth first.
 */
package com.prisaren.videoeffect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;

/**
 * The start command (mvn -q test -Pstart): launches the manifest's launcher activity under
 * Robolectric, ends its intro video as a device's player would, starts the activity that it leads
 * to (the introduction on a first run), lets the main looper run in short steps for a bounded time
 * so that background work such as its image loads lands, prints that screen's visible view
 * tree and saves a screenshot to target/start.png. The stand-in API server (stubserver.StubServer)
 * runs meanwhile.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The server must be up before the launcher activity starts so that the app's first
        // requests reach it; the finally below stops it even when launch throws.
        stubserver.StubServer.start(app);
        // Robolectric's MediaPlayer plays only what it is told of: the splash's intro video (R.raw.intro_video).
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app,
                Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.intro_video)), new MediaInfo(3000, 0));
        try {
            launch(app);
        } finally {
            stubserver.StubServer.stop();
        }
    }

    private static void launch(android.app.Application app) throws Exception {
        // getLaunchIntentForPackage returns the manifest's main launcher intent, or null when
        // there is none, which would fail on the next line.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() runs create, start, post-create, resume and makes the activity visible, as a
        // real launch would.
        Activity splash = Robolectric.buildActivity(cls, launch).setup().get();
        // Advances the main looper by two seconds of simulated time, so work the splash posted
        // with a delay inside that window runs.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        // The host's part: where a device's player would end the intro video, its completion
        // listener runs; then the activity that the splash started comes up, as the system does.
        VideoView intro = splash.findViewById(R.id.vvIntro);
        // A fresh MediaPlayer is passed only because the listener takes one; the shadow returns
        // the listener that the splash registered on its VideoView.
        shadowOf(intro).getOnCompletionListener().onCompletion(new MediaPlayer());
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity returns and removes the intent the splash started; if it started
        // none the result is null and the next line fails.
        Intent next = shadowOf(splash).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> nextClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(nextClass, next).setup().get();
        // Background work posted back to the main looper (Glide's image loads) lands within a second or two.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Started " + cls.getName() + ", then " + nextClass.getName());
        print(root, "");
        // Math.max(1, …) keeps the size at least 1 by 1, because createBitmap rejects a zero width
        // or height, as with a root that was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        // Real pixels are drawn only because the class runs in native graphics mode.
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist
        // there.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                // Ids not defined as resources, such as generated ones, have no entry name; the
                // catch then prints the number instead.
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                id = " #" + view.getId();
            }
        }
        // The instanceof check also covers TextView subclasses such as Button, so their labels are
        // printed too.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Bounds are relative to the parent view, not to the screen.
        System.out.println(indent + view.getClass().getSimpleName() + id + " [" + view.getLeft() + "," + view.getTop()
                + "," + view.getRight() + "," + view.getBottom() + "]" + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Each nesting level adds two spaces of indent.
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
