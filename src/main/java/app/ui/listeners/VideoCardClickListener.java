/*
 * Animates a tapped effect card, then runs a VideoDetailCallback that opens the download screen
 * for that effect.
 */
package app.ui.listeners;

import android.view.View;

import androidx.cardview.widget.CardView;

import com.prisaren.videoeffect.activity.VideoDetailActivity;

import model.Effect;
import utils.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class VideoCardClickListener implements View.OnClickListener {
	public final CardView cardView;
	public final VideoDetailActivity activity;
	public final Effect item;
	public final int mode;

	public VideoCardClickListener(CardView cardView, VideoDetailActivity activity, Effect item, int mode) {
		this.mode = mode;
		this.cardView = cardView;
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		// The mode maps inversely: 0 gives callback mode 2, 1 gives 1, and any other value gives
		// 0. Every callback mode opens the download screen, so the choice does not change the
		// outcome.
		switch (mode) {
			case 0:
				Intrinsics.checkNotNull(cardView);
				AppUtils.animateClick(cardView, new VideoDetailCallback(activity, item, 2));
				break;
			case 1:
				Intrinsics.checkNotNull(cardView);
				AppUtils.animateClick(cardView, new VideoDetailCallback(activity, item, 1));
				break;
			default:
				Intrinsics.checkNotNull(cardView);
				AppUtils.animateClick(cardView, new VideoDetailCallback(activity, item, 0));
				break;
		}

	}
}
