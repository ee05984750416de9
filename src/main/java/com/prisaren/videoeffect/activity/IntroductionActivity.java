/*
 * Sets up the pager and a next button that moves one page at a time. On the last page, the button
 * marks the introduction as done and hands over to the purchase screen, with an extra saying where
 * it came from. updateSlogan runs once at creation so the first page has its text before any page
 * change.
 */
package com.prisaren.videoeffect.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.prisaren.videoeffect.R;

import app.databinding.ActivityIntroductionBinding;
import app.ui.listeners.IntroAdapter;
import app.ui.listeners.PageChangeDispatcher;

/**
 * First-run introduction: a pager of intro images (IntroAdapter) with indicator dots and a slogan
 * per page (PageChangeDispatcher kind 0). Finishing it stores KEY_FINISH_INTRODUCTION_STATUS, which
 * the splash screen reads, and opens the subscription screen, which goes on to Home when closed.
 */
public final class IntroductionActivity extends AppCompatActivity {
    public ActivityIntroductionBinding binding;

    /**
     * One slogan resource per page, in page order.
     */
    private static final int[] SLOGANS = {R.string.intro_slogan_1, R.string.intro_slogan_2, R.string.intro_slogan_3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityIntroductionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.introPager.setAdapter(new IntroAdapter(this));
        binding.introPager.registerOnPageChangeCallback(new PageChangeDispatcher(this));
        binding.introNextButton.setOnClickListener(view -> {
            // With three pages, pressing next on page 2 gives 3, which is not below the count, so
            // the introduction finishes instead of paging.
            int next = binding.introPager.getCurrentItem() + 1;
            if (next < binding.introPager.getAdapter().getItemCount()) {
                binding.introPager.setCurrentItem(next);
            } else {
                finishIntroduction();
            }
        });
        updateSlogan();
    }

    /** Shows the slogan of the current page. */
    public void updateSlogan() {
        int page = binding.introPager.getCurrentItem();
        // Clamping sends any page past the last slogan to the last one, so an adapter with more
        // pages never indexes past the array.
        binding.sloganText.setText(SLOGANS[Math.min(page, SLOGANS.length - 1)]);
    }

    /**
     * Marks the introduction as seen, then replaces this screen with the purchase screen.
     */
    private void finishIntroduction() {
        // File and key share one name, as the splash screen reads it.
        SharedPreferences.Editor editor = getSharedPreferences("KEY_FINISH_INTRODUCTION_STATUS", 0).edit();
        editor.putBoolean("KEY_FINISH_INTRODUCTION_STATUS", true);
        editor.apply();
        Intent intent = new Intent(this, PurchaseActivity.class);
        // Tells the purchase screen it was opened from the introduction.
        intent.putExtra("KEY_IS_FROM_INTRODUCTION_PAGE", true);
        startActivity(intent);
        // Finishing drops this screen from the back stack, so back from the purchase screen does
        // not return here.
        finish();
    }
}
