/*
 * Shows a paged, staggered grid of effects for one category. onCreateView reads the category from
 * the arguments, binds the views, builds the adapter and layout manager, and starts the first
 * load. loadEffects checks connectivity and, when online, starts an EffectListTask for the current
 * page unless one is still pending. EffectsLoadCallback then appends the results to the shared
 * effects list and advances the page. resetList cancels any running load, empties the list and
 * adapter, and reloads from page 1.
 */
package app.effect.page;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.AsyncTask;
import android.os.BaseBundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import androidx.recyclerview.widget.DefaultItemAnimator;
import ui.binding.HomeBinding;
import app.effect.list.MixedEffectAdapter;
import app.effects.EffectListTask;
import app.effects.EffectLoadTask;

import com.prisaren.videoeffect.activity.HomeActivity;
import com.github.ybq.android.spinkit.SpinKitView;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Objects;

public final class EffectListFragment extends BaseEffectFragment {

    public EffectCategory category;
    /**
     * Accumulates the effects from every loaded page. EffectsLoadCallback appends to it and hands
     * the same list to the adapter as its items.
     */
    public final ArrayList effects;
    /**
     * The current list task. loadEffects starts a new task only when this is null or finished, so
     * at most one page request is in flight.
     */
    public EffectListTask loadTask;
    /**
     * Started by EffectsLoadCallback on the first page of the app's first run.
     */
    public EffectLoadTask cacheTask;
    /**
     * A page that returns fewer effects than this marks the end of the list.
     */
    public final int pageSize;
    /**
     * The 1-based page number requested next. EffectsLoadCallback increments it after each
     * non-empty page, and resetList sets it back to 1.
     */
    public int page;
    public boolean reachedEnd;
    public MixedEffectAdapter adapter;
    public StaggeredGridLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public LinearLayout offlineLayout;
    public LinearLayout emptyLayout;
    public Button retryButton;
    public Button homeButton;
    public SpinKitView loadingView;

    public EffectListFragment() {
        this.effects = new ArrayList();
        this.page = 1;
        this.pageSize = 10;
    }

