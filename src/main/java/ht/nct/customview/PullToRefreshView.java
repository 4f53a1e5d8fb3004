/*
 * A FrameLayout that stacks three children: a vertical holder for the content view, a refresh
 * header inflated from a layout, and a transparent full-size overlay on top that receives every
 * touch. The overlay's listener either forwards events to the content view, or, when a downward
 * drag starts on a list or grid already at its top, scrolls the holder and header together to
 * reveal the header. On release, mHandler animates both to either the hidden or the loading
 * position in timed steps, and reaching the loading position runs the refresh task on a background
 * thread. stopLoading animates the header away again. Header measurement and the layout-ready
 * callback are deferred through mLayoutHandler after the first layout pass.
 */
package ht.nct.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import ht.nct.utils.Utils;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

public class PullToRefreshView extends FrameLayout {

	private FrameLayout mRefreshView;
	private View mContentView, mWrapper;
	private LinearLayout mContentViewBounder;
	private boolean mAlreadySetupPullDownRefresher;
	/**
	 * mTotalDistance is zero or negative and is clamped at -2 * mRefreshHeight; it tracks how far
	 * the content has been pulled down. mMaxDistance holds the largest absolute pull in the
	 * current gesture, and mLastY holds the previous Y of the touch.
	 */
	private int mRefreshHeight, mTotalDistance, mLastY, mLastX, mMaxDistance, mCurrentTextId;
	private TextView mLoadingMessage;
	private ProgressBar pull_to_refresh_progress;
	private ImageView pull_to_refresh_image;
	/**
	 * View ids gathered at ACTION_DOWN for the touch point; shouldScrollDown checks them to decide
	 * whether a downward drag may pull.
	 */
	private ArrayList<Integer> mLastIdsList;
	private boolean mRefreshing, mCloseLoadingViewAutomatically;
	private RotateAnimation mFlipAnimation, mReverseFlipAnimation;
	private boolean mIsScrollingDown = false;
	private boolean mEnabled = true;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullToRefreshView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The overlay is added last in constructLayoutInternal, so it sits above the content and
		// catches all touches, which are then dispatched by hand.
		mWrapper = new View(context);
		mWrapper.setBackgroundColor(0x00000000);
		mWrapper.setOnTouchListener(mTouchListener);
		mContentViewBounder = new LinearLayout(context);
		mContentViewBounder.setOrientation(LinearLayout.VERTICAL);
		mContentViewBounder.requestDisallowInterceptTouchEvent(true);

