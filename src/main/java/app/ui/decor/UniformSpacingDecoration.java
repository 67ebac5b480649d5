/*
 * Gives every item the same spacing on its left, right and top and none at the bottom; with
 * spacing 8, two side-by-side items end up 16 apart.
 */
package app.ui.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


public final class UniformSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public UniformSpacingDecoration(int spacing){
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int spacing = this.spacing;
        outRect.right = spacing;
        outRect.left = spacing;
        outRect.top = spacing;
    }
}
