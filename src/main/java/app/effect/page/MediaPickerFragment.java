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

import listbase.EffectsAdapterBase;

import kotlinrt.Intrinsics;

import touch.ItemClickListener;

import ui.AppActivity;

import java.util.ArrayList;

/**
 * Selectable grid of output files. Each item's selected flag and membership in selectedItems are
 * kept in step.
 */
public final class MediaPickerFragment extends BaseEffectFragment {

    public VideoGalleryAdapter adapter;
    public ArrayList items = new ArrayList();
    public long lastLoadTime;
    public boolean inSelectionMode;
    public final ArrayList selectedItems;
    public RecyclerView recyclerView;
    public final int maxSelection = 199;
    public int viewMode = 1;


    public MediaPickerFragment() {
        this.selectedItems = new ArrayList();
    }

    /**
     * Flips one item's selection and redraws only that position. Selection mode is left only when
     * a deselect empties selectedItems. A select never turns it on here.
     */
    public static final void toggleSelection(MediaPickerFragment fragment, int position) {
        ArrayList arrayList = fragment.selectedItems;
        if (!((VideoItem) fragment.items.get(position)).selected) {
            ((VideoItem) fragment.items.get(position)).selected = true;

            fragment.selectedItems.add(fragment.items.get(position));
        } else {
            ((VideoItem) fragment.items.get(position)).selected = false;
            fragment.selectedItems.remove(fragment.items.get(position));
            if (arrayList.isEmpty()) {
                fragment.inSelectionMode = false;
                if (fragment.getHostActivity() != null) {
                    AppActivity Context = fragment.getHostActivity();
                    Intrinsics.checkNotNull(Context);
                    ((HomeActivity) Context).setSelectionMode(false);
                }
            }
        }
        EffectsAdapterBase adapter = fragment.adapter;
        Intrinsics.checkNotNull(adapter);
        adapter.observers.notifyRangeChanged(position, 1);
    }



    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // A fresh items list is created on every view creation, and the new adapter is bound to
        // that same list.
        View inflate = inflater.inflate(2131558464, container, false);
        recyclerView = inflate.findViewById(2131362350);
        items = new ArrayList();
        Context requireContext = requireHostContext();
        adapter = new VideoGalleryAdapter(requireContext, items);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(adapter.columns);
        layoutManager.V0();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        RecyclerView listView = recyclerView;
        Intrinsics.checkNotNull(listView);
        Context hostContext = getHostContext();
        RecyclerView clickTarget = recyclerView;
        Intrinsics.checkNotNull(clickTarget);
        ClickCallback onItemClick = new ClickCallback(3, this);
        ItemClickListener simpleClickListener = new ItemClickListener(hostContext, clickTarget, onItemClick);
        listView.p0.add(simpleClickListener);

        return inflate;
    }


    @Override
    public final void onTeardown() {
        this.called = true;
    }
}
