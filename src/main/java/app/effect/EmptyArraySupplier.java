package app.effect;

import java.util.ArrayList;
import java.util.Collection;

import values.Unit;
import measure.Measurable;
import arrays.EmptyArrays;
import arrays.MeasurableSource;
import functions.Callback;

public final class EmptyArraySupplier implements Callback {
    public final int mode;

    public EmptyArraySupplier() {
        this.mode = 0;
    }

    public EmptyArraySupplier(MeasurableSource measurableSource) {
        this.mode = 1;
    }

    @Override
    public final Object get() {
        switch (this.mode) {
            case 0:
                return Unit.INSTANCE;
            default:
                Collection arrayList = new ArrayList(0);
                if (!(!arrayList.isEmpty())) {
                    arrayList = null;
                }
                Measurable[] measurableArr;
                if (arrayList != null) {
                    measurableArr = (Measurable[]) arrayList.toArray(new Measurable[0]);
                    if (measurableArr != null) {
                        return measurableArr;
                    }
                }
                measurableArr = EmptyArrays.EMPTY;
                return measurableArr;
        }
    }
}
