// Stand-in for a play-services-measurement-impl internal (merged into app.effect.page.RunnableTask2) under the
// name analytics.Flags.
package analytics;

public final class Flags {
    public static final FlagValue batchUpload = new FlagValue(Boolean.FALSE);
    public static final FlagValue uploadLatency = new FlagValue(0L);
    public static final FlagValue triggerUriMaxAge = new FlagValue(0L);
    public static final FlagValue uploadDelay = new FlagValue(0L);

    private Flags() {
    }
}
