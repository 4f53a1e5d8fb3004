/*
 * Stores the pager position and scroll fraction that SlidingTabLayout and TabPageChangeListener
 * pass to onViewPagerPageChanged, then redraws. onDraw reads both values to place the line under
 * the tabs and choose its colour. The colours cycle by tab index.
 */
package com.cyrarex.customui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The row of tab views inside SlidingTabLayout. It draws a line under the selected tab, sliding
 * and blending its colour towards the next tab while the pager scrolls.
 */
final class SlidingTabStrip extends LinearLayout {

    private final int indicatorThickness;
    private final Paint indicatorPaint = new Paint();
    private int[] indicatorColors = { 0xFF33B5E5 };
    private int selectedPosition;
    private float selectionOffset;

    SlidingTabStrip(Context context) {
        super(context);
        // Children do not draw on the strip, so onDraw must be asked for.
        setWillNotDraw(false);
        // Three density-independent pixels, so 9 px at density 3.
        indicatorThickness = (int) (3 * getResources().getDisplayMetrics().density);
    }

    void setSelectedIndicatorColors(int... colors) {
        indicatorColors = colors;
        invalidate();
    }

    void onViewPagerPageChanged(int position, float positionOffset) {
        selectedPosition = position;
        selectionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        int childCount = getChildCount();
        if (childCount > 0) {
            View selectedTitle = getChildAt(selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            // Colours repeat by tab index, so with two colours the third tab takes the first
            // colour again.
            int color = indicatorColors[selectedPosition % indicatorColors.length];
            // An offset of 0 means the pager has settled. The last tab has no next tab, so the
            // line stays under it.
            if (selectionOffset > 0f && selectedPosition < childCount - 1) {
                int nextColor = indicatorColors[(selectedPosition + 1) % indicatorColors.length];
                if (color != nextColor) {
                    // blendColors returns its first argument at ratio 1, so at offset 0.25 the
                    // colour has moved a quarter of the way to the next tab's colour.
                    color = blendColors(nextColor, color, selectionOffset);
                }
                View nextTitle = getChildAt(selectedPosition + 1);
                // Moves the edges in a straight line between the two tabs: a left of 0, a next
                // left of 200 and an offset of 0.25 give 50.
                left = (int) (selectionOffset * nextTitle.getLeft() + (1f - selectionOffset) * left);
                right = (int) (selectionOffset * nextTitle.getRight() + (1f - selectionOffset) * right);
            }
            indicatorPaint.setColor(color);
            // The line sits along the strip's bottom edge, inside its height.
            canvas.drawRect(left, height - indicatorThickness, right, height, indicatorPaint);
        }
    }

    /**
     * Mixes two ARGB colours; ratio 1 gives color1, 0 gives color2.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        final float inverseRatio = 1f - ratio;
        // The unsigned shift keeps alpha 0xFF as 255; a signed shift would give -1.
        float a = ((color1 >>> 24) * ratio) + ((color2 >>> 24) * inverseRatio);
        float r = (((color1 >> 16) & 0xFF) * ratio) + (((color2 >> 16) & 0xFF) * inverseRatio);
        float g = (((color1 >> 8) & 0xFF) * ratio) + (((color2 >> 8) & 0xFF) * inverseRatio);
        float b = ((color1 & 0xFF) * ratio) + ((color2 & 0xFF) * inverseRatio);
        return ((int) a << 24) | ((int) r << 16) | ((int) g << 8) | (int) b;
    }
}
