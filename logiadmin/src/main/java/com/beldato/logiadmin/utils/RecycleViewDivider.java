/*
 * Decorates RecyclerView items with a one-pixel light-grey line. getItemOffsets reserves that
 * pixel beside each item, and onDraw paints a rectangle into it for each attached child. For the
 * HORIZONTAL value the line sits below each child and spans the padded width. Any other value puts
 * it to the right of each child across the padded height.
 */
package com.beldato.logiadmin.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * One-pixel grey line between rows (HORIZONTAL) or between columns (VERTICAL).
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private final Paint paint;
    private final int orientation;
    /**
     * Thickness in pixels, used both for the reserved offset and for the drawn rectangle, so the
     * two line up.
     */
    private final int size = 1;

    public RecycleViewDivider(Context context, int orientation) {
        this.orientation = orientation;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.LTGRAY);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            // Only the bottom is offset, so the last item also gets a line below it.
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are drawn. For example, with 5 rows laid out, 5 lines are
        // painted, each from a child's bottom to bottom + 1.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                c.drawRect(parent.getPaddingLeft(), child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight(), child.getBottom() + size, paint);
            } else {
                c.drawRect(child.getRight(), parent.getPaddingTop(),
                        child.getRight() + size, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
