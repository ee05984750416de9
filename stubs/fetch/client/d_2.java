// Stand-in for the Fetch downloader's FetchConfiguration (com.tonyodev.fetch2, not served) under its shrunk name
// d_2, with its Builder a_2; called members only.
package fetch.client;

import android.content.Context;

public final class d_2 {
    public final Context context;
    public final int concurrentLimit;

    d_2(Context context, int concurrentLimit) {
        this.context = context;
        this.concurrentLimit = concurrentLimit;
    }

    /** FetchConfiguration.Builder */
    public static final class a_2 {
        private final Context context;
        private int concurrentLimit = 1;

        public a_2(Context context) {
            this.context = context.getApplicationContext();
        }

        /** Builder.setDownloadConcurrentLimit */
        public a_2 b(int limit) {
            // A negative limit is kept in this stub; Fetch's builder throws for a limit below
            // zero.
            this.concurrentLimit = limit;
            return this;
        }

        /** Builder.build */
        public d_2 a() {
            return new d_2(context, concurrentLimit);
        }
    }
}
