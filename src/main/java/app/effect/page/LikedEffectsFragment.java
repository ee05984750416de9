/*
 * Builds the liked tab's grid in code and fills it through a background EffectLoadTask. The
 * adapter is bound to the effects list once, in onCreateView. Every read goes through
 * loadLikedEffects, which is called on view creation, on resume and from reloadIfAttached. It
 * starts a task only when a context and an adapter exist, the flag allows it and no earlier task
 * is still pending or running.
 */
package app.effect.page;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.core.FragmentHolder;
import app.effect.likes.LikedEffectsDatabase;
import app.effect.list.EffectListAdapter;
import app.effects.EffectLoadTask;
import utils.AppUtils;

import java.util.ArrayList;

/**
 * The liked tab: the liked effects from the SQLite store, newest first. The list is read again
 * (EffectLoadTask mode 0) only while the liked-list flag says it changed.
 */
public final class LikedEffectsFragment extends BaseEffectFragment {

    /**
     * This same list object is handed to the adapter when the view is created.
     */
    public final ArrayList effects = new ArrayList();
    public EffectListAdapter adapter;
    public EffectLoadTask loadTask;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        Context context = requireContext();
        RecyclerView recyclerView = new RecyclerView(context);
        adapter = new EffectListAdapter(context, effects);
        // The column count comes from the adapter. With gap handling turned off, items keep their
        // columns instead of shifting to close gaps.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(adapter.columns, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        loadLikedEffects();
        return recyclerView;
    }

    public final void loadLikedEffects() {
        Context context = getContext();
        if (context == null || adapter == null || !AppUtils.isLikedEffectListEnabled(context)) {
            return;
        }
        // A task that is pending or running takes priority. A call that arrives meanwhile is
        // dropped, not queued, so a change made during a read waits for the next resume or reload.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            return;
        }
        // Each read needs a new task, because an AsyncTask can execute only once.
        loadTask = new EffectLoadTask();
        loadTask.owner = new LikedEffectsDatabase(context);
        loadTask.payload = context;
        loadTask.state = new FragmentHolder(0, this);
        loadTask.execute();
    }

    /** As the explore and home pages do: the cards take taps again and changed likes are read again. */
    @Override
    public final void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.active = true;
        }
        loadLikedEffects();
    }

    @Override
    public final void reloadIfAttached() {
        loadLikedEffects();
    }
}
