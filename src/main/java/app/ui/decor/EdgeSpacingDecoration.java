/*
 * Spaces list items by layout direction: each item gets full spacing on its trailing side, and the
 * first item also gets it on its leading side. Every item gets full spacing on top and half
 * spacing on the bottom.
 */
package app.ui.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


import app.ui.util.FontUtils;

public final class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {
    public final boolean isTopOnly;
    public final int spacing;
    public boolean isRtl = false;
    public EdgeSpacingDecoration(int spacing){
        this.spacing = spacing;
        this.isTopOnly = false;
        try {
            // If the context or its configuration can't be read, isRtl stays false and
            // left-to-right offsets are used.
            isRtl = FontUtils.getContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        } catch (Throwable ignored) { }
    }
    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final boolean rtl = this.isRtl;
        final int spacing = this.spacing;
        if (rtl) {
            outRect.left = spacing;
        } else {
            outRect.right = spacing;
        }
        outRect.bottom = outRect.top = spacing / 2 ;

        if (this.isTopOnly) {
            outRect.left = spacing;
        } else {
            // A missing holder counts as position -1 and so gets no leading spacing; with spacing
            // 16, left to right, the first item gets 16 left and 16 right, later items get 0 left
            // and 16 right, and all items get 16 top and 8 bottom.
            final RecyclerView.ViewHolder h = parent.getChildViewHolder(view);
            // Only the first item gets spacing on its leading edge
            if((h != null ? h.getAdapterPosition() : -1) == 0) {
                if (rtl) {
                    outRect.right = spacing;
                } else {
                    outRect.left = spacing;
                }
            } else {
                if (rtl) {
                    outRect.right = 0;
                } else {
                    outRect.left = 0;
                }
            }

            outRect.top = spacing;
        }
    }
}
