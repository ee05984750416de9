// Stand-in for a helper of kotlinx.serialization.json.internal (JsonNamesMap.kt; kotlinx-serialization-json,
// not served) under its shrunk name v6.g_2: the naming-strategy lookup whose result the caller ignores.
package v6;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class g_2 {
    private g_2() {
    }

    public static Object f(SerialDescriptor descriptor, u6.b_2 json) {
        return null;
    }
}
