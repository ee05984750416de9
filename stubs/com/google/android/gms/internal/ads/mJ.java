// Stands in for ConfigContainer.Builder of Firebase Remote Config (not served) under its shrunk name
// com.google.android.gms.internal.ads.mJ: b holds the config values, a() builds the snapshot.
package com.google.android.gms.internal.ads;

import org.json.JSONException;
import org.json.JSONObject;

import configfetch.ConfigSnapshot;

public class mJ {
    public JSONObject b = new JSONObject();

    public ConfigSnapshot a() throws JSONException {
        return new ConfigSnapshot(new JSONObject(b.toString()));
    }
}
