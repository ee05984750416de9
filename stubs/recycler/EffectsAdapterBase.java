// Stand-in for androidx.recyclerview.widget.RecyclerView.Adapter (recyclerview) under the name
// recycler.EffectsAdapterBase: the real Adapter, typed to recycler.BaseViewHolder; it adds nothing.
package recycler;

import androidx.recyclerview.widget.RecyclerView;

public abstract class EffectsAdapterBase extends RecyclerView.Adapter<BaseViewHolder> {
}
