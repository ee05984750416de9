/*
 * Loads effects tied to one video on a background thread and shows up to three of them as
 * thumbnail cards in VideoDetailActivity. doInBackground builds a GET URL from a resolved base
 * path plus five query parameters: video id, number, default text, platform and a false flag. It
 * makes up to three attempts and returns the data list of the first response whose code is 1, or
 * null. onPostExecute then binds the first effect to card 1, and for premium accounts with at
 * least three results it also binds effects two and three to cards 2 and 3.
 */
package app.effects;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.connection.RealCall;
import model.Effect;
import app.effect.EffectPaths;
import app.ui.listeners.ActivityHolder;
import app.ui.listeners.VideoCardClickListener;
import api.ApiResponse;
import com.google.gson.Gson;
import com.bumptech.glide.request.RequestOptions;

import android.os.AsyncTask;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.prisaren.videoeffect.R;
import com.prisaren.videoeffect.activity.VideoDetailActivity;

import java.util.List;

public final class VideoDetailEffectsTask extends AsyncTask<Void, Void, List<Effect>> {

    // Each array holds string resource ids that are joined into one query parameter name
    public final Integer[] firstKeys;
    public final VideoDetailActivity activity;
    public final Integer[] flagKeys;
    public final long videoId;
    public final int number;

    /**
     * While this is null onPostExecute skips all UI work, so it must be assigned before the task
     * completes.
     */
    public ActivityHolder holder;

    public final Integer[] numberKeys;
    public final Integer[] textKeys;
    public final Integer[] platformKeys;

    /**
     * Only videoId and number vary per task, and the key arrays are the same for every instance.
     */
    public VideoDetailEffectsTask(VideoDetailActivity videoDetailActivity, long videoId, int number) {
        Integer[] firstKeyIds = {2131886236, 2131886199};
        this.firstKeys = firstKeyIds;
        Integer[] numberKeyIds = {2131886249, 2131886206, 2131886249, 2131886148, 2131886206, 2131886449, 2131886088, 2131886397, 2131886095, 2131886106, 2131886227, 2131886206};
        this.numberKeys = numberKeyIds;
        Integer[] textKeyIds = {2131886479, 2131886428, 2131886243, 2131886206, 2131886397};
        this.textKeys = textKeyIds;
        Integer[] platformKeyIds = {2131886094, 2131886098};
        this.platformKeys = platformKeyIds;
        Integer[] flagKeyIds = {2131886236, 2131886454, 2131886099, 2131886206, 2131886454, 2131886479, 2131886092, 2131886428, 2131886199, 2131886206};
        this.flagKeys = flagKeyIds;
        this.activity = videoDetailActivity;
        this.videoId = videoId;
        this.number = number;
    }

