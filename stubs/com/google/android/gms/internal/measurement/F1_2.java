// Stand-in for a CameraX observable provider (CameraX camera-camera2/camera-core internals, not served) under its shrunk name; only the members that the library branches of app.ui.listeners.MultiActionRunnable call.
package com.google.android.gms.internal.measurement;

public class F1_2 {
}
