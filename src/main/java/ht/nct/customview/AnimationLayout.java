package ht.nct.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Sliding sidebar layout. Its first child is the sidebar and its second child the content. When
 * the sidebar opens, the content slides right by the sidebar width and the sidebar shows in the
 * space it leaves. While open, a touch on the content goes to the listener instead of the content.
 */
public class AnimationLayout extends ViewGroup {

	private static final int DURATION = 300;

	public interface ActionListener {
		/**
		 * Returns true when the touch is used up.
		 */
		boolean onContentTouchedWhenOpening();

		void onSidebarOpened();

		void onSidebarClosed();
	}

	private View mSidebar;
	private View mContent;
	private int mSidebarWidth;
	private boolean mOpened;
	private boolean mAnimating;
	private ActionListener mListener;

	public AnimationLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mSidebar = getChildAt(0);
		mContent = getChildAt(1);
		mSidebar.setVisibility(View.INVISIBLE);
	}

	public void setListener(ActionListener listener) {
		mListener = listener;
	}

	public boolean isOpening() {
		return mOpened;
	}

	public void toggleSidebar() {
		if (mOpened) {
			closeSidebar();
		} else {
			openSidebar();
		}
	}

	public void openSidebar() {
		if (!mOpened && !mAnimating) {
			mSidebar.setVisibility(View.VISIBLE);
			slideContent(0, mSidebarWidth, true);
		}
	}

	public void closeSidebar() {
		if (mOpened && !mAnimating) {
			slideContent(0, -mSidebarWidth, false);
		}
	}

	/**
	 * Animates the content from its place by distance, then lays it out at its new place.
	 */
	private void slideContent(int from, int distance, final boolean open) {
		mAnimating = true;
		Animation animation = new TranslateAnimation(from, distance, 0, 0);
		animation.setDuration(DURATION);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mContent.clearAnimation();
				mAnimating = false;
				mOpened = open;
				if (!open) {
					mSidebar.setVisibility(View.INVISIBLE);
				}
				requestLayout();
				if (mListener != null) {
					if (open) {
						mListener.onSidebarOpened();
					} else {
						mListener.onSidebarClosed();
					}
				}
			}
		});
		mContent.startAnimation(animation);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		// The sidebar leaves a quarter of the width for the slid content.
		mSidebarWidth = width * 3 / 4;
		mSidebar.measure(MeasureSpec.makeMeasureSpec(mSidebarWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		mSidebar.layout(0, 0, mSidebarWidth, height);
		int offset = mOpened ? mSidebarWidth : 0;
		mContent.layout(offset, 0, offset + width, height);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While open, touches on the content are taken here; touches on the sidebar go through.
		return mOpened && ev.getX() >= mContent.getLeft();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mOpened && ev.getX() >= mContent.getLeft()) {
			if (ev.getAction() == MotionEvent.ACTION_UP && mListener != null) {
				return mListener.onContentTouchedWhenOpening();
			}
			return true;
		}
		return false;
	}
}
