/*
 * A VideoView that takes its size only from values set by callers and ignores the layout parent's
 * measure constraints.
 */
package ht.nct.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class NCTVideoView extends VideoView {
	
	private int mForceHeight = 0;
	private int mForceWidth = 0;

	public NCTVideoView(Context context) {
		super(context);
	}

	public NCTVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NCTVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setDimensions(int w, int h) {
        this.mForceWidth = w;
        this.mForceHeight = h;
    }

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure specs are ignored, so until setDimensions is called the view measures 0 by 0
		// pixels.
		setMeasuredDimension(mForceWidth, mForceHeight);
	}

}
