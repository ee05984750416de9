// Stand-in for com.google.android.gms.ads.internal.client.zzbk of play-services-ads (not served here):
// the ad-load listener binder, with the one call the code makes.
package com.google.android.gms.ads.internal.client;

import android.os.RemoteException;

public interface zzbk {
    void zze(int errorCode) throws RemoteException;
}
