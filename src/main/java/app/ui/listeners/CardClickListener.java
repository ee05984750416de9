/*
 * Plays the click animation on an ad card and then runs an AdClickCallback for it, with the card's
 * index choosing the analytics label.
 */
package app.ui.listeners;

import android.view.View;

import androidx.cardview.widget.CardView;

import com.prisaren.videoeffect.activity.VideoDetailActivity;

import utils.AppUtils;
import app.video.VideoItem;

import kotlin.jvm.internal.Intrinsics;

public final class CardClickListener implements View.OnClickListener {
	public final int index;
	public final CardView cardView;
	public final VideoDetailActivity activity;
	public final VideoItem item;
	public CardClickListener(CardView cardView, VideoDetailActivity activity, VideoItem item, int index) {
        this.index = index;
		this.cardView = cardView;
		this.activity = activity;
		this.item = item;
	}

	public final void onClick(View view) {
		// The index maps inversely: index 0 passes kind 1, which logs "Click Ad 1", and any other
		// index passes kind 0, which logs "Click Ad 2".
		switch (index) {
			case 0:
				Intrinsics.checkNotNull(cardView);
				AppUtils.animateClick(cardView, new AdClickCallback(activity, item, 1));
				break;
			default:
				Intrinsics.checkNotNull(cardView);
				AppUtils.animateClick(cardView, new AdClickCallback(activity, item, 0));
				break;
		}
	}
}
