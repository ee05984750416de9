// Stand-in for a play-services-ads internal (not served) under the name adloading.AdLoadTask.
package adloading;

import com.google.android.gms.ads.internal.client.zzfm;

public class AdLoadTask {
    public zzfm adSource;
}
