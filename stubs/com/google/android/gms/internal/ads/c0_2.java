// Stands in for FirebaseRemoteConfigSettings and its Builder (Firebase Remote Config, not served) under the
// shrunk name com.google.android.gms.internal.ads.c0_2: a is the minimum fetch interval in seconds.
package com.google.android.gms.internal.ads;

import configfetch.ConfigFetcher;

public class c0_2 {
    public long a = ConfigFetcher.DEFAULT_MINIMUM_FETCH_INTERVAL;
}
