/*
 * Draws a draggable floating button that, when toggled on, shows four icons fanned out on an arc
 * beside it, and touching an icon either calls a helper or opens one of three activities. init
 * decodes the bitmaps and parks the button at the right screen edge. onTouchEvent updates the
 * shared position, toggle and side fields, moveObjects derives icon positions from them, and
 * onDraw renders that state. When the finger lifts, the button snaps to one of three heights on
 * the nearer side. release recycles every bitmap, so it must come after the view stops drawing,
 * and only once.
 */
package ht.nct.magickey;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import ht.nct.MyPlaylists;
import ht.nct.MySongs;
import ht.nct.TuiThichActivity;
import ht.nct.application.NCTApplication;
import ht.nct.utils.Utils;

import vn.cyrarex.nhaccuatui.R;

public class CustomButtonView extends View {
	private Context mContext;

	private Bitmap mNormalDrawable;
	private Bitmap mPressDrawable;
	private Paint mPaint;
	private float drawableWidth;
	private float drawableHeight;

	private int screenHeight, screenWidth, bottomDistance;
	private float drawableLeft;
	private float drawableTop;
	/**
	 * Index order matches the res array in init and the switch cases in onTouchEvent.
	 */
	private EachElement[] controls = new EachElement[4];
	
	/**
	 * 2 is OFF, so the icons start hidden.
	 */
	private int mStatus = 2;
	private int mSide = LEFT;
	private static final int ON = 1, OFF = 2;
	private static final int LEFT = 1, RIGHT = 2;
	
	public CustomButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public CustomButtonView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	private void init() {
		bottomDistance = 0;
		int[] res = { R.drawable.playing, R.drawable.songlike, R.drawable.myplaylist, R.drawable.favourite };
		mNormalDrawable = BitmapFactory.decodeResource(getResources(), R.drawable.category_normal);
		mPressDrawable = BitmapFactory.decodeResource(getResources(), R.drawable.category_pressed);
		mPaint = new Paint();

		drawableWidth = mNormalDrawable.getWidth();
		drawableHeight = mNormalDrawable.getHeight();
		Display d = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		screenWidth = d.getWidth();
		screenHeight = d.getHeight();

		// The button starts flush with the right edge at half the screen height, and init sets
		// mSide to RIGHT to match.
		drawableLeft = screenWidth - drawableWidth;
		drawableTop = screenHeight / 2;
		
		mSide = RIGHT;	// Set default
		
		for (int i = 0; i < controls.length; i++) {
			// Every icon starts at the button's own corner; they are spread out only once
			// moveObjects runs on a move or release.
			controls[i] = new EachElement(drawableLeft, drawableTop, getContext(), res[i]);
		}
		
		// Set distance
		bottomDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
	}

	/**
	 * True while the current gesture began on an icon, so move and up leave the button where it
	 * is.
	 */
	private boolean onClick = false;
	/**
	 * Time of the last toggle; moves within 300ms of it are ignored so a tap does not turn into a
	 * drag.
	 */
	private long mTime = 0;
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float eventX = event.getX();
		final float eventY = event.getY();
		Resources r = getResources();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Strict comparisons, so a touch exactly on the bitmap's border misses the button.
			if (eventX > drawableLeft && eventX < (drawableLeft + drawableWidth) && eventY > drawableTop
					&& eventY < (drawableTop + drawableHeight)) {
				if (mStatus == OFF)
					mStatus = ON;
				else
					mStatus = OFF;
				mTime = System.currentTimeMillis();
				return true;
			}

			// When OFF, every icon is skipped, so only the button can be hit; otherwise the first
			// icon in index order that contains the point wins.
			for (int i = 0; i < controls.length; i++) {
				if (mStatus == OFF) continue;
				if (controls[i].clickedMe(eventX, eventY)) {
					switch (i) {
					case 0:
						onClick = true;
						Utils.listenNhacCuaTui(mContext, (NCTApplication) mContext.getApplicationContext());
						break;
					case 1:
						onClick = true;
						Intent mysong = new Intent(mContext, MySongs.class);
						mysong.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						mContext.startActivity(mysong);
						break;
					case 2:
						onClick = true;
						Intent myplaylist = new Intent(mContext, MyPlaylists.class);
						myplaylist.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						mContext.startActivity(myplaylist);
						break;
					case 3:
						onClick = true;
						Intent songLiked = new Intent(mContext, TuiThichActivity.class);
						songLiked.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						mContext.startActivity(songLiked);
						break;
					default:
						break;
					}
					return true;
				} else {
					onClick = false;
				}
			}

