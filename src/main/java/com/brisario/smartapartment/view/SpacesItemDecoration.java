/*
 * Adds `space` pixels below every RecyclerView item except the last, giving vertical gaps only
 * between items.
 */
package com.brisario.smartapartment.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    public int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Compares with the adapter's item count. For 5 items, positions 0 to 3 get the gap and
        // position 4 gets 0.
        if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1)
            outRect.bottom = 0;
        else
            outRect.bottom = space;
    }
}
