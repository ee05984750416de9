/*
 * Opens an item's link and logs which of two ad cards was tapped, and runs as the deferred action
 * after a card's click animation. The kind field only picks the analytics label: kind 0 logs id 2
 * and any other kind logs id 1.
 */
package app.ui.listeners;

import android.os.Bundle;

import com.prisaren.videoeffect.activity.VideoDetailActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.Callable;
import utils.AppUtils;
import app.video.VideoItem;

import kotlin.Unit;

public final class AdClickCallback implements Callable {
	public final VideoDetailActivity activity;
	public final VideoItem item;
	public final int kind; 

	public AdClickCallback(VideoDetailActivity activity, VideoItem item, int kind) {
		this.kind = kind;
		this.activity = activity;
		this.item = item;
	}

	@Override
	public Object call() {
		// Both branches open the same URL first, and only the logged name and id differ, so kind
		// changes analytics and nothing else.
		switch (kind) {
			case 0: { 
				AppUtils.openUrl(activity, item.getUrl());
				Bundle params = new Bundle();
				params.putString("item_name", "Click Ad 2");
				params.putInt("item_id", 2);
				// Each tap is logged as the standard select_item event, keyed by item_name and
				// item_id.
				FirebaseAnalytics.getInstance(activity).logEvent("select_item", params);
				break;
			}
			default: { 
				AppUtils.openUrl(activity, item.getUrl());
				Bundle params = new Bundle();
				params.putString("item_name", "Click Ad 1");
				params.putInt("item_id", 1);
				FirebaseAnalytics.getInstance(activity).logEvent("select_item", params);
				break;
			}
		}
		// Unit fills Callable's Object result, and callers get no value.
		return Unit.INSTANCE;
	}
}
