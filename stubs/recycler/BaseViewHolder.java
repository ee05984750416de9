// Stand-in for androidx.recyclerview.widget.RecyclerView.ViewHolder (recyclerview) under the name
// recycler.BaseViewHolder: the real ViewHolder; it adds nothing.
package recycler;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
