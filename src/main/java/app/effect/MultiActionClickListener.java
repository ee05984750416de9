/*
 * Handles clicks through three untyped fields that each action code casts to its own types. Action
 * 0 closes a dialog and hands effect files to a background RunnableTask. Action 1 toggles playback
 * on a tap inside the download screen's VideoView. Actions 2 and 3 replace a dialog with a
 * MediaHolder on the download or home screen. Actions 4 and default animate an effect card before
 * an async action. The constructor arguments must match the action, because a wrong pairing throws
 * ClassCastException only when the click happens.
 */
package app.effect;

import dialog.AlertBuilder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.VideoView;

import com.prisaren.videoeffect.activity.DownLoadEffectActivity;
import com.prisaren.videoeffect.activity.HomeActivity;
import databinding.ActivityDownloadEffectBinding;

import java.io.File;
import java.io.Serializable;

import app.core.PathUtils;
import app.effect.list.EffectCardHolder;
import app.effect.list.EffectListAdapter;
import app.effect.list.LikeableEffectHolder;
import app.effect.list.MixedEffectAdapter;
import app.effect.page.RunnableTask;
import app.ui.listeners.AsyncActionSupplier;
import model.Effect;
import androidx.appcompat.app.AppCompatActivity;
import okhttp3.OkHttpClient;
import text.StringUtils;
import utils.AppUtils;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Intrinsics;
import app.video.ui.MediaHolder;

public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * The types of owner, target and extra vary by action and are fixed only by the casts in
     * onClick.
     */
    public final int action;
    public final Object owner;
    public final Object target;
    public final Object extra;

    public MultiActionClickListener(Object owner, Object target, Serializable extra, int action) {
        this.action = action;
        this.owner = owner;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Puts the activity in extra and the context in target, which is where actions 2 and 3 read
     * them back.
     */
    public MultiActionClickListener(AlertBuilder alertBuilder, AppCompatActivity appActivity, Context context, int action) {
        this.action = action;
        this.owner = alertBuilder;
        this.extra = appActivity;
        this.target = context;
    }

    @Override
    public final void onClick(View view) {
        int requestCode;
        switch (this.action) {
            case 0:
                AlertBuilder alertBuilder = (AlertBuilder) this.owner;
                Context context = (Context) this.target;
                Effect effect = (Effect) this.extra;
                alertBuilder.dismiss();
                File file;
                File videoFile;
                // With an effect, the targets are its folder and its .mp4 file inside
                // sourceEffectDir, both named from the effect name without its extension, and
                // getName must not be null. A null effect targets the whole sourceEffectDir and no
                // video file.
                if (effect != null) {
                    OkHttpClient effectConfig = EffectPaths.defaultConfig;
                    String name = effect.getName();
                    Intrinsics.checkNotNull(name);
                    String fileNameWithoutExtension = EffectPaths.fileNameWithoutExtension(name);
                    file = new File(PathUtils.join(EffectPaths.sourceEffectDir(context), "/", fileNameWithoutExtension));
                    videoFile = new File(StringUtils.concat(EffectPaths.sourceEffectDir(context), "/", fileNameWithoutExtension, ".mp4"));
                } else {
                    file = new File(EffectPaths.sourceEffectDir(context));
                    videoFile = null;
                }
                file.getAbsolutePath();
                // The file work runs in RunnableTask mode 9 on a new thread, so this click returns
                // without waiting for it.
                new Thread(new RunnableTask(9, file, videoFile)).start();
                // Only the effect case finishes the screen, and that path needs the context to be
                // an Activity.
                if (effect != null) {
                    ((Activity) context).finish();
                    return;
                }
                return;
            case 1:
                DownLoadEffectActivity downLoadEffectActivity = (DownLoadEffectActivity) this.owner;
                // touchX and touchY are mutable holders, so this branch reads whatever coordinates
                // are stored in them when the click fires.
                IntRef touchX = (IntRef) this.target;
                IntRef touchY = (IntRef) this.extra;
                ActivityDownloadEffectBinding binding = downLoadEffectActivity.binding;
                Intrinsics.checkNotNull(binding);
                VideoView videoView = (VideoView) binding.r;
                Intrinsics.checkNotNullExpressionValue(videoView, "videoViewDownload");
                // 0 is View.VISIBLE. The hit test uses half-open bounds in the parent's
                // coordinates: with left 0 and right 1080, x 1079 hits and x 1080 misses, and y is
                // checked the same way against top and bottom.
                if (videoView.getVisibility() == 0) {
                    int x = touchX.element;
                    int left = videoView.getLeft();
                    if (x < videoView.getRight() && left <= x) {
                        int y = touchY.element;
                        int top = videoView.getTop();
                        if (y < videoView.getBottom() && top <= y) {
                            binding = downLoadEffectActivity.binding;
                            Intrinsics.checkNotNull(binding);
                            // Each tap inside the video flips playback: a playing video is paused,
                            // and any other state is started.
                            if (((VideoView) binding.r).isPlaying()) {
                                binding = downLoadEffectActivity.binding;
                                Intrinsics.checkNotNull(binding);
                                ((VideoView) binding.r).pause();
                            } else {
                                binding = downLoadEffectActivity.binding;
                                Intrinsics.checkNotNull(binding);
                                ((VideoView) binding.r).start();
                            }
                        }
                    }
                }
                return;
            case 2:
                AlertBuilder downloadDialog = (AlertBuilder) this.owner;
                DownLoadEffectActivity downloadActivity = (DownLoadEffectActivity) this.extra;
                Context downloadContext = (Context) this.target;
                requestCode = DownLoadEffectActivity.NO_REQUEST_CODE;
                downloadDialog.dismiss();
                // The new MediaHolder replaces any earlier one in the activity's animationHelper
                // field and is shown only after the dialog has closed.
                downloadActivity.animationHelper = new MediaHolder(downloadContext);
                downloadActivity.animationHelper.show();
                return;
            case 3:
                AlertBuilder homeDialog = (AlertBuilder) this.owner;
                HomeActivity homeActivity = (HomeActivity) this.extra;
                Context homeContext = (Context) this.target;
                requestCode = HomeActivity.NO_REQUEST_CODE;
                homeDialog.dismiss();
                homeActivity.loadingDialog = new MediaHolder(homeContext);
                homeActivity.loadingDialog.show();
                return;
            case 4:
                MixedEffectAdapter mixedEffectAdapter = (MixedEffectAdapter) this.owner;
                EffectCardHolder effectCardHolder = (EffectCardHolder) this.target;
                Effect cardEffect = (Effect) this.extra;
                // The card reacts only while the adapter's enabled flag is set. When it is set,
                // the info layout is animated and AsyncActionSupplier mode 1 with the adapter and
                // effect is passed to animateThen.
                if (mixedEffectAdapter.enabled) {
                    AppUtils.animateThen(effectCardHolder.infoLayout, new AsyncActionSupplier(1, mixedEffectAdapter, cardEffect));
                    return;
                }
                return;
            default:
                EffectListAdapter effectListAdapter = (EffectListAdapter) this.owner;
                LikeableEffectHolder likeableEffectHolder = (LikeableEffectHolder) this.target;
                Effect listEffect = (Effect) this.extra;
                // Same as action 4, but it checks the adapter's active flag and passes
                // AsyncActionSupplier mode 2.
                if (effectListAdapter.active) {
                    AppUtils.animateThen(likeableEffectHolder.infoLayout, new AsyncActionSupplier(2, effectListAdapter, listEffect));
                    return;
                }
                return;
        }
    }
}
