/*
 * Draws a row of page dots under a RecyclerView and fills in the dot of the first visible item.
 * getItemOffsets reserves mDotsHeight pixels below every item. onDrawOver then centres one dot per
 * adapter item inside that strip. The layout manager must be a LinearLayoutManager, because
 * onDrawOver casts it.
 */
package com.nortarix.crosspromotion.carousel;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DotsIndicatorDecoration extends RecyclerView.ItemDecoration {

    private final int mRadius;
    private final int mDotsDistance;
    private final int mDotsHeight;
    private final Paint mInactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mActivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DotsIndicatorDecoration(int radius, int dotsDistance, int dotsHeight, int inactiveColor, int activeColor) {
        mRadius = radius;
        mDotsDistance = dotsDistance;
        mDotsHeight = dotsHeight;
        mInactivePaint.setColor(inactiveColor);
        mActivePaint.setColor(activeColor);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // This bottom offset is the strip the dots are drawn into, so they do not overlap item
        // content.
        outRect.bottom = mDotsHeight;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        // With zero items the loop draws nothing.
        int count = state.getItemCount();
        int step = 2 * mRadius + mDotsDistance;
        // The row spans count*step minus one gap. For example, width 100, radius 4, distance 6 and
        // 3 items give step 14 and a row of 36, so the centres are 36, 50 and 64.
        float x = (parent.getWidth() - (count * step - mDotsDistance)) / 2f + mRadius;
        // This is the vertical middle of the reserved strip, measured above the parent's bottom
        // padding.
        float y = parent.getHeight() - parent.getPaddingBottom() - mDotsHeight / 2f;
        // A partly visible first item counts as current. When no item is visible this is
        // NO_POSITION (-1), so no dot is active.
        int current = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x + i * step, y, mRadius, i == current ? mActivePaint : mInactivePaint);
        }
    }
}
