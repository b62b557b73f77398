/*
 * Keeps a row's view binding, with the binding's root as itemView, so adapters can reach child
 * views directly.
 */
package com.elrivia.oxygen.base;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public class BaseViewHolder<B extends ViewBinding> extends RecyclerView.ViewHolder {
    public B binding;

    public BaseViewHolder(@NonNull B binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
