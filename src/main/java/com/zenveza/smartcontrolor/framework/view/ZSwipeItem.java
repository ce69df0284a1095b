/*
 * A ViewDragHelper captures only the last child and clamps its horizontal position between closed
 * (0) and open (plus or minus the first child's measured width). Each position change moves the
 * bottom view in PullOut mode and updates the state fields: mMoving marks a drag in progress and
 * mOpen records the last end reached. Listeners get start, update and open or close calls, in that
 * order. On release the surface settles to one end, and computeScroll continues that animation
 * frame by frame. onLayout rebuilds both positions from mOpen.
 */
package com.zenveza.smartcontrolor.framework.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.zenveza.smartcontrolor.framework.enums.DragEdge;
import com.zenveza.smartcontrolor.framework.enums.ShowMode;
import com.zenveza.smartcontrolor.framework.listener.OnSwipeLayoutListener;
import com.zenveza.smartcontrolor.framework.listener.SwipeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 可侧滑的列表项：第一个子控件是底层（如删除按钮），最后一个是表层。表层按 dragEdge 滑开，
 * 露出底层；PullOut 时底层跟着拉出，LayDown 时底层不动。打开、关闭、移动和松手都通知
 * SwipeListener，每次布局通知 OnSwipeLayoutListener。
 */
public class ZSwipeItem extends FrameLayout {

	private final ViewDragHelper mDragHelper;
	private DragEdge mDragEdge = DragEdge.Right;
	private ShowMode mShowMode = ShowMode.PullOut;
	private final List<SwipeListener> mSwipeListeners = new ArrayList<SwipeListener>();
	private final List<OnSwipeLayoutListener> mLayoutListeners = new ArrayList<OnSwipeLayoutListener>();
	/**
	 * Last settled state, changed only when the surface reaches 0 or the full drag distance;
	 * onLayout places the surface from it.
	 */
	private boolean mOpen;
	/**
	 * True from the first movement until an end is reached, so the start callbacks fire once per
	 * drag.
	 */
	private boolean mMoving;

	public ZSwipeItem(Context context) {
		this(context, null);
	}

	public ZSwipeItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
			@Override
			public boolean tryCaptureView(View child, int pointerId) {
				// Only the surface can be captured; a touch that starts on the bottom view does
				// not start a drag.
				return child == getSurfaceView();
			}

			@Override
			public int getViewHorizontalDragRange(View child) {
				return getDragDistance();
			}

			@Override
			public int clampViewPositionHorizontal(View child, int left, int dx) {
				int d = getDragDistance();
				if (mDragEdge == DragEdge.Right) {
					// For the Right edge the surface moves left within -d..0. With d=120, a left
					// of -150 clamps to -120 and a left of 20 clamps to 0.
					return Math.max(-d, Math.min(0, left));
				}
				return Math.max(0, Math.min(d, left));
			}

			@Override
			public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
				if (mShowMode == ShowMode.PullOut) {
					View bottom = getBottomView();
					int w = getWidth();
					if (mDragEdge == DragEdge.Right) {
						// PullOut keeps the bottom view against the surface's trailing edge. With
						// a width of 400 and a bottom view 120 wide, left=-120 puts it at
						// 280..400.
						bottom.layout(w + left, 0, w + left + bottom.getMeasuredWidth(), getHeight());
					} else {
						bottom.layout(left - bottom.getMeasuredWidth(), 0, left, getHeight());
					}
				}
				if (!mMoving) {
					mMoving = true;
					for (SwipeListener l : mSwipeListeners) {
						// The direction comes from the previous settled state: a drag that starts
						// from open reports onStartClose.
						if (mOpen) {
							l.onStartClose(ZSwipeItem.this);
						} else {
							l.onStartOpen(ZSwipeItem.this);
						}
					}
				}
				for (SwipeListener l : mSwipeListeners) {
					l.onUpdate(ZSwipeItem.this, left, top);
				}
				// Clamping makes the exact ends reachable, so these equality checks end the move
				// and commit mOpen.
				if (left == 0 || Math.abs(left) == getDragDistance()) {
					mMoving = false;
					mOpen = left != 0;
					for (SwipeListener l : mSwipeListeners) {
						if (mOpen) {
							l.onOpen(ZSwipeItem.this);
						} else {
							l.onClose(ZSwipeItem.this);
						}
					}
				}
				invalidate();
			}

			@Override
			public void onViewReleased(View releasedChild, float xvel, float yvel) {
				for (SwipeListener l : mSwipeListeners) {
					l.onHandRelease(ZSwipeItem.this, xvel, yvel);
				}
				// 拉过一半或快速甩动即打开，否则收回
				int d = getDragDistance();
				int left = Math.abs(releasedChild.getLeft());
				boolean toward = mDragEdge == DragEdge.Right ? xvel < 0 : xvel > 0;
				// A fling faster than 1000 pixels per second decides by direction alone; otherwise
				// position decides. With d=120, releasing at -70 opens and releasing at -50
				// closes.
				boolean open = Math.abs(xvel) > 1000 ? toward : left > d / 2;
				settle(open);
			}
		});
	}

	/**
	 * With a single child, the surface and the bottom view are the same view.
	 */
	private View getSurfaceView() {
		return getChildAt(getChildCount() - 1);
	}

	private View getBottomView() {
		return getChildAt(0);
	}

	private int getDragDistance() {
		// The drag distance is the bottom view's measured width, so it is 0 before measurement.
		return getBottomView().getMeasuredWidth();
	}

	public void setDragEdge(DragEdge dragEdge) {
		mDragEdge = dragEdge;
		requestLayout();
	}

	public void setShowMode(ShowMode showMode) {
		mShowMode = showMode;
		requestLayout();
	}

	public void addSwipeListener(SwipeListener l) {
		mSwipeListeners.add(l);
	}

	public void addOnLayoutListener(OnSwipeLayoutListener l) {
		mLayoutListeners.add(l);
	}

	private void settle(boolean open) {
		int d = getDragDistance();
		int left = !open ? 0 : (mDragEdge == DragEdge.Right ? -d : d);
		// smoothSlideViewTo returns true when movement is still needed; the invalidation leads to
		// computeScroll, which keeps stepping the slide.
		if (mDragHelper.smoothSlideViewTo(getSurfaceView(), left, 0)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	@Override
	public void computeScroll() {
		if (mDragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int w = r - l, h = b - t;
		View bottom = getBottomView();
		View surface = getSurfaceView();
		int d = bottom.getMeasuredWidth();
		// When open, the surface sits at -d for the Right edge and at +d for the Left edge.
		int surfaceLeft = !mOpen ? 0 : (mDragEdge == DragEdge.Right ? -d : d);
		surface.layout(surfaceLeft, 0, surfaceLeft + w, h);
		if (mDragEdge == DragEdge.Right) {
			// In LayDown the bottom view stays fixed at w-d and the surface slides off it; in
			// PullOut it is placed just past the surface's right edge.
			int bl = mShowMode == ShowMode.PullOut ? w + surfaceLeft : w - d;
			bottom.layout(bl, 0, bl + d, h);
		} else {
			int bl = mShowMode == ShowMode.PullOut ? surfaceLeft - d : 0;
			bottom.layout(bl, 0, bl + d, h);
		}
		for (OnSwipeLayoutListener listener : mLayoutListeners) {
			listener.onLayout(this);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The helper decides interception, so children keep simple taps until a drag is
		// recognised.
		return mDragHelper.shouldInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mDragHelper.processTouchEvent(event);
		// Always returns true so the helper receives the whole gesture.
		return true;
	}
}
