/*
 * Holds one guide entry whose fields are filled from outside. The image path is built on each call
 * from the context's effect folder rather than being stored.
 */
package model;

import android.content.Context;

import app.effect.EffectPaths;

/**
 * One step of an effect's recording guide, read from the effect's tutorial/json.txt: from time (in ms of the
 * effect's sound) the record screen shows the step's image, a file in the effect's tutorial folder.
 */
public final class GuideStep {
    private long time;
    private String image;

    public long getTime() {
        return time;
    }

    /** The image file of this step: sourceEffectDir/zipFileName/tutorial/image. */
    public String getImagePath(Context context, String zipFileName) {
        return EffectPaths.sourceEffectDir(context) + "/" + zipFileName + "/tutorial/" + image;
    }
}