			// Returning false on a down means this view receives no further events for that
			// gesture, and invalidate is skipped.
			return false;
		case MotionEvent.ACTION_MOVE:
			// The side follows the finger's half of the screen even inside the 300ms window.
			if (eventX > screenWidth / 2)
				mSide = RIGHT;
			else
				mSide = LEFT;
			if (System.currentTimeMillis() - mTime < 300) {
				return true;
			}

			if (!onClick) {
				drawableLeft = eventX;
				drawableTop = eventY;
			}
			// Clamps keep the button on screen; with height 1280, bottomDistance 40 and bitmap
			// height 80, top is held between 80 and 1080.
			if (drawableLeft <= 20) {
				drawableLeft = drawableWidth / 3;
			}
			if (drawableTop <= drawableHeight) {
				drawableTop = drawableHeight;
			}
			if (drawableLeft > (screenWidth - drawableWidth)) {
				drawableLeft = screenWidth - drawableWidth;
			}
			if ((drawableTop) > (screenHeight - bottomDistance - drawableHeight * 2)) {
				drawableTop = screenHeight - bottomDistance - drawableHeight * 2;
			}
			
			moveObjects(r);
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (!onClick) {
				drawableLeft = eventX;
				drawableTop = eventY;
			}
			// Snap: a left that is not positive counts as the right side, and a top of exactly a
			// third or two thirds falls to the bottom branch; with height 1200, a top below 400
			// goes to the bitmap height, 401 to 799 to 600, and the rest to the bottom limit.
			if (drawableLeft > 0 && drawableLeft < (screenWidth / 2)) {
				drawableLeft = drawableWidth / 2;
				if (drawableTop > 0 && drawableTop < screenHeight / 3) {
					drawableTop = drawableHeight;
				} else if (drawableTop > screenHeight / 3 && drawableTop < screenHeight / 3 * 2) {
					drawableTop = screenHeight / 2;
				} else {
					drawableTop = screenHeight - bottomDistance - drawableHeight * 2;
				}
			} else {
				drawableLeft = screenWidth - drawableWidth;
				if (drawableTop > 0 && drawableTop < screenHeight / 3) {
					drawableTop = drawableHeight;
				} else if (drawableTop > screenHeight / 3 && drawableTop < screenHeight / 3 * 2) {
					drawableTop = screenHeight / 2;
				} else {
					drawableTop = screenHeight - bottomDistance - drawableHeight * 2;
				}
			}
			
			moveObjects(r);
			// Cleared so the next gesture starts as a possible drag.
			onClick = false;
			break;
		}

		invalidate();
		return true;
	}
	
	// Lays the controls out on an arc around the main button, facing away from the screen edge
	private void moveObjects(Resources r) {
		// Icons sit 60dp from the button's corner, 45 degrees apart; on the right side icon 0 is
		// at 245 degrees and icon 3 at 110, so they open to the left, and on the left side they
		// run from -65 to 70 degrees, opening to the right, with y growing downward.
		int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, r.getDisplayMetrics());
		float angle = 45;
		if (mSide == RIGHT) {
			float angleFrom = 110;
			for (int i = 0; i < controls.length; i++) {
				controls[i].setPosition(drawableLeft + Math.round(radius * Math.cos(Math.toRadians((controls.length - 1 - i) * angle + angleFrom))),
						drawableTop + Math.round(radius * Math.sin(Math.toRadians((controls.length - 1 - i) * angle + angleFrom))));
			}
		} else {
			float angleFrom = -65;
			for (int i = 0; i < controls.length; i++) {
				controls[i].setPosition(drawableLeft + Math.round(radius * Math.cos(Math.toRadians(i * angle + angleFrom))),
						drawableTop + Math.round(radius * Math.sin(Math.toRadians(i * angle + angleFrom))));
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mStatus == ON) {
			// The button bitmap is drawn a quarter of its size up and left of drawableLeft and
			// drawableTop, while hit testing uses the unshifted rectangle.
			canvas.drawBitmap(mPressDrawable, drawableLeft - drawableWidth / 4, drawableTop - drawableHeight / 4, mPaint);
			for (int i = 0; i < controls.length; i++) {
				canvas.drawBitmap(controls[i].mBitmap, controls[i].left, controls[i].top, mPaint);
			}
		} else {
			canvas.drawBitmap(mNormalDrawable, drawableLeft - drawableWidth / 4, drawableTop - drawableHeight / 4, mPaint);
		}
	}
	
	public void release() {
		for (int i = 0; i < controls.length; ++i) {
			controls[i].release();
		}
		mPressDrawable.recycle();
		mPressDrawable = null;
		mNormalDrawable.recycle();
		mNormalDrawable = null;		
	}
}