    /**
     * Precondition: onCreateView has bound the layouts, because the offline and empty layouts are
     * null-checked and a null layout throws. A detached fragment has no context, which leaves
     * connectivityManager null and takes the offline path.
     */
    public final void loadEffects() {
        Context context = this.getActivity();
        ConnectivityManager connectivityManager = null;
        Object systemService = context != null ?
                context.getSystemService("connectivity") : null;
        if (systemService instanceof ConnectivityManager) {
            connectivityManager = (ConnectivityManager) systemService;
        }
        boolean networkAvailable;
        NetworkCapabilities capabilities;
        // With no active network, getNetworkCapabilities returns null and the network counts as
        // unavailable.
        if (connectivityManager != null
                && (capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork())) != null) {
            // 12 = NET_CAPABILITY_INTERNET
            networkAvailable = capabilities.hasCapability(12);
        } else {
            networkAvailable = false;
        }
        if (networkAvailable) {
            Intrinsics.checkNotNull(this.offlineLayout);
            this.offlineLayout.setVisibility(View.GONE);

            Intrinsics.checkNotNull(this.emptyLayout);
            this.emptyLayout.setVisibility(View.GONE);

            AsyncTask runningTask = this.loadTask;
            // A pending or running task makes this call a no-op beyond hiding the layouts, so
            // repeated retries or scroll triggers cannot request the same page twice.
            if (runningTask == null ||
                    runningTask.getStatus() == AsyncTask.Status.FINISHED) {

                EffectListTask effectListTask = new EffectListTask(
                        (androidx.appcompat.app.AppCompatActivity) this.getActivity(), this.category, this.page, this.pageSize
                );

                this.loadTask = effectListTask;
                effectListTask.callback = new EffectsLoadCallback(this);
                effectListTask.execute(new Void[0]);
                // The spinner is shown only for the first page. EffectsLoadCallback hides it when
                // the results arrive.
                if (this.page == 1) {
                    SpinKitView loadingView = this.loadingView;
                    if (loadingView != null) {
                        loadingView.setVisibility(View.VISIBLE);
                    }
                }
            }
            return;
        }
        Objects.toString(this.category);
        Intrinsics.checkNotNull(this.offlineLayout);
        this.offlineLayout.setVisibility(View.VISIBLE);
        // While offline, the home button sends the user home through RetryClickListener mode 1.
        Button button = this.homeButton;
        Intrinsics.checkNotNull(button);
        button.setOnClickListener(new RetryClickListener(this, 1));
    }

    /**
     * Requires the host to be a HomeActivity with a binding and requires the adapter to be built.
     * Otherwise a cast or a null check throws.
     */
    public final void resetList() {
        AsyncTask runningTask = this.loadTask;
        if (runningTask != null &&
                runningTask.getStatus() !=
                        AsyncTask.Status.FINISHED) {
            AsyncTask effectListTask = this.loadTask;
            Intrinsics.checkNotNull(effectListTask);
            effectListTask.cancel(true);
            // A cancelled task reports RUNNING until its thread ends, which would keep loadEffects
            // below from starting page 1.
            this.loadTask = null;
        }
        Intrinsics.checkNotNull(this.effects);
        this.effects.clear();

        this.page = 1;
        this.reachedEnd = false;

        Intrinsics.checkNotNull(this.adapter);
        // A zero effectCount makes the next EffectsLoadCallback call refresh the whole adapter
        // instead of inserting a range.
        this.adapter.items = new ArrayList();
        this.adapter.effectCount = 0;
        this.adapter.notifyDataSetChanged();

        HomeActivity homeActivity =
                (HomeActivity) this.getActivity();
        Intrinsics.checkNotNull(homeActivity);
        HomeBinding homeBinding = homeActivity.binding;
        Intrinsics.checkNotNull(homeBinding);

        ViewPager viewPager = homeBinding.viewPager;
        // Moves the home view pager to its first page with animation before reloading.
        viewPager.setCurrentItem(0, true);

        this.loadEffects();
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final android.os.Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        View view = inflater.inflate(2131558465, container, false);
        BaseBundle arguments = this.getArguments();
        if (arguments == null) {
            // Arguments are required, and a fragment without them fails at view creation.
            throw new IllegalStateException("Fragment " + this + " does not have any arguments.");
        }

        // A KEY_CATEGORY of 1 gives NEW. Any other value, including a missing key, for which
        // getInt returns 0, gives TREND.
        this.category =
                (arguments.getInt("KEY_CATEGORY") != 1) ? EffectCategory.TREND : EffectCategory.NEW;
        Intrinsics.checkNotNull(this.category);
        this.category.name();

        recyclerView = view.findViewById(2131362351);

        this.offlineLayout = view.findViewById(2131362155);
        this.emptyLayout = view.findViewById(2131362200);
        this.retryButton = view.findViewById(2131361963);
        this.homeButton = view.findViewById(2131361962);
        this.loadingView = view.findViewById(2131362421);

        Context e = this.requireContext();
        EffectCategory effectCategory =
                this.category;

        Intrinsics.checkNotNull(effectCategory);

        this.adapter = new MixedEffectAdapter(
                e,
                this,
                effectCategory
        );

        // The layout lookups can return null, so each RecyclerView call is guarded separately.
        RecyclerView recyclerView = this.recyclerView;

        if (recyclerView != null) {
            recyclerView.setAdapter(
                    this.adapter
            );
        }

        recyclerView = this.recyclerView;

        if (recyclerView != null) {
            recyclerView.setItemAnimator(
                    new DefaultItemAnimator()
            );
        }

        recyclerView = this.recyclerView;

        if (recyclerView != null) {
            recyclerView.setClipToPadding(
                    false
            );
        }

        recyclerView = this.recyclerView;

        if (recyclerView != null) {
            recyclerView.setHasFixedSize(
                    true
            );
        }

        recyclerView = this.recyclerView;

        if (recyclerView != null) {
            recyclerView.setNestedScrollingEnabled(
                    false
            );
        }

        Intrinsics.checkNotNull(this.adapter);
        // The adapter decides the column count. The grid scrolls vertically.
        int spanCount = this.adapter.spanCount;
        this.layoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        StaggeredGridLayoutManager staggeredGridLayoutManager = this.layoutManager;
        // GAP_HANDLING_NONE stops the layout manager from moving items between columns to close
        // gaps.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView = this.recyclerView;

        if (recyclerView != null) {
            recyclerView.setLayoutManager(staggeredGridLayoutManager);
        }

        // The retry button in the offline layout runs loadEffects again through RetryClickListener
        // mode 0.
        Button button = this.retryButton;

        if (button != null) {
            button.setOnClickListener(
                    new RetryClickListener(this, 0)
            );
        }

        this.loadEffects();
        return view;
    }

    /**
     * Returns the live list itself, so callers see later pages being appended.
     */
    public final java.util.List<model.Effect> getEffects() {
        return this.effects;
    }

    @Override
    public final void reloadIfAttached() {
        // getHost is null while the fragment is not attached, and in that case there is nothing to
        // reload into.
        if (getHost() == null) {
            return;
        }
        this.loadEffects();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-enables the adapter on every resume. The guard covers a resume with no adapter yet
        // built.
        if (this.adapter != null) {
            Intrinsics.checkNotNull(this.adapter);
            this.adapter.enabled = true;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

}
