package com.cyrarex.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * List with an index bar down its right edge. The bar shows the sections of the adapter, which
 * must be a SectionIndexer (for the song lists "#" and A to Z). Touching or dragging along the bar
 * jumps the list to the first row of the section under the finger and shows that section large in
 * the middle of the list.
 * <p>
 * setFastScrollEnabled turns the bar on or off instead of the platform's fast scroller;
 * setIndexEnabled hides or shows it, for lists whose order does not follow the sections.
 */
public class IndexableListView extends ListView {

    private boolean fastScrollEnabled = false;
    private boolean indexEnabled = true;
    /**
     * Section under the finger while the bar is touched, or -1.
     */
    private int currentSection = -1;
    private final float density;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF barRect = new RectF();

    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        barPaint.setColor(0x40000000);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void setFastScrollEnabled(boolean enabled) {
        fastScrollEnabled = enabled;
        invalidate();
    }

    public void setIndexEnabled(boolean enabled) {
        indexEnabled = enabled;
        currentSection = -1;
        invalidate();
    }

    private Object[] getSections() {
        ListAdapter adapter = getAdapter();
        if (fastScrollEnabled && indexEnabled && adapter instanceof SectionIndexer && adapter.getCount() > 0) {
            return ((SectionIndexer) adapter).getSections();
        }
        return null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A 20dp bar 5dp in from the right, clear of the list's top and bottom padding.
        barRect.set(w - 25 * density, getPaddingTop() + 5 * density, w - 5 * density,
                h - getPaddingBottom() - 5 * density);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Object[] sections = getSections();
        if (sections == null || sections.length == 0) {
            return;
        }
        canvas.drawRoundRect(barRect, 5 * density, 5 * density, barPaint);
        float sectionHeight = barRect.height() / sections.length;
        textPaint.setTextSize(Math.min(sectionHeight * 0.8f, 12 * density));
        for (int i = 0; i < sections.length; i++) {
            float baseline = barRect.top + sectionHeight * i + (sectionHeight - textPaint.ascent()) / 2;
            canvas.drawText(sections[i].toString(), barRect.centerX(), baseline, textPaint);
        }
        if (currentSection >= 0 && currentSection < sections.length) {
            float size = 50 * density;
            RectF preview = new RectF((getWidth() - size) / 2, (getHeight() - size) / 2,
                    (getWidth() + size) / 2, (getHeight() + size) / 2);
            canvas.drawRoundRect(preview, 5 * density, 5 * density, barPaint);
            textPaint.setTextSize(30 * density);
            canvas.drawText(sections[currentSection].toString(), preview.centerX(),
                    preview.centerY() - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getSections() != null && barRect.contains(ev.getX(), ev.getY())) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Object[] sections = getSections();
        if (sections != null && sections.length > 0) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (barRect.contains(ev.getX(), ev.getY())) {
                        jumpToSection(sections, ev.getY());
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (currentSection >= 0) {
                        jumpToSection(sections, ev.getY());
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (currentSection >= 0) {
                        currentSection = -1;
                        invalidate();
                        return true;
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Picks the section at height y of the bar, clamped to the first and last, and shows its
     * first row at the top of the list.
     */
    private void jumpToSection(Object[] sections, float y) {
        int section = (int) ((y - barRect.top) / (barRect.height() / sections.length));
        section = Math.max(0, Math.min(sections.length - 1, section));
        currentSection = section;
        setSelection(((SectionIndexer) getAdapter()).getPositionForSection(section));
        invalidate();
    }
}
