/*
 * Deferred action run after a card's click animation. Every mode calls openDownloadScreen with the
 * stored effect, so mode has no bearing on the result.
 */
package app.ui.listeners;

import com.prisaren.videoeffect.activity.VideoDetailActivity;

import java.util.concurrent.Callable;
import model.Effect;

import kotlin.Unit;

public final class VideoDetailCallback implements Callable {
	public final VideoDetailActivity activity;
	public final Effect item;
	public final int mode;
	public VideoDetailCallback(VideoDetailActivity activity, Effect item, int mode) {
		this.mode = mode;
		this.activity = activity;
		this.item = item;
	}

	@Override
	public Object call() {
		switch (mode) {
			case 0:
				activity.openDownloadScreen(item);
				break;
			case 1:
				activity.openDownloadScreen(item);
				break;
			default:
				activity.openDownloadScreen(item);
				break;
		}
		// Unit fills Callable's Object result.
		return Unit.INSTANCE;
	}
}
