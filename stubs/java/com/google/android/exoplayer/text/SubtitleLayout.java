// Stand-in for ExoPlayer v1 com.google.android.exoplayer.text.SubtitleLayout, which no registry
// serves. It draws the current cues' text centred near the bottom, in the caption style's colours,
// at a text size that is a fraction of its height.
package com.google.android.exoplayer.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Collections;
import java.util.List;

public final class SubtitleLayout extends View {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint();
    private List<Cue> cues = Collections.emptyList();
    private float fractionalTextSize = 0.0533f;

    public SubtitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setStyle(CaptionStyleCompat.DEFAULT);
    }

    public void setStyle(CaptionStyleCompat style) {
        textPaint.setColor(style.foregroundColor);
        backgroundPaint.setColor(style.backgroundColor);
        invalidate();
    }

    public void setFractionalTextSize(float fractionalTextSize) {
        this.fractionalTextSize = fractionalTextSize;
        invalidate();
    }

    public void setCues(List<Cue> cues) {
        this.cues = cues != null ? cues : Collections.<Cue>emptyList();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        textPaint.setTextSize(fractionalTextSize * getHeight());
        float lineHeight = textPaint.getFontSpacing();
        // The last cue sits on the bottom line, earlier ones above it.
        float baseline = getHeight() - lineHeight * 0.5f;
        for (int i = cues.size() - 1; i >= 0; i--) {
            CharSequence text = cues.get(i).text;
            if (text == null) {
                continue;
            }
            String line = text.toString();
            float halfWidth = textPaint.measureText(line) / 2f;
            float centerX = getWidth() / 2f;
            canvas.drawRect(centerX - halfWidth, baseline + textPaint.ascent(), centerX + halfWidth,
                    baseline + textPaint.descent(), backgroundPaint);
            canvas.drawText(line, centerX, baseline, textPaint);
            baseline -= lineHeight;
        }
    }
}
