/*
 * Packs a dozen unrelated one-argument callbacks into one Function1 type. The int chosen at
 * construction selects which private static handler invoke runs. The stored target supplies that
 * handler's fixed first argument, and the invocation value supplies the second. The handlers cover
 * the catalog request's query parameters, collection and descriptor text, data-store migration,
 * corruption recovery and date pruning, mutex release, and back presses on five screens. Each case
 * casts target and value without checking, so a branch paired with the wrong target type fails
 * with ClassCastException when invoked.
 */
package app.effects;

import android.view.View;
import dialog.AlertBuilder;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.VideoView;

import androidx.activity.OnBackPressedCallback;
import androidx.viewpager.widget.ViewPager;

import com.prisaren.videoeffect.activity.HomeActivity;
import com.prisaren.videoeffect.activity.PreviewResultActivity;
import com.prisaren.videoeffect.activity.PurchaseActivity;
import com.prisaren.videoeffect.activity.SearchEffectsActivity;
import com.prisaren.videoeffect.activity.VideoDetailActivity;
import databinding.ActivityVideoDetailBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;

import app.session.SessionData;
import app.session.SessionStore;

import app.ui.listeners.PreviewDialogClickListener;
import app.effect.page.DismissClickListener;
import app.effect.EffectPaths;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.collections.AbstractCollection;
import kotlin.collections.CollectionsKt;
import okhttp3.HttpUrl;
import M0.MigrationCheck;
import M0.StoreCorruptionException;
import P0.MigrationKeys;
import P0.PrefsMigration;
import Q0.MigrationDefaults;
import Q0.MigrationStep;
import R0.MutablePrefs;
import R0.PrefKey;
import S4.DataStoreConfig;
import a5.HeartbeatStorage;
import n6.LockWaiter;
import n6.SimpleMutex;
import t6.GeneratedDescriptor;
import ui.binding.HomeBinding; // the one binding of the home layout
import databinding.PreviewResultBinding; // the one binding of the preview layout
import widget.ButtonType;
import kotlin.jvm.functions.Function1;

/**
 * Single-argument callback that runs one of several small handlers, chosen by {@code branch}.
 */
public final class ActionDispatcher implements Function1 {
    /**
     * Selects the handler in invoke: 0 to 10 map to named cases, and every other value falls to
     * the descriptor case.
     */
    public final int branch;
    /**
     * Fixed first argument of the chosen handler; its runtime type must match what that branch
     * casts it to.
     */
    public final Object target;

    public ActionDispatcher(int branch, Object target) {
        this.branch = branch;
        this.target = target;
    }

    /**
     * Fixes branch 4, so invoke always releases this mutex; only the mutex is kept.
     */
    public ActionDispatcher(SimpleMutex mutex, LockWaiter waiter) {
        this.branch = 4;
        this.target = mutex;
    }

    @Override
    public final Object invoke(Object value) {
        // Branches 0, 2, 5 and 6 to 10 pass their value through Kotlin null checks and throw on
        // null. The default branch unboxes an Integer, so null throws there as well.
        switch (branch) {
            case 0: return writeCatalogQuery(((Context) target), (HttpUrl.Builder) value);
            case 1: return describeElement(value, ((AbstractCollection) target));
            case 2: return createMigrations((DataStoreConfig) target, ((Context) value));
            case 3: return pruneStoredDates(((HeartbeatStorage) target), ((MutablePrefs) value));
            case 4: return releaseLock(((SimpleMutex) target), ((Throwable) value));
            case 5: return recoverSessionData(((SessionStore) target), ((StoreCorruptionException) value));
            case 6: return onHomeBack((HomeActivity) target, (OnBackPressedCallback) value);
            case 7: return onPreviewBack((PreviewResultActivity) target, (OnBackPressedCallback) value);
            case 8: return onPurchaseBack((PurchaseActivity) target, (OnBackPressedCallback) value);
            case 9: return onSearchBack((SearchEffectsActivity) target, (OnBackPressedCallback) value);
            case 10: return onDetailBack((VideoDetailActivity) target, (OnBackPressedCallback) value);
            default: return describeDescriptorElement((GeneratedDescriptor) target, ((Integer) value));
        }
    }

    /** Adds the query parameters of the effect catalog request to a URL builder. */
    private static Unit writeCatalogQuery(Context context, HttpUrl.Builder it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Each parameter name is assembled from the resource strings in the matching
        // EffectRepository array. The values are a fixed platform tag, the literal false and the
        // default text from EffectPaths. DeviceInfoWriter writes the same shareLabelIds and
        // actionIds pairs for the config request.
        it.addQueryParameter(EffectPaths.joinResourceStrings(context, EffectRepository.shareLabelIds), "Android");
        it.addQueryParameter(EffectPaths.joinResourceStrings(context, EffectRepository.dialogIds), String.valueOf(false));
        it.addQueryParameter(EffectPaths.joinResourceStrings(context, EffectRepository.actionIds), EffectPaths.resolveDefaultText(context));
        return Unit.INSTANCE;
    }


