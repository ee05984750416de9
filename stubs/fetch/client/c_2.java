// Stand-in for the Fetch downloader's Fetch (com.tonyodev.fetch2, not served) under its shrunk name c_2: the
// companion `a` (Fetch.Impl) and its getInstance, named a; called members only.
package fetch.client;

public final class c_2 {
    public static final Impl a = new Impl();

    public final d_2 configuration;

    c_2(d_2 configuration) {
        this.configuration = configuration;
    }

    public static final class Impl {
        /** Fetch.Impl.getInstance(FetchConfiguration) */
        public c_2 a(d_2 configuration) {
            // Builds only a holder in this stub; Fetch's getInstance creates a working downloader.
            return new c_2(configuration);
        }
    }
}
