/*
 * A RecyclerView subclass that only forwards the two attribute-set constructors to RecyclerView
 * and adds no behavior.
 */
package com.beltera.mcs.views.dynamiclink;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class DynamicLinkRecyclerView extends RecyclerView {
    /**
     * With no Context-only constructor it can be created only with an attribute set, as layout
     * inflation does.
     */
    public DynamicLinkRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicLinkRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
