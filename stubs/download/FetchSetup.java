// Stand-in for the holder of the app's Fetch downloader instance (the Fetch library is not served); called
// members only.
package download;

public final class FetchSetup {
    public static Object instance;

    private FetchSetup() {
    }

    public static void configure(Object fetch) {
        instance = fetch;
    }
}
