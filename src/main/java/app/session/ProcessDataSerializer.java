/*
 * Converts ProcessData to and from a two-element structure described by the descriptor built in
 * the static block: element 0 is the int pid and element 1 the String uuid. serialize writes both
 * in index order. deserialize reads elements in whatever order the decoder reports them, records
 * which ones arrived in a bitmask, and passes that mask to the ProcessData constructor.
 * childSerializers lists the element serializers in the same index order.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

public final class ProcessDataSerializer implements serialinternal.GeneratedSerial {

    private static final descriptors.Measurable descriptor;

    public static final ProcessDataSerializer INSTANCE = new ProcessDataSerializer();

    @Override
    public final descriptors.Measurable getDescriptor() {
        return ProcessDataSerializer.descriptor;
    }

    @Override
    public final serialization.Serial[] childSerializers() {
        // Order matters: position 0 must be the int serializer for pid and position 1 the string
        // serializer for uuid, matching the descriptor's element indices.
        return new serialization.Serial[] {serialinternal.IntSerial.INSTANCE, serialinternal.StringSerial.INSTANCE};
    }

    @Override
    public final Object deserialize(decoding.StructureReader decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        descriptors.Measurable descriptor = ProcessDataSerializer.descriptor;
        decoding.StructureReader composite = decoder.beginStructure(descriptor);
        int mask = 1;
        String uuid = null;
        int pid = 0;
        // Bit 1 marks pid as read and bit 2 marks uuid. Reading both yields 3, while reading only
        // uuid yields 2 and leaves pid at 0.
        int defaultValue = 0;
        while (mask != 0) {
            int index = composite.decodeElementIndex(descriptor);
            // An index of -1 means the decoder has no more elements and ends the loop; any index
            // other than -1, 0 or 1 throws UnknownFieldError.
            if (index != -1) {
                if (index != 0) {
                    if (index != 1)
                        throw new serialization.UnknownFieldError(index);
                    uuid = composite.decodeStringElement(descriptor, 1);
                    defaultValue |= 2;
                } else {
                    pid = composite.decodeIntElement(descriptor, 0);
                    defaultValue |= 1;
                }

            } else
                mask = 0;
        }
        composite.endStructure(descriptor);
        return new ProcessData(defaultValue, pid, uuid);
    }

    @Override
    public final void serialize(encoding.StructureWriter encoder, Object data) {
        ProcessData processData = (ProcessData) data;
        Intrinsics.checkNotNullParameter(processData, "value");
        descriptors.Measurable descriptor = ProcessDataSerializer.descriptor;
        encoding.StructureWriter composite = encoder.beginStructure(descriptor);
        composite.encodeElement(descriptor, 0);
        composite.encodeInt(processData.pid);
        composite.encodeStringElement(descriptor, 1, processData.uuid);
        composite.endStructure(descriptor);
    }

    static {
        // The 2 passed to the constructor matches the two addElement calls, and names are
        // registered in index order, pid then uuid.
        serialinternal.PluginDescriptor pluginDescriptor = new serialinternal.PluginDescriptor("com.google.firebase.sessions.ProcessData", INSTANCE, 2);
        pluginDescriptor.addElement("pid", false);
        pluginDescriptor.addElement("uuid", false);
        descriptor = pluginDescriptor;
    }

}