    /**
     * Replacement value used when the session data store is corrupt. It logs the exception and
     * starts over with a freshly generated session, leaving both remaining fields null. Earlier
     * session state is therefore dropped instead of the read failing.
     */
    private static Object recoverSessionData(SessionStore store, StoreCorruptionException exception) {
        Intrinsics.checkNotNullParameter(exception, "ex");
        Log.w("FirebaseSessions", "CorruptionException in session data DataStore", exception);
        return new SessionData(store.sessionGenerator.generateNewSession(null), null, null);
    }

    private static String describeDescriptorElement(GeneratedDescriptor entries, int it) {
        // Formats one element as its name, a colon and the serial name of its descriptor. For
        // example, index 0 with name id gives "id: " followed by that descriptor's serial name. An
        // index outside elementNames throws ArrayIndexOutOfBoundsException.
        return entries.elementNames[it] + ": " + entries.elementDescriptor(it).serialName();
    }

    private static CharSequence describeElement(Object value, AbstractCollection thisCollection) {
        // The identity comparison keeps a collection that contains itself from recursing forever
        // while its elements are turned into text. A null value prints as "null" through
        // String.valueOf.
        if (value == thisCollection) {
            return "(this Collection)";
        }
        return String.valueOf(value);
    }

    /** Keeps only today's date in each stored date set and records how many sets remain. */
    private static Object pruneStoredDates(HeartbeatStorage storage, MutablePrefs mutablePreferences) {
        // Count key: holds how many date sets survive, or is removed when none do.
        PrefKey fallback = HeartbeatStorage.countKey;
        long totalSeconds = 0L;
        // Only Set-valued entries are touched. Other preferences, including the count key's own
        // long value, pass through unchanged.
        for (Map.Entry entry : (Set<Map.Entry>) mutablePreferences.asMap().entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Set) {
                PrefKey key = (PrefKey) entry.getKey();
                Set set1 = (Set) value;
                // Today's date is formatted anew for each entry. A set that contains it is cut
                // down to that single date; any other set is removed. Example: three sets, two of
                // which hold today's date, leave two one-element sets and a count of 2.
                String string = storage.formatDate(System.currentTimeMillis());
                if (set1.contains(string)) {
                    Set singleton = Collections.singleton(Objects.requireNonNull(string));
                    mutablePreferences.set(key, singleton);
                    totalSeconds += 1L;
                } else {
                    mutablePreferences.remove(key);
                }
            }
        }
        // A count of zero removes the key instead of storing 0.
        if (totalSeconds == 0L) {
            mutablePreferences.remove(fallback);
        } else {
            mutablePreferences.set(fallback, totalSeconds);
        }
        // The edits are applied to the passed mutable preferences; the return value carries
        // nothing.
        return null;
    }

    /**
     * Whatever the throwable carries, the mutex is unlocked with a null owner.
     */
    private static Unit releaseLock(SimpleMutex mutex, Throwable it) {
        mutex.unlock(null);
        return Unit.INSTANCE;
    }

    private static Object createMigrations(DataStoreConfig configurator, Context context) {
        // Wraps the preferences file named in the config into one PrefsMigration, so the returned
        // list always holds exactly one migration. The checks on the name and the key set throw if
        // either is null.
        Intrinsics.checkNotNullParameter(context, "it");
        String name = configurator.name;
        LinkedHashSet keysToMigrate = MigrationDefaults.allKeys;
        Intrinsics.checkNotNullParameter(name, "sharedPreferencesName");
        Intrinsics.checkNotNullParameter(keysToMigrate, "keysToMigrate");
        MigrationCheck shouldMigrate = new MigrationCheck(keysToMigrate, null, 1);
        MigrationStep migrate = new MigrationStep(3, null);
        LinkedHashSet migratedKeys = MigrationKeys.allKeys;
        return CollectionsKt.listOf(new PrefsMigration(context, name, migratedKeys, shouldMigrate, migrate));
    }

    /** Steps back through the home pager, or moves the app to the background from the first pages. */
    private static Unit onHomeBack(HomeActivity activity, OnBackPressedCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "$this$addCallback");
        HomeBinding binding = activity.binding;
        Intrinsics.checkNotNull(binding);
        // Pages 0 and 1 send the whole task to the background instead of finishing the activity.
        // Pages 2 and 3 both jump back to page 0 (2 - 2 and 3 - 3). Any higher page leaves the
        // press without effect.
        int currentItem = binding.viewPager.getCurrentItem();
        if (currentItem != 0 && currentItem != 1) {
            if (currentItem != 2) {
                if (currentItem == 3) {
                    HomeBinding pagerBinding = activity.binding;
                    Intrinsics.checkNotNull(pagerBinding);
                    ViewPager pager = pagerBinding.viewPager;
                    HomeBinding currentBinding = activity.binding;
                    Intrinsics.checkNotNull(currentBinding);
                    pager.setCurrentItem(currentBinding.viewPager.getCurrentItem() - 3);
                }
            } else {
                HomeBinding pagerBinding = activity.binding;
                Intrinsics.checkNotNull(pagerBinding);
                ViewPager pager = pagerBinding.viewPager;
                HomeBinding currentBinding = activity.binding;
                Intrinsics.checkNotNull(currentBinding);
                pager.setCurrentItem(currentBinding.viewPager.getCurrentItem() - 2);
            }
        } else {
            activity.moveTaskToBack(true);
        }
        return Unit.INSTANCE;
    }

    /** Closes the adjust panel if it is open, otherwise asks before leaving the preview. */
    private static Unit onPreviewBack(PreviewResultActivity activity, OnBackPressedCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "$this$addCallback");
        PreviewResultBinding binding = activity.binding;
        Intrinsics.checkNotNull(binding);
        // Visibility 0 is View.VISIBLE. While the adjust panel is open, back closes it instead of
        // leaving: the five buttons are re-enabled, the panel is hidden and the slider is reset to
        // selectedScaleIndex.
        if (binding.adjustPanel.getVisibility() == 0) {
            PreviewResultBinding current = activity.binding;
            Intrinsics.checkNotNull(current);
            current.backButton.setEnabled(true);
            current = activity.binding;
            Intrinsics.checkNotNull(current);
            current.saveButton.setEnabled(true);
            current = activity.binding;
            Intrinsics.checkNotNull(current);
            current.homeButton.setEnabled(true);
            current = activity.binding;
            Intrinsics.checkNotNull(current);
            current.speedButton.setEnabled(true);
            current = activity.binding;
            Intrinsics.checkNotNull(current);
            current.volumeButton.setEnabled(true);
            current = activity.binding;
            Intrinsics.checkNotNull(current);
            current.adjustPanel.setVisibility(View.GONE);
            current = activity.binding;
            Intrinsics.checkNotNull(current);
            current.valueSlider.setValue(activity.selectedScaleIndex);
        } else if (!activity.isProcessing) {
            // This is reached only when the panel is closed and isProcessing is false; while
            // processing, the press does nothing. The positive button is handled by
            // PreviewDialogClickListener and the negative one by a DismissClickListener.
            AlertBuilder dialog = new AlertBuilder(activity);
            dialog.setTitle(activity.getString(2131886546));
            dialog.setMessage(activity.getString(2131886545));
            dialog.setPositiveText(activity.getString(2131886404));
            dialog.setNegativeText(activity.getString(2131886320));
            dialog.setButtonType(ButtonType.NEGATIVE);
            dialog.setPositiveListener(new PreviewDialogClickListener(dialog, activity, 0));
            dialog.setNegativeListener(new DismissClickListener(dialog, 12));
            dialog.show();
        }
        return Unit.INSTANCE;
    }

    /** Back presses are ignored on the purchase screen. */
    private static Unit onPurchaseBack(PurchaseActivity activity, OnBackPressedCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "$this$addCallback");
        // This is only a null check on the activity; no navigation or finish happens.
        activity.getClass();
        return Unit.INSTANCE;
    }

    private static Unit onSearchBack(SearchEffectsActivity activity, OnBackPressedCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "$this$addCallback");
        AsyncTask searchTask = activity.searchTask;
        // A search task that is still pending or running is cancelled with interruption before the
        // activity finishes. A finished or absent task is left alone.
        if (searchTask != null && searchTask.getStatus() != AsyncTask.Status.FINISHED) {
            AsyncTask runningTask = activity.searchTask;
            Intrinsics.checkNotNull(runningTask);
            runningTask.cancel(true);
        }
        activity.finish();
        return Unit.INSTANCE;
    }

    /** Stops playback, cancels pending tasks and pauses image loading before closing the screen. */
    private static Unit onDetailBack(VideoDetailActivity activity, OnBackPressedCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "$this$addCallback");
        // Teardown order: the timer is cancelled, the binding's VideoView is paused and then
        // suspended, both load tasks are cancelled, image requests are paused, and only then does
        // the activity finish.
        Timer progressTimer = activity.timer;
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        ActivityVideoDetailBinding binding = activity.binding;
        Intrinsics.checkNotNull(binding);
        ((VideoView) binding.o).pause();
        ActivityVideoDetailBinding currentBinding = activity.binding;
        Intrinsics.checkNotNull(currentBinding);
        ((VideoView) currentBinding.o).suspend();
        AsyncTask downloadTask = activity.effectLoadTask;
        // Same cancel-if-unfinished rule, first for the effect load task and then for the
        // watermark load task.
        if (downloadTask != null && downloadTask.getStatus() != AsyncTask.Status.FINISHED) {
            AsyncTask runningDownload = activity.effectLoadTask;
            Intrinsics.checkNotNull(runningDownload);
            runningDownload.cancel(true);
        }
        AsyncTask renderTask = activity.watermarkLoadTask;
        if (renderTask != null && renderTask.getStatus() != AsyncTask.Status.FINISHED) {
            AsyncTask runningRender = activity.watermarkLoadTask;
            Intrinsics.checkNotNull(runningRender);
            runningRender.cancel(true);
        }
        // Pause every running or completed image request of this activity.
        com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(activity);
        // The tracker is changed only while holding the request manager's lock.
                // Requests that are neither running nor complete are left as they are.
        requestManager.pauseAllRequests();
        activity.finish();
        return Unit.INSTANCE;
    }

}
