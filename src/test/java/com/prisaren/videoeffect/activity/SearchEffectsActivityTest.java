/*
 * Checks that submitting an empty search field through the keyboard's search action starts no
 * search task and leaves the screen idle: the spinner, the empty-result title and the clear icon
 * all stay hidden.
 */
package com.prisaren.videoeffect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Search without the server: an empty field starts nothing. */
@RunWith(RobolectricTestRunner.class)
public class SearchEffectsActivityTest {
    @Test
    public void emptyFieldStartsNoSearch() {
        SearchEffectsActivity search = Robolectric.buildActivity(SearchEffectsActivity.class).setup().get();
        search.binding.searchEditText.setText("");
        // onEditorAction with IME_ACTION_SEARCH reaches the field's editor-action listener, which
        // is where the screen decides whether to start a search.
        search.binding.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Idling first lets any posted work run, so a null searchTask means no task was ever
        // started, not one still waiting to be created.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(search.searchTask);
        assertNotEquals(View.VISIBLE, search.binding.loadingSpinner.getVisibility());
        assertEquals(View.INVISIBLE, search.binding.emptyTitleText.getVisibility());
        assertEquals(View.INVISIBLE, search.binding.searchIconView.getVisibility()); // the clear icon shows only with text
    }
}