    @Override
    public final List<Effect> doInBackground(Void... params) {
        HttpUrl httpUrl;
        List<Effect> effects1;

        // Up to three attempts; a failed attempt is logged and the next one follows
        for (int attempts = 1; attempts <= 3; attempts++) {
            String str = EffectPaths.resolveApiPath(activity, EffectPaths.sharedRootPathResIds15); // settingsResIds: sibling of SearchEffectsTask's sharedRootPathResIds14
            try {
                try {
                    HttpUrl.Builder builder = new HttpUrl.Builder();
                    // A null base makes str parse as an absolute URL, and a malformed one raises
                    // IllegalArgumentException, which is caught below.
                    builder.parse$okhttp(null, str);
                    httpUrl = builder.build();
                } catch (IllegalArgumentException unused) {
                    httpUrl = null;
                }
                HttpUrl.Builder builder = httpUrl.newBuilder();
                String joinStrings = EffectPaths.joinResourceStrings(activity, firstKeys);
                // Both numeric values are sent as decimal strings, for example videoId 42 becomes
                // "42".
                builder.addQueryParameter(joinStrings, String.valueOf(videoId));
                String joinStrings2 = EffectPaths.joinResourceStrings(activity, numberKeys);
                builder.addQueryParameter(joinStrings2, String.valueOf(number));
                String joinStrings3 = EffectPaths.joinResourceStrings(activity, textKeys);
                builder.addQueryParameter(joinStrings3, EffectPaths.resolveDefaultText(activity));
                String joinStrings4 = EffectPaths.joinResourceStrings(activity, platformKeys);
                builder.addQueryParameter(joinStrings4, "Android");
                String joinStrings5 = EffectPaths.joinResourceStrings(activity, flagKeys);
                // The flag is always sent as "false".
                builder.addQueryParameter(joinStrings5, String.valueOf(false));
                String url = builder.build().toString();
                OkHttpClient repository = EffectPaths.defaultConfig;
                Request.Builder formBuilder = new Request.Builder();
                formBuilder.url(url);
                // The false argument makes this a plain HTTP call, and execute blocks until the
                // response arrives.
                RealCall call = new RealCall(repository, formBuilder.build(), false);
                // The full body is read into a string before Gson parses it.
                String json = call.execute().body().string();
                ApiResponse apiResponse = (ApiResponse) new Gson().fromJson(json, ApiResponse.class);
                // Success requires code 1, and only then is the data list returned without further
                // attempts.
                if (apiResponse.getCode() == 1) {
                    effects1 = apiResponse.getData();
                    return effects1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public final void onPostExecute(List<Effect> effects) {
        super.onPostExecute(effects);
        // Guards against a missing holder and a destroyed activity before any views are touched.
        if (this.holder != null && !EffectPaths.isActivityDestroyed(this.activity)) {
            // Views are looked up on the holder's activity, not on the activity field.
            VideoDetailActivity activity = this.holder.activity;

            // A null or empty result leaves all three cards untouched.
            if (effects != null && !effects.isEmpty()) {
                effects.size();

                // This second check also stops binding when the activity is finishing.
                if (activity.isDestroyed() || activity.isFinishing() || effects.isEmpty()) {
                    return;
                }

                // The first effect is bound regardless of account status, at index 0.
                Effect effect1 = effects.get(0);
                ImageView firstImage = activity.findViewById(R.id.imgEffect1);
                CardView firstCard = activity.findViewById(R.id.layCardView1);

                // Glide loads the thumbnail with default RequestOptions into the image view.
                Glide.with(activity).load(effect1.getThumbnail()).apply(new RequestOptions()).into(firstImage);
                // The listener receives the card, activity, effect and its position in the list.
                firstImage.setOnClickListener(new VideoCardClickListener(firstCard, activity, effect1, 0));

                // Either of two SharedPreferences files, each holding a boolean under its own name
                // and defaulting to false, grants premium. With premium and two results only card
                // 1 is filled, while without premium card 1 alone is filled however many results
                // there are.
                if ((activity.getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT", 0).getBoolean("KEY_IS_PREMIUM_ACCOUNT", false) ||
                        activity.getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT_MANUAL", 0).getBoolean("KEY_IS_PREMIUM_ACCOUNT_MANUAL", false)) &&
                        (effects.size() >= 3)) {

                    // Indices 1 and 2 are in range because the size check above requires at least
                    // three effects.
                    Effect effect2 = effects.get(1);
                    ImageView secondImage = activity.findViewById(R.id.imgEffect2);
                    CardView secondCard = activity.findViewById(R.id.layCardView2);
                    Glide.with(activity).load(effect2.getThumbnail()).apply(new RequestOptions()).into(secondImage);
                    secondImage.setOnClickListener(new VideoCardClickListener(secondCard, activity, effect2, 1));

                    Effect effect3 = effects.get(2);
                    ImageView thirdImage = activity.findViewById(R.id.imgEffect3);
                    CardView thirdCard = activity.findViewById(R.id.layCardView3);
                    Glide.with(activity).load(effect3.getThumbnail()).apply(new RequestOptions()).into(thirdImage);
                    thirdImage.setOnClickListener(new VideoCardClickListener(thirdCard, activity, effect3, 2));

                }
            }
        }
    }

    /**
     * Adds nothing to the default behaviour.
     */
    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }
}
