/*
 * Handles clicks for the media picker's dialogs, and the mode integer given at construction picks
 * the behaviour. Mode 0 swaps a prompt for a delete confirmation whose positive button is a mode 2
 * listener. Mode 1 checks the selected videos and starts an asynchronous FFmpegKit merge behind a
 * progress dialog whose button is a mode 3 listener. Mode 2 deletes the selected files, mode 3
 * cancels the merge session, and any other mode opens the first item in VideoDetailActivity. Modes
 * 1 and 3 share state through the fragment's lastLoadTime field, which holds the session ID that
 * mode 1 stores and mode 3 cancels.
 */
package app.effect.page;

import android.content.Intent;
import android.view.View;

import dialog.AlertBuilder;
import androidx.fragment.app.FragmentActivity;
import okhttp3.OkHttpClient;
import app.core.FragmentHolder;
import widget.ButtonType;
import app.effect.EffectPaths;
import app.effect.list.VideoGalleryAdapter;
import app.export.ExportCallback;
import app.video.ui.Orientation;
import model.VideoItem;
import app.remote.VideoFiles;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.prisaren.videoeffect.activity.HomeActivity;
import com.prisaren.videoeffect.activity.VideoDetailActivity;
import com.github.ybq.android.spinkit.SpinKitView;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick. Values 0 to 3 have their own case, and every other value,
     * including negatives, takes the default branch.
     */
    public final int mode;
    public final MediaPickerFragment callback;
    /**
     * The dialog that this listener closes. For a mode 3 listener built in mode 1, it is the merge
     * progress dialog.
     */
    public final AlertBuilder dialog;

    /**
     * Both constructors store the same three values and differ only in argument order, so either
     * one can build a listener for any mode.
     */
    public ActionClickListener(MediaPickerFragment callback, AlertBuilder dialog, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.dialog = dialog;
    }

    public ActionClickListener(AlertBuilder dialog, MediaPickerFragment callback, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                MediaPickerFragment mediaPickerFragment = callback;
                // The confirmation is built only while the fragment has an activity. The clicked
                // dialog is dismissed below in either case.
                if (mediaPickerFragment.getActivity() != null) {

                    AlertBuilder alertBuilder3 = new AlertBuilder(mediaPickerFragment.getActivity());
                    alertBuilder3.setTitle(mediaPickerFragment.getString(2131886507));
                    alertBuilder3.setMessage(mediaPickerFragment.getString(2131886291));
                    alertBuilder3.setButtonType(ButtonType.NEGATIVE);
                    // Confirming runs mode 2, which deletes the selected files. The negative
                    // button only closes the confirmation.
                    alertBuilder3.setOnPositiveClick(new ActionClickListener(mediaPickerFragment, alertBuilder3, 2));
                    alertBuilder3.setOnNegativeClick(new DismissClickListener(alertBuilder3, 3));
                    alertBuilder3.show();
                }
                AlertBuilder alertBuilder4 = dialog;
                alertBuilder4.dismiss();
                return;
            }
            case 1: {
                // Collects the file paths of the selected videos in selection order. It grows only
                // while each item matches the first item's orientation.
                ArrayList paths = new ArrayList();
                ArrayList selectedItems = this.callback.selectedItems;
                int size = selectedItems.size();
                int index = 0;
                while (true) {
                    if (index >= size) {
                        // All selected videos share one orientation; 2 to 10 of them can be merged
                        if (selectedItems.size() >= 2) {
                            if (selectedItems.size() <= 10) {
                                if (callback.getActivity() != null) {
                                    OkHttpClient config = EffectPaths.defaultConfig;
                                    // The output file name is the current time in milliseconds
                                    // plus ".mp4", so merges started in different milliseconds get
                                    // distinct names.
                                    String outputPath = EffectPaths.outputFilePath(callback.requireActivity(), System.currentTimeMillis() + ".mp4");

                                    AlertBuilder alertBuilder7 = new AlertBuilder(callback.getActivity());
                                    View progressBar = (SpinKitView) alertBuilder7.progressView;
                                    Intrinsics.checkNotNull(progressBar);
                                    progressBar.setVisibility(View.VISIBLE);
                                    alertBuilder7.setTitle(this.callback.getString(2131886522));
                                    // The progress dialog is marked not cancelable, and its single
                                    // button runs mode 3, which cancels the FFmpeg session with
                                    // the ID stored below.
                                    alertBuilder7.setCancelable(false);
                                    alertBuilder7.setButtonText(this.callback.getString(2131886555));
                                    alertBuilder7.setButtonMode(Boolean.TRUE);
                                    alertBuilder7.setCancelable(false);
                                    alertBuilder7.setOnButtonClick(new ActionClickListener(alertBuilder7, callback, 3));
                                    alertBuilder7.show();
                                    if (callback.getActivity() != null) {

                                        FragmentActivity activity = callback.requireActivity();
                                        Intrinsics.checkNotNull(outputPath);
                                        // Builds a single FFmpeg command from the collected paths
                                        // and the output path. The ExportCallback, wrapped in a
                                        // FragmentHolder with mode 9, is passed to executeAsync as
                                        // the session's completion callback, together with the
                                        // progress dialog.
                                        String command = VideoFiles.buildCommand(activity, paths, outputPath);
                                        ExportCallback exportCallback = new ExportCallback(callback, outputPath, alertBuilder7, 1);
                                        // The session ID is kept on the fragment so that mode 3
                                        // can pass it to FFmpegKit.cancel. The cast requires the
                                        // ExportCallback's owner to be the picker fragment.
                                        long sessionId = FFmpegKit.executeAsync(command, new FragmentHolder(9, exportCallback)).getSessionId();
                                        ((MediaPickerFragment) exportCallback.owner).lastLoadTime = sessionId;
                                    }
                                }
                            } else if (callback.getActivity() != null) {

                                AlertBuilder alertBuilder8 = new AlertBuilder(callback.getActivity());
                                alertBuilder8.setTitle(callback.getString(2131886533));
                                alertBuilder8.setMessage(callback.getString(2131886328));
                                alertBuilder8.setCancelable(true);
                                alertBuilder8.setOnButtonClick(new DismissClickListener(alertBuilder8, 0));
                                alertBuilder8.show();
                            }
                        } else if (callback.getActivity() != null) {

                            AlertBuilder alertBuilder10 = new AlertBuilder(callback.getActivity());
                            alertBuilder10.setTitle(callback.getString(2131886501));
                            alertBuilder10.setMessage(callback.getString(2131886284));
                            alertBuilder10.setCancelable(true);
                            alertBuilder10.setOnButtonClick(new DismissClickListener(alertBuilder10, 1));
                            alertBuilder10.show();
                        }
                        break;
                    }
                    Object element = selectedItems.get(index);
                    index++;
                    VideoItem videoItem = (VideoItem) element;
                    // Each item is compared with the first item. For example, vertical, vertical,
                    // horizontal stops at the third item with the orientation error dialog, and no
                    // merge starts.
                    if (((VideoItem) selectedItems.get(0)).orientation == videoItem.orientation) {
                        paths.add(videoItem.path);
                        continue;
                    }
                    if (this.callback.getActivity() != null) {

                        AlertBuilder alertBuilder5 = new AlertBuilder(this.callback.getActivity());
                        alertBuilder5.setTitle(this.callback.getString(2131886537));
                        alertBuilder5.setMessage(this.callback.getString(2131886333));
                        alertBuilder5.setCancelable(true);
                        alertBuilder5.setOnButtonClick(new DismissClickListener(alertBuilder5, 2));
                        alertBuilder5.show();
                    }
                    break;
                }
                // Reached after the orientation check fails and also after the count checks, so
                // mode 1 always closes the clicked dialog.
                dialog.dismiss();
                return;
            }
            case 2: {
                VideoGalleryAdapter videoGalleryAdapter = callback.adapter;
                Intrinsics.checkNotNull(videoGalleryAdapter);
                ArrayList book = videoGalleryAdapter.videos;
                // Walks the adapter list from the end so that a removal never shifts indexes still
                // to be visited. For example, with [A, B selected, C selected], C is removed at 2,
                // then B at 1, and A keeps index 0.
                int position = book.size() - 1;
                if (position >= 0) {
                    while (true) {
                        int next = position - 1;
                        Object book2 = book.get(position);
                        Intrinsics.checkNotNullExpressionValue(book2, "get(...)");
                        VideoItem bookVideoItem = (VideoItem) book2;
                        // An item leaves the list only when its file was actually deleted. A
                        // selected item whose delete returns false stays visible.
                        if (bookVideoItem.selected && new File(bookVideoItem.path).delete()) {
                            book.remove(bookVideoItem);
                            videoGalleryAdapter.notifyItemRemoved(position);
                        }
                        if (next < 0) {
                            break;
                        }
                        position = next;
                    }
                }
                // Selection mode is turned off on the fragment and the HomeActivity, and the
                // selection list is cleared, even when some deletions failed.
                callback.inSelectionMode = false;
                if (callback.getActivity() != null) {
                    HomeActivity homeActivity = (HomeActivity) callback.getActivity();
                    Intrinsics.checkNotNull(homeActivity);
                    homeActivity.setSelectionMode(false);
                }
                dialog.dismiss();
                callback.selectedItems.clear();
                return;
            }
            case 3: {

                dialog.dismiss();
                callback.getClass();
                // Cancels the session whose ID mode 1 stored. The progress dialog is dismissed
                // before the cancel.
                FFmpegKit.cancel(callback.lastLoadTime);

                callback.viewMode = 255;
                return;
            }
            default: {
                AlertBuilder alertBuilder11 = dialog;
                alertBuilder11.dismiss();
                // requireContext throws if the fragment is detached. Only the first item is
                // opened, at position 0, so items must not be empty. The orientation extra is 1
                // for VERTICAL and 2 otherwise, and maxSelection is the request code.
                Intent intent = new Intent(callback.requireContext(), VideoDetailActivity.class);
                intent.putExtra("KEY_URL_FINAL_VIDEO", ((VideoItem) callback.items.get(0)).path);
                intent.putExtra("KEY_POSITION", 0);
                intent.putExtra("KEY_ORIENTATION", ((VideoItem) callback.items.get(0)).orientation == Orientation.VERTICAL ? 1 : 2);
                if (callback.getActivity() != null) {
                    FragmentActivity activity = callback.getActivity();
                    if (activity != null) {
                        activity.startActivityForResult(intent, callback.maxSelection);
                    }
                }
                return;
            }
        }
    }
}
