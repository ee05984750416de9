// Stand-in for kotlinx-serialization-core's private EMPTY_DESCRIPTOR_ARRAY (kotlinx.serialization.internal),
// under the name arrays.EmptyArrays.
package arrays;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class EmptyArrays {
    public static final SerialDescriptor[] EMPTY = new SerialDescriptor[0];

    private EmptyArrays() {
    }
}
