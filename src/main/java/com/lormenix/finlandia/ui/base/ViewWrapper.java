/*
 * A ViewHolder that keeps its row view typed as V, so adapters can bind it without casting.
 */
package com.lormenix.finlandia.ui.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewWrapper<V extends View> extends RecyclerView.ViewHolder {

    private final V view;

    public ViewWrapper(V itemView) {
        super(itemView);
        view = itemView;
    }

    public V getView() {
        return view;
    }
}
