package ht.nct.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Single-line title that keeps scrolling (marquee) when it is longer than the view, even when it
 * does not have the focus.
 */
public class ScrollingTextView extends TextView {

	public ScrollingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// -1 repeats the marquee forever.
		setMarqueeRepeatLimit(-1);
	}

	/**
	 * The marquee only runs on a focused view, so the view always reports itself focused.
	 */
	@Override
	public boolean isFocused() {
		return true;
	}
}
