/*
 * Exercises the search screen against the server run by StubServerRule. search() marks the network
 * online, types a keyword and fires the search action, and the tests wait with
 * HomeActivityTest.waitFor until results or the empty state appear. They check the listed matches,
 * the intent a tapped result opens and the empty state naming the keyword. They also check paging
 * when the keyword changes: a late page of an older keyword must not mix in, a failed first page
 * clears the list, and a short page must not stop paging for the next keyword.
 */
package com.prisaren.videoeffect.activity;

import static com.prisaren.videoeffect.activity.HomeActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import com.prisaren.videoeffect.R;
import app.effect.list.SearchEffectHolder;
import model.Effect;
import stubserver.StubServer;
import stubserver.StubServerRule;

/** Search against the stand-in API server. */
@RunWith(RobolectricTestRunner.class)
public class SearchEffectsActivityServerTest {
    @Rule public StubServerRule server = new StubServerRule();

    /** Robolectric's active network lacks the internet capability that the app's network checks ask for. */
    public static void online() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The capability is attached to the currently active network, so checks that read that
        // network's capabilities see internet.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    static SearchEffectsActivity search(String keyword) {
        online();
        SearchEffectsActivity activity = Robolectric.buildActivity(SearchEffectsActivity.class).setup().get();
        activity.binding.searchEditText.setText(keyword);
        // The editor action is what a keyboard's search key triggers, so the search starts without
        // any button.
        activity.binding.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return activity;
    }

    @Test
    public void keywordListsMatches() throws Exception {
        SearchEffectsActivity activity = search("fire");
        RecyclerView list = activity.binding.recyclerView;
        // The server has two effects matching "fire", both titled with Fire.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(2, activity.results.size());
        assertEquals(2, list.getChildCount());
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.text_title)).getText().toString().contains("Fire"));
        assertTrue(((TextView) list.getChildAt(1).findViewById(R.id.text_title)).getText().toString().contains("Fire"));

        // tapping a result opens the download screen with that effect
        ((SearchEffectHolder) list.findViewHolderForAdapterPosition(1)).thumbnail.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownLoadEffectActivity.class.getName(), next.getComponent().getClassName());
        // The effect arrives as a Serializable extra under the INTENT_EFFECT resource key; its id
        // and name must match results entry 1.
        Effect effect = (Effect) next.getSerializableExtra(activity.getString(R.string.INTENT_EFFECT));
        assertEquals(activity.results.get(1).getId(), effect.getId());
        assertEquals(activity.results.get(1).getName(), effect.getName());
    }

    @Test
    public void keywordWithoutMatchShowsEmptyStateWithKeyword() throws Exception {
        SearchEffectsActivity activity = search("lava");
        waitFor(() -> activity.binding.emptyTitleText.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.binding.emptyTitleText.getVisibility());
        // The empty title quotes the keyword in double quotes.
        assertTrue(activity.binding.emptyTitleText.getText().toString().contains("\"lava\""));
        assertEquals(0, activity.binding.recyclerView.getChildCount());
    }

    /** A new keyword while the last one's next page loads lists the new keyword's results. */
    @Test
    public void newKeywordWhileNextPageLoadsListsItsOwnResults() throws Exception {
        SearchEffectsActivity activity = search("a");
        // A full first page of "a" means more may follow, so startSearch requests the next page.
        waitFor(() -> activity.results.size() >= activity.pageSize);
        activity.startSearch(); // the next page of "a" is on its way: its result waits for the main looper
        activity.binding.searchEditText.setText("fire");
        activity.binding.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Only the two "fire" results may remain: a page of "a" arriving after the new search must
        // be dropped, not appended.
        waitFor(() -> activity.results.size() == 2);
        assertEquals(2, activity.results.size());
        assertTrue(activity.results.get(0).getName().contains("Fire"));
        assertTrue(activity.results.get(1).getName().contains("Fire"));
    }

    /** A new keyword whose first page fails takes the last keyword's cards off the list. */
    @Test
    public void failedFirstPageClearsTheShownCards() throws Exception {
        SearchEffectsActivity activity = search("fire");
        RecyclerView list = activity.binding.recyclerView;
        waitFor(() -> list.getChildCount() == 2);
        // Stopping the server makes the next request fail.
        StubServer.stop();
        activity.binding.searchEditText.setText("snow");
        activity.binding.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The spinner hiding marks the end of the failed load.
        waitFor(() -> activity.binding.loadingSpinner.getVisibility() != View.VISIBLE);
        assertEquals(0, activity.results.size());
        assertEquals(0, list.getChildCount());
    }

    /** After a short page for one keyword, a new keyword still pages on to its last result. */
    @Test
    public void newKeywordPagesOnAfterShortPage() throws Exception {
        SearchEffectsActivity activity = search("fire");
        // "fire" yields only 2 results, fewer than pageSize, which is the short page.
        waitFor(() -> activity.results.size() == 2);
        activity.binding.searchEditText.setText("a");
        activity.binding.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> activity.results.size() == activity.pageSize);
        // Scrolling to the last loaded card asks for the next page; the server has 10 results for
        // "a" in all.
        activity.binding.recyclerView.scrollToPosition(activity.pageSize - 1);
        waitFor(() -> activity.results.size() == 10);
        assertEquals(10, activity.results.size());
    }
}
