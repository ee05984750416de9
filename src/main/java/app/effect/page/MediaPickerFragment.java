/*
 * Shows the videos from the app's output folder in a staggered grid and lets the user select
 * several of them. reloadVideos lists the folder on a background thread through RunnableTask2 and
 * hands the paths to a RunnableTask on the UI thread. items and selectedItems are kept in step
 * through each VideoItem's selected flag, and the host HomeActivity is told when selection mode
 * ends. onCreateView must run before the other methods, because it creates the adapter that they
 * notify.
 */
package app.effect.page;

import actions.ClickCallback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.effect.list.VideoGalleryAdapter;

import com.prisaren.videoeffect.activity.HomeActivity;

import model.VideoItem;


import kotlin.jvm.internal.Intrinsics;

import touch.ItemClickListener;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import dialog.AlertBuilder;

public final class MediaPickerFragment extends BaseEffectFragment {

    public VideoGalleryAdapter adapter;
    /**
     * Raw list of VideoItem that is passed to the adapter in onCreateView; that method replaces it
     * with a fresh list each time the view is built.
     */
    public ArrayList items = new ArrayList();
    public long lastLoadTime;
    public boolean inSelectionMode;
    /**
     * Holds the same VideoItem objects whose selected flag is true; toggleSelection and
     * clearSelection update the flag and this list together.
     */
    public final ArrayList selectedItems;
    public RecyclerView recyclerView;
    public final int maxSelection = 199;
    public int viewMode = 1;


    public MediaPickerFragment() {
        this.selectedItems = new ArrayList();
    }

    /**
     * Flips the selection of the item at position and redraws only that row. Selecting sets the
     * flag and adds the item. Deselecting clears the flag and removes the item; once the list is
     * empty, selection mode ends in both the fragment and the host activity. Example: with one
     * item selected, tapping it again empties selectedItems and ends selection mode.
     */
    public static final void toggleSelection(MediaPickerFragment fragment, int position) {
        // Alias of selectedItems, so the emptiness check below sees the removal just made.
        ArrayList arrayList = fragment.selectedItems;
        if (!((VideoItem) fragment.items.get(position)).selected) {
            ((VideoItem) fragment.items.get(position)).selected = true;

            fragment.selectedItems.add(fragment.items.get(position));
        } else {
            ((VideoItem) fragment.items.get(position)).selected = false;
            fragment.selectedItems.remove(fragment.items.get(position));
            if (arrayList.isEmpty()) {
                fragment.inSelectionMode = false;
                // The activity may already be detached; in that case only the fragment's own flag
                // is reset.
                if (fragment.getActivity() != null) {
                    FragmentActivity Context = fragment.getActivity();
                    Intrinsics.checkNotNull(Context);
                    ((HomeActivity) Context).setSelectionMode(false);
                }
            }
        }
        VideoGalleryAdapter adapter = fragment.adapter;
        Intrinsics.checkNotNull(adapter);
        adapter.notifyItemRangeChanged(position, 1);
    }

    /** Lists the output folder off the UI thread (RunnableTask2 kind 0) and shows it. */
    public final void reloadVideos() {
        new Thread(new RunnableTask2(0, this)).start();
    }

    /** Request code of the detail screen, whose result is a deleted video's position. */
    public final int getRequestCode() {
        return maxSelection;
    }

    /** The detail screen deleted the video at this position. */
    public final void deleteItemAtPosition(int position) {
        // Out-of-range positions, including negative ones, are ignored, so a stale result changes
        // nothing.
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            adapter.notifyItemRemoved(position);
        }
    }

    /** Deselects every video and leaves selection mode. */
    public final void clearSelection() {
        // Only rows whose flag actually changes are notified, which avoids redrawing the whole
        // grid.
        for (int i = 0; i < items.size(); i++) {
            VideoItem item = (VideoItem) items.get(i);
            if (item.selected) {
                item.selected = false;
                adapter.notifyItemChanged(i);
            }
        }
        selectedItems.clear();
        inSelectionMode = false;
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).setSelectionMode(false);
        }
    }

    /** Offers the actions on the selection: delete (with confirmation) or merge. */
    public final void confirmSelection() {
        // Without an attached activity there is nothing to host the dialog, so no actions are
        // offered.
        if (getActivity() == null) {
            return;
        }
        AlertBuilder builder = new AlertBuilder();
        builder.hostActivity = getActivity();
        builder.orientation = "VERTICAL";
        builder.build();
        builder.addAction(getString(2131886506), new ActionClickListener(this, builder, 0));
        builder.addAction(getString(2131886520), new ActionClickListener(this, builder, 1));
        builder.show();
    }



    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        View inflate = inflater.inflate(2131558464, container, false);
        recyclerView = inflate.findViewById(2131362350);
        // A new list and adapter are made each time the view is created; the adapter's column
        // count sets the number of grid columns.
        items = new ArrayList();
        Context requireContext = requireContext();
        adapter = new VideoGalleryAdapter(requireContext, items);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(adapter.columns, StaggeredGridLayoutManager.VERTICAL);
        // With no gap handling, the layout manager does not move items between columns to fill
        // gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        RecyclerView listView = recyclerView;
        Intrinsics.checkNotNull(listView);
        Context hostContext = getContext();
        RecyclerView clickTarget = recyclerView;
        Intrinsics.checkNotNull(clickTarget);
        // Row taps are detected by the item touch listener and routed to this callback with the
        // fragment as its target.
        ClickCallback onItemClick = new ClickCallback(3, this);
        ItemClickListener simpleClickListener = new ItemClickListener(hostContext, clickTarget, onItemClick);
        listView.addOnItemTouchListener(simpleClickListener);

        return inflate;
    }


    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }
}