		mRefreshView = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.pull_down_refresher_loading, null);
		mLoadingMessage = (TextView) mRefreshView.findViewById(R.id.refreshing_text);
		pull_to_refresh_progress = (ProgressBar) mRefreshView.findViewById(R.id.pull_to_refresh_progress);
		pull_to_refresh_image = (ImageView) mRefreshView.findViewById(R.id.pull_to_refresh_image);
		// The header must be inflated before this call, because constructLayoutInternal skips it
		// when it is null.
		constructLayoutInternal();
		
		// Rotates the arrow 180 degrees about its centre. fillAfter keeps the final angle, so the
		// arrow stays flipped until the reverse animation or clearAnimation runs.
		mFlipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mFlipAnimation.setInterpolator(new LinearInterpolator());
		mFlipAnimation.setDuration(250);
		mFlipAnimation.setFillAfter(true);
		mReverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mReverseFlipAnimation.setInterpolator(new LinearInterpolator());
		mReverseFlipAnimation.setDuration(250);
		mReverseFlipAnimation.setFillAfter(true);
	}
	
	private boolean mInternalLayoutDone = false;
	private boolean contentViewAdded = false;
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) 
	{
	    super.onLayout(changed, left, top, right, bottom);
	    // Runs once, after the holder has a non-zero measured height. It records the header's
	    // natural height, doubles the header's layout height so it can be scrolled through, and
	    // queues the scroll that hides it.
	    if (!mInternalLayoutDone && mContentViewBounder.getMeasuredHeight() > 0)
	    {
	    	mRefreshHeight = mRefreshView.getMeasuredHeight();
	    	mRefreshView.setLayoutParams(new FrameLayout.LayoutParams(mRefreshView.getMeasuredWidth(), mRefreshView.getMeasuredHeight() * 2));
	    	mLayoutHandler.sendEmptyMessage(MSG_CONSTRUCT_ADDED_LAYOUT);
	    	mInternalLayoutDone = true;
	    	// The ready callback is delayed 30 ms, so it runs after the header-hiding message
	    	// queued just above.
	    	mLayoutHandler.sendEmptyMessageDelayed(MSG_LAYOUT_READY, 30);
	    }
	}

	private static final int MSG_CONSTRUCT_INTERNAL_LAYOUT = 291;
	private static final int MSG_CONSTRUCT_ADDED_LAYOUT = 292;
	private static final int MSG_ADD_CONTENT_VIEW = 293;
	private static final int MSG_LAYOUT_READY = 294;
	
	/**
	 * Each child is first removed from any current parent, because Android throws when addView
	 * receives a view that already has a parent. The order of the addView calls sets the z-order:
	 * the holder is at the bottom, then the header, then the overlay on top.
	 */
	private void constructLayoutInternal() {
		ViewGroup parent = (ViewGroup) mContentViewBounder.getParent();
		if (parent != null) {
			parent.removeView(mContentViewBounder);
		}
		addView(mContentViewBounder, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		if (mRefreshView != null) {
			parent = (ViewGroup) mRefreshView.getParent();
			if (parent != null) {
				parent.removeView(mRefreshView);
			}
			addView(mRefreshView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}

		if (mContentView != null) {
			parent = (ViewGroup) mContentView.getParent();
			if (parent != null) {
				parent.removeView(mContentView);
			}
			mContentViewBounder.addView(mContentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			contentViewAdded = true;
		}

		parent = (ViewGroup) mWrapper.getParent();
		if (parent != null) {
			parent.removeView(mWrapper);
		}
		addView(mWrapper, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

	}

	@SuppressLint("HandlerLeak")
	private Handler mLayoutHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			switch (msg.what) 
			{
			case MSG_CONSTRUCT_INTERNAL_LAYOUT:
				constructLayoutInternal();
				break;
			case MSG_CONSTRUCT_ADDED_LAYOUT:
				// Scrolls the header's contents up by its own height, which hides it above its
				// bounds. Pulling then reveals it with negative scrollBy offsets.
				mRefreshView.scrollBy(0, mRefreshHeight);
				setupPullDownRefresher();
				break;
			case MSG_ADD_CONTENT_VIEW:
				if (mContentView != null && !contentViewAdded) 
				{	
					// Drops the holder's second child, when present, before attaching the content
					// view.
					if (mContentViewBounder.getChildCount() > 1)
						mContentViewBounder.removeViewAt(1);
					ViewGroup parent = (ViewGroup) mContentView.getParent();
					if (parent != null) {
						parent.removeView(mContentView);
					}
					mContentViewBounder.addView(mContentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					contentViewAdded = true;
				}
				break;
			case MSG_LAYOUT_READY:
				// mCurrentTextId is primed only when a listener is set.
				if (mOnLayoutReadyListener != null)
				{
					mOnLayoutReadyListener.onLayoutReady();
					mCurrentTextId = R.string.pull_down_refresh_pull_down;
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Only the first call takes effect; once a content view is set, later calls return
	 * immediately. The view is detached from any previous parent before it is added to the holder.
	 */
	public void setContentView(View contentView) 
	{
		if (mContentView != null)
			return;
		mContentView = contentView;
		contentViewAdded = false;
		if (mContentViewBounder.getChildCount() > 1)
			mContentViewBounder.removeViewAt(1);
		ViewGroup parent = (ViewGroup) mContentView.getParent();
		if (parent != null) {
			parent.removeView(mContentView);
		}
		mContentViewBounder.addView(mContentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentViewAdded = true;
	}

	/**
	 * Only sets the flag read by the touch listener; super.setEnabled is not called, so the View's
	 * own enabled state is unchanged.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		mEnabled = enabled;
	}

	/**
	 * Two modes. When mIsScrollingDown is true, events move the header and are consumed. Otherwise
	 * events go to the content view; an ACTION_MOVE downward can switch into pull mode.
	 */
	private OnTouchListener mTouchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent motionEvent) {
			boolean consumed = false;
			if (!mEnabled)
				return false;
			if (mIsScrollingDown) {
				switch (motionEvent.getAction()) {
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_OUTSIDE:
					pull_to_refresh_image.clearAnimation();
					pull_to_refresh_image.setVisibility(View.GONE);
					mCurrentTextId = 0;
					mIsScrollingDown = false;
					// A pull longer than 10 pixels turns the release into ACTION_CANCEL, so the
					// content view does not treat the gesture as a tap.
					if (mMaxDistance > 10)
						motionEvent.setAction(MotionEvent.ACTION_CANCEL);
					// While refreshing, the content sits mRefreshHeight lower, so events are
					// shifted by cloneMotionEvent to match.
					if (mRefreshing) {
						mContentView.dispatchTouchEvent(cloneMotionEvent(motionEvent));
					} else {
						mContentView.dispatchTouchEvent(motionEvent);
					}
					// A fling runs only if the content was actually pulled. initFlingState then
					// decides between loading and hiding.
					if (mTotalDistance < 0) {
						initFlingState();
						mHandler.sendEmptyMessage(MSG_FLING_TO_DESTINATION);
					}
					break;
				case MotionEvent.ACTION_DOWN:
					break;
				case MotionEvent.ACTION_MOVE:
					// If the finger moves back up with nothing pulled, the event goes to the
					// content view and pull mode ends.
					if (mTotalDistance == 0 && mLastY > motionEvent.getY()) {
						mLastY = (int) motionEvent.getY();
						if (mRefreshing) {
							mContentView.dispatchTouchEvent(cloneMotionEvent(motionEvent));
						} else {
							mContentView.dispatchTouchEvent(motionEvent);
						}
						mIsScrollingDown = false;
						break;
					}
					handleScroll(mLastY - (int) motionEvent.getY());
					mLastY = (int) motionEvent.getY();
					// The prompt switches to release at 1.5 times the header height; for example,
					// with a height of 100 that is a pull of 150.
					if (Math.abs(mTotalDistance) >= (mRefreshHeight + mRefreshHeight / 2)) {
						if (mCurrentTextId != R.string.pull_down_refresh_release && !mRefreshing) {
							mCurrentTextId = R.string.pull_down_refresh_release;
							mLoadingMessage.setText(mCurrentTextId);
							pull_to_refresh_progress.setVisibility(View.GONE);
							pull_to_refresh_image.setVisibility(View.VISIBLE);
							pull_to_refresh_image.clearAnimation();
							pull_to_refresh_image.startAnimation(mFlipAnimation);
						}
					} else {
						if (mCurrentTextId != R.string.pull_down_refresh_pull_down && !mRefreshing) {
							mCurrentTextId = R.string.pull_down_refresh_pull_down;
							mLoadingMessage.setText(mCurrentTextId);
							pull_to_refresh_progress.setVisibility(View.GONE);
							pull_to_refresh_image.setVisibility(View.VISIBLE);
							pull_to_refresh_image.clearAnimation();
							pull_to_refresh_image.startAnimation(mReverseFlipAnimation);
						}
					}
					break;
				default:
					break;
				}
				consumed = true;
			} 
			else 
			{
				if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) 
				{
					// A new gesture resets the distances and records the ids under the finger, for
					// use by later moves.
					mLastY = (int) motionEvent.getY();
					mLastX = (int) motionEvent.getX();
					if (mRefreshing) {
						mContentView.dispatchTouchEvent(cloneMotionEvent(motionEvent));
					} else {
						mContentView.dispatchTouchEvent(motionEvent);
					}
					consumed = true;
					mTotalDistance = 0;
					mMaxDistance = 0;
					mLastIdsList = Utils.getClickedViewIds(PullToRefreshView.this, mLastX, mLastY);
				} 
				else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) 
				{
					int offset = mLastY - (int) motionEvent.getY();
					// A negative offset means the finger moved down. Pulling starts only when the
					// content allows it and no refresh is running.
					if (offset < 0 && shouldScrollDown(mLastIdsList) && !mRefreshing) {
						mIsScrollingDown = true;
						handleScroll(offset);
						mLastY = (int) motionEvent.getY();
						consumed = true;
					} else {
						mLastY = (int) motionEvent.getY();
						if (mRefreshing) {
							mContentView.dispatchTouchEvent(cloneMotionEvent(motionEvent));
						} else {
							mContentView.dispatchTouchEvent(motionEvent);
						}
					}
				} 
				else 
				{
					if (mRefreshing) {
						mContentView.dispatchTouchEvent(cloneMotionEvent(motionEvent));
					} else {
						mContentView.dispatchTouchEvent(motionEvent);
					}
				}
			}

			return consumed;
		}
	};

	/**
	 * Returns true only if at least one id resolves to a view inside the content and no view stops
	 * the loop. An empty list returns false. A ListView or GridView lets the loop continue only
	 * when it has children and its first child sits at the top (0, or the grid's list padding).
	 * Otherwise it, or any EditText, ScrollView or Gallery, returns false. Views of other types
	 * are skipped.
	 */
	private boolean shouldScrollDown(ArrayList<Integer> ids) {
		boolean realView = false;
		for (int id : ids) {
			View view = mContentView.findViewById(id);
			if (view == null) { // check next view
				continue;
			}
			realView = true;
			if (view instanceof ListView) {
				ListView list = (ListView) view;
				if (list.getChildCount() > 0 && list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() == 0) {
					continue;
				} else {
					realView = false;
				}
				break;
			} else if (view instanceof GridView) {
				GridView grid = (GridView) view;
				if (grid.getChildCount() > 0 && grid.getFirstVisiblePosition() == 0 && grid.getChildAt(0).getTop() == grid.getListPaddingTop()) {
					continue;
				} else {
					realView = false;
				}
				break;
			} else if (view instanceof EditText) {
				realView = false;
				break;
			} else if (view instanceof ScrollView) {
				realView = false;
				break;
			} else if (view instanceof Gallery) {
				realView = false;
				break;
			} else { // check next view
				continue;
			}
		}
		return realView;
	}

	private Runnable mReloadTask;

	/**
	 * The loading view closes on its own once the runnable returns.
	 */
	public void setRefreshActionSynchronous(Runnable runnable) {
		mReloadTask = runnable;
		mCloseLoadingViewAutomatically = true;
	}

	/**
	 * The header stays in the loading state until stopLoading is called.
	 */
	public void setRefreshActionAsynchronous(Runnable runnable) {
		mReloadTask = runnable;
		mCloseLoadingViewAutomatically = false;
	}

	/**
	 * Copies the event with its Y moved up by the refresher height (never below 0),
	 * for dispatching to the content view while the refresher is shown.
	 */
	private MotionEvent cloneMotionEvent(MotionEvent motionEvent) {
		// For example, a Y of 40 with a header height of 100 becomes 0, not -60.
		float y = motionEvent.getY() - mRefreshHeight;
		if (y < 0) {
			y = 0.0f;
		}
		return MotionEvent.obtain(motionEvent.getDownTime(), motionEvent.getEventTime(), motionEvent.getAction(), motionEvent.getX(), y, motionEvent.getPressure(),
				motionEvent.getSize(), motionEvent.getMetaState(), motionEvent.getXPrecision(), motionEvent.getYPrecision(), motionEvent.getDeviceId(),
				motionEvent.getEdgeFlags());
	}

	/**
	 * Scrolls the holder and header by the same offset, keeping the running total between -2 *
	 * mRefreshHeight and 0. For example, with a height of 100, a total of -150 and an offset of
	 * -80, temp is -230. That is past -200, so the views scroll by 150 - 200 = -50, and the total
	 * is clamped to -200. A non-negative result scrolls the views back by the whole total and
	 * resets it to 0.
	 */
	private void handleScroll(int offset) {
		int temp = mTotalDistance + offset;
		if (temp < 0) {
			if (Math.abs(temp) <= mRefreshHeight * 2) {
				mContentViewBounder.scrollBy(0, offset);
				mRefreshView.scrollBy(0, offset);
				mTotalDistance = temp;
			} else {
				if (Math.abs(mTotalDistance) < mRefreshHeight * 2) {
					mContentViewBounder.scrollBy(0, Math.abs(mTotalDistance) - mRefreshHeight * 2);
					mRefreshView.scrollBy(0, Math.abs(mTotalDistance) - mRefreshHeight * 2);
				}
				mTotalDistance = -mRefreshHeight * 2;
			}
		} else {
			if (mTotalDistance < 0) {
				mContentViewBounder.scrollBy(0, -mTotalDistance);
				mRefreshView.scrollBy(0, -mTotalDistance);
			}
			mTotalDistance = 0;
		}
		if (Math.abs(mTotalDistance) > mMaxDistance) {
			mMaxDistance = Math.abs(mTotalDistance);
		}
	}

	private OnLayoutReadyListener mOnLayoutReadyListener;

	public void setOnLayoutReadyListener(OnLayoutReadyListener onLayoutReadyListener) {
		mOnLayoutReadyListener = onLayoutReadyListener;
	}

	public interface OnLayoutReadyListener {
		public void onLayoutReady();
	}

	private void initBuiltInPullDownRefresher() {
	}

	private void setupPullDownRefresher() {
		if (!mAlreadySetupPullDownRefresher) {
			mAlreadySetupPullDownRefresher = true;
			initBuiltInPullDownRefresher();
		}
	}

	private void startLoading() {
		// Drops any pending start request. The mRefreshing check keeps a second call from
		// launching a second task.
		mHandler.removeMessages(MSG_START_LOADING);
		if (!mRefreshing) {
			mRefreshing = true;
			mCurrentTextId = R.string.pull_down_refresh_loading;
			mLoadingMessage.setText(getContext().getString(R.string.pull_down_refresh_loading));
			pull_to_refresh_progress.setVisibility(View.VISIBLE);
			pull_to_refresh_image.setVisibility(View.GONE);
			// The task runs off the UI thread. In synchronous mode the stop is posted once run()
			// returns or throws. In asynchronous mode the caller must call stopLoading. If the task
			// throws in asynchronous mode, no stop is posted and mRefreshing stays true.
			new Thread() {
				public void run() {
					if (mReloadTask != null) {
						try {
							mReloadTask.run();
							if (mCloseLoadingViewAutomatically) {
								mHandler.sendEmptyMessage(MSG_STOP_LOADING);
							}
						} catch (Exception ex) {
							ex.printStackTrace();
							if (mCloseLoadingViewAutomatically) {
								mHandler.sendEmptyMessage(MSG_STOP_LOADING);
							}
						}
					}
				}
			}.start();
		}
	}

	public void stopLoading() {
		mHandler.removeMessages(MSG_STOP_LOADING);
		if (mRefreshing) {
			// If the opening fling is still running, the stop is retried every INTERVAL
			// milliseconds until that fling finishes.
			if (mGoingToStart) {
				mHandler.sendEmptyMessageDelayed(MSG_STOP_LOADING, INTERVAL);
				return;
			}
			mCurrentTextId = 0;
			mLoadingMessage.setText("");
			pull_to_refresh_progress.setVisibility(View.GONE);
			pull_to_refresh_image.setVisibility(View.GONE);
			// mGoingToStop must be set before initFlingState, so the fling runs from the open
			// position to the hidden one instead of being chosen by pull distance.
			mGoingToStop = true;
			mRefreshing = false;
			initFlingState();
			mHandler.sendEmptyMessage(MSG_FLING_TO_DESTINATION);
		}
	}

	public boolean isRefreshing() {
		return mRefreshing;
	}

	private int mStartPosition, mStopPosition, mStep, mStepMax;

	private boolean mGoingToStart, mGoingToStop;

	private Interpolator mInterpolator = new AnticipateOvershootInterpolator();
	
	public float getInterpolation(float input) {
		return mInterpolator.getInterpolation(input);
	}

	private void initFlingState() {
		mStep = 0;
		// 300 / 10 gives 30 steps.
		mStepMax = getStepsToPosition(DURATION);
		// Converts the pull into a header position, where 0 is fully shown and -mRefreshHeight is
		// hidden. For example, with a height of 100: a total of -180 gives 80, which is at least
		// 50, so the header opens and loading starts. A total of -120 gives 20, so the header
		// returns to -100.
		mStartPosition = -(mTotalDistance + mRefreshHeight);
		if (mGoingToStop) {
			mStartPosition = 0;
			mStopPosition = -mRefreshHeight;
		} else if (mStartPosition >= mRefreshHeight / 2) {
			mStopPosition = 0;
			mGoingToStart = true;
			startLoading();
		} else {
			mStopPosition = -mRefreshHeight;
		}
	}

	private int getNextPosition() {
		// mStep runs from 0 up to mStepMax, so the last frame uses a progress of 1.
		// AnticipateOvershootInterpolator returns values below 0 and above 1 along the way, so
		// positions briefly move past both endpoints.
		float progress = (float) mStep / (float) mStepMax;
		int pos;
		if (mStopPosition < mStartPosition) {
			pos = mStartPosition - (int) (Math.abs(mStopPosition - mStartPosition) * getInterpolation(progress));
		} else {
			pos = mStartPosition + (int) (Math.abs(mStopPosition - mStartPosition) * getInterpolation(progress));
		}
		mStep++;
		return pos;
	}

	private int getStepsToPosition(int duration) {
		int frames = duration / INTERVAL;
		return frames;
	}

	private final int DURATION = 300;

	private final int INTERVAL = 10;

	private final int MSG_FLING_TO_DESTINATION = 0;

	private final int MSG_STOP_LOADING = 1;

	private final int MSG_START_LOADING = 2;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case MSG_FLING_TO_DESTINATION:
				// The header scrolls to y and the holder to y - mRefreshHeight. For example,
				// position 0 shows the header and moves the content down by one header height, and
				// position -mRefreshHeight hides the header and puts the content back at 0.
				int y = -getNextPosition();
				mContentViewBounder.scrollTo(0, y - mRefreshHeight);
				mRefreshView.scrollTo(0, y);
				// Schedules the next frame every 10 ms until the step counter passes mStepMax,
				// then clears the start and stop flags that stopLoading waits on.
				if (mStep <= mStepMax) {
					mHandler.sendEmptyMessageDelayed(MSG_FLING_TO_DESTINATION, INTERVAL);
				} else {
					mHandler.removeMessages(MSG_FLING_TO_DESTINATION);
					if (mGoingToStart) {
						mGoingToStart = false;
					}
					if (mGoingToStop) {
						mGoingToStop = false;
					}
				}
				break;
			case MSG_STOP_LOADING:
				// Clears the pull distance, so the next gesture starts from a closed header.
				mTotalDistance = 0;
				stopLoading();
				break;
			case MSG_START_LOADING:
				startLoading();
				break;
			default:
				break;
			}
		}
	};
}
