/*
 * Acts as a zero-argument function whose result depends on the constructor used. Mode 0 returns
 * Kotlin's Unit, and mode 1 returns an empty SerialDescriptor array.
 */
package app.effect;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.Unit;
import kotlinx.serialization.descriptors.SerialDescriptor;
import arrays.EmptyArrays;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlin.jvm.functions.Function0;

public final class EmptyArraySupplier implements Function0<Object> {
    public final int mode;

    public EmptyArraySupplier() {
        this.mode = 0;
    }

    /**
     * The descriptor argument is not stored; this constructor only selects mode 1.
     */
    public EmptyArraySupplier(PluginGeneratedSerialDescriptor measurableSource) {
        this.mode = 1;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return Unit.INSTANCE;
            default:
                // The list is created empty, so the emptiness check always nulls it and the shared
                // EmptyArrays.EMPTY array is always returned.
                Collection arrayList = new ArrayList(0);
                if (!(!arrayList.isEmpty())) {
                    arrayList = null;
                }
                SerialDescriptor[] measurableArr;
                if (arrayList != null) {
                    measurableArr = (SerialDescriptor[]) arrayList.toArray(new SerialDescriptor[0]);
                    if (measurableArr != null) {
                        return measurableArr;
                    }
                }
                measurableArr = EmptyArrays.EMPTY;
                return measurableArr;
        }
    }
}
