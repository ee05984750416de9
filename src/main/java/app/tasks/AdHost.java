/*
 * Holds only its kind; onShowAdComplete is the method AppOpenContentCallback calls once the ad
 * closes.
 */
package app.tasks;

/**
 * What is left to do once a full-screen ad is gone (AppOpenContentCallback calls it). Kind 29,
 * the app-open ad of a foreground start, has nothing left to do.
 */
public final class AdHost {
    public final int kind;

    public AdHost(int kind) {
        this.kind = kind;
    }

    public void onShowAdComplete() {
    }
}
