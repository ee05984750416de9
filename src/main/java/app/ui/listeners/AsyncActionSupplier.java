/*
 * Runs one of several deferred actions as a Kotlin Function0, chosen by kind, on the two objects
 * given at construction. The types of those objects depend on kind. Kinds 1 to 3 take an
 * effect-list adapter and an Effect, clear the adapter's flag and open DownLoadEffectActivity for
 * that effect. Kind 0 takes a DownLoadEffectActivity and a BillingClient and ends billing. Any
 * other kind takes a serial descriptor and a u6.b_2 and builds a lookup from extra element names
 * to element indices. Each branch casts without checking, so the creator must pair kind with
 * matching object types.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.prisaren.videoeffect.activity.DownLoadEffectActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import model.Effect;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.effect.list.EffectListAdapter;
import app.effect.list.MixedEffectAdapter;
import app.effect.list.SearchEffectAdapter;
import kotlin.jvm.internal.Intrinsics;

/**
 * The fields are final; second and third are untyped and are interpreted only inside invoke.
 */
public final class AsyncActionSupplier implements Function0 {
    public final int kind;
    public final Object second;
    public final Object third;

    public AsyncActionSupplier(int kind, Object second, Object third) {
        this.kind = kind;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        int n = this.kind;
        Object object2 = this.second;
        // Kinds other than 0 to 3, including negative ones, reach default; case 0 has no body and
        // falls out of the switch to the billing code after it.
        switch (n) {
            default: {
                kotlinx.serialization.descriptors.SerialDescriptor descriptor = (kotlinx.serialization.descriptors.SerialDescriptor)object2;
                u6.b_2 json = (u6.b_2)this.third;
                Map map = new LinkedHashMap();
                json.a.getClass();
                v6.g_2.f(descriptor, json);
                int count = descriptor.getElementsCount();
                // Reuses n as the element index; kind is not read again once the switch has picked
                // this branch.
                for (n = 0; n < count; ++n) {
                    Iterable iterable = descriptor.getElementAnnotations(n);
                    ArrayList list = new ArrayList();
                    for (Object element : iterable) {
                        if (element instanceof u6.d_2) {
                            list.add(element);
                        }
                    }
                    // Only an element with exactly one u6.d_2 annotation contributes names; zero,
                    // two or more such annotations yield null, and the element is skipped.
                    u6.d_2 namesAnnotation = (u6.d_2)(list.size() == 1 ? list.get(0) : null);
                    if (namesAnnotation == null) continue;
                    String[] names = namesAnnotation.names();
                    if (names == null) continue;
                    for (String name : names) {
                        // Depends only on the descriptor, not on the name, and only picks the
                        // wording of the error message.
                        String elementKind = Intrinsics.areEqual((Object)descriptor.getKind(), (Object)kotlinx.serialization.descriptors.SerialKind.ENUM.INSTANCE) ? "enum value" : "property";
                        // A name already mapped to an earlier element, or repeated within the same
                        // element, is a conflict. Example: element 0 lists {x, y} and element 2
                        // lists {y}; at element 2, y already maps to 0, so the message names both
                        // elements and the exception ends the build.
                        if (map.containsKey(name)) {
                            String message = "The suggested name '" + name + "' for " + elementKind + " " + descriptor.getElementName(n)
                                    + " is already one of the names for " + elementKind + " "
                                    + descriptor.getElementName(((Number)kotlin.collections.MapsKt.getValue(map, name)).intValue()) + " in " + descriptor;
                            Intrinsics.checkNotNullParameter((Object)message, "message");
                            throw new kotlinx.serialization.SerializationException(message);
                        }
                        // Maps each accepted name to its element index, keeping LinkedHashMap
                        // insertion order.
                        map.put(name, n);
                    }
                }
                // An empty result returns MapsKt.emptyMap() instead of the new LinkedHashMap.
                return map.isEmpty() ? kotlin.collections.MapsKt.emptyMap() : map;
            }
            case 3: {
                SearchEffectAdapter searchEffectAdapter = (SearchEffectAdapter)object2;
                Effect effect = (Effect)this.third;
                // Clears active before starting the download screen; the Effect travels as an
                // intent extra keyed by a string resource.
                searchEffectAdapter.active = false;
                Context context = searchEffectAdapter.activity;
                Intent intent = new Intent(context, DownLoadEffectActivity.class);
                intent.putExtra(context.getString(2131886244), effect);
                context.startActivity(intent);
                return Unit.INSTANCE;
            }
            case 2: {
                EffectListAdapter effectListAdapter = (EffectListAdapter)object2;
                Effect effect = (Effect)this.third;
                // Same flow as kind 3, but the context comes from the adapter's context field
                // instead of activity.
                effectListAdapter.active = false;
                Context context = effectListAdapter.context;
                Intent intent = new Intent(context, DownLoadEffectActivity.class);
                intent.putExtra(context.getString(2131886244), effect);
                context.startActivity(intent);
                return Unit.INSTANCE;
            }
            case 1: {
                MixedEffectAdapter mixedEffectAdapter = (MixedEffectAdapter)object2;
                Effect effect = (Effect)this.third;
                // Kind 1 clears enabled instead of active and asserts that context is non-null
                // before reading the extra key from it.
                mixedEffectAdapter.enabled = false;
                Context context = mixedEffectAdapter.context;
                Intent intent = new Intent(context, DownLoadEffectActivity.class);
                Intrinsics.checkNotNull((Object)context);
                intent.putExtra(context.getString(2131886244), effect);
                context.startActivity(intent);
                return Unit.INSTANCE;
            }
            case 0: 
        }
        DownLoadEffectActivity downLoadEffectActivity = (DownLoadEffectActivity)object2;
        BillingClient billingClient = (BillingClient)this.third;
        // Kind 0 clears billingStarted before ending the BillingClient connection.
        downLoadEffectActivity.billingStarted = false;
        billingClient.endConnection();
        return Unit.INSTANCE;
    }
}
