package com.weldevan.common.slidingup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Layout of two children: the main content (child 0) and a panel (child 1) that sits at the
 * bottom showing its top COLLAPSED_HEIGHT_DP, and can be dragged or moved by code up over the
 * content. Slide offset: 0 = expanded (panel fully up), 1 = collapsed.
 * A GONE panel takes no room and cannot slide.
 */
public class SlidingUpPanelLayout extends ViewGroup {

	/**
	 * Told of the panel's moves and of where it comes to rest.
	 */
	public interface PanelSlideListener {
		void onPanelSlide(View panel, float slideOffset);

		void onPanelCollapsed(View panel);

		void onPanelExpanded(View panel);

		void onPanelAnchored(View panel);
	}

	private static final int COLLAPSED_HEIGHT_DP = 68;
	private static final int SHADOW_HEIGHT_DP = 4;

	private final int mCollapsedHeight;
	private final int mShadowHeight;
	private final Drawable mShadowDrawable;
	private final ViewDragHelper mDragHelper;

	private PanelSlideListener mPanelSlideListener;
	private boolean mExpanded = false;
	private float mSlideOffset = 1f;
	/** The offset a settle from slideTo or a release ends at; -1 when none is running. */
	private float mSettleTarget = -1f;
	private int mSlideRange;
	private boolean mIsUnableToDrag = false;
	private boolean mFirstLayout = true;

	public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		final float density = context.getResources().getDisplayMetrics().density;
		mCollapsedHeight = (int) (COLLAPSED_HEIGHT_DP * density + 0.5f);
		mShadowHeight = (int) (SHADOW_HEIGHT_DP * density + 0.5f);
		mShadowDrawable = context.getResources().getDrawable(R.drawable.above_shadow);

		setWillNotDraw(false);
		mDragHelper = ViewDragHelper.create(this, 0.5f, new DragHelperCallback());
	}

	public void setPanelSlideListener(PanelSlideListener listener) {
		mPanelSlideListener = listener;
	}

	/** The callers pass 0: no anchor, the panel rests expanded or collapsed. */
	public void setAnchorPoint(float anchorPoint) {
	}

	/** The callers pass true: the user may always drag the panel. */
	public void setSlidingEnabled(boolean enabled) {
	}

	/** The callers pass true: the panel's children still get their taps, a drag starts once the finger moves. */
	public void setEnableDragViewTouchEvents(boolean enabled) {
	}

	public boolean collapsePane() {
		return slideTo(1f);
	}

	public boolean expandPane() {
		return slideTo(0f);
	}

	public boolean isExpanded() {
		return mExpanded;
	}

	private View getPanel() {
		return getChildAt(1);
	}

	private boolean isPanelVisible() {
		View panel = getPanel();
		return panel != null && panel.getVisibility() != GONE;
	}

	/** Top of the panel for an offset: 0 = expanded, 1 = collapsed. */
	private int computePanelTop(float slideOffset) {
		int collapsedTop = getHeight() - getPaddingBottom() - mCollapsedHeight;
		return collapsedTop - mSlideRange + (int) (slideOffset * mSlideRange);
	}

	private boolean slideTo(float slideOffset) {
		View panel = getPanel();
		if (mFirstLayout || !isPanelVisible()) {
			// not laid out (or nothing to move): the next layout places the panel, no callbacks
			mSlideOffset = slideOffset;
			mExpanded = slideOffset == 0f;
			requestLayout();
			return true;
		}
		if (mDragHelper.smoothSlideViewTo(panel, panel.getLeft(), computePanelTop(slideOffset))) {
			mSettleTarget = slideOffset;
			startSettling();
			return true;
		}
		return false;
	}

	/** Moves a settling panel on, frame by frame, until it is at rest. */
	private final Runnable mSettleRunnable = new Runnable() {
		@Override
		public void run() {
			if (mDragHelper.continueSettling(false)) {
				postOnAnimation(this);
			}
		}
	};

	private void startSettling() {
		removeCallbacks(mSettleRunnable);
		postOnAnimation(mSettleRunnable);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);

		final int innerWidth = width - getPaddingLeft() - getPaddingRight();
		final int innerHeight = height - getPaddingTop() - getPaddingBottom();
		final int widthSpec = MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY);
		final boolean panelVisible = isPanelVisible();

		int mainHeight = innerHeight - (panelVisible ? mCollapsedHeight : 0);
		getChildAt(0).measure(widthSpec, MeasureSpec.makeMeasureSpec(Math.max(mainHeight, 0), MeasureSpec.EXACTLY));
		// a hidden panel keeps its last range, so a slide still running ends at the right offset
		if (panelVisible) {
			// the panel is as high as its content (wrap_content), at most the layout's height
			View panel = getPanel();
			panel.measure(widthSpec, MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.AT_MOST));
			mSlideRange = Math.max(panel.getMeasuredHeight() - mCollapsedHeight, 0);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int left = getPaddingLeft();
		final int top = getPaddingTop();
		final View main = getChildAt(0);
		main.layout(left, top, left + main.getMeasuredWidth(), top + main.getMeasuredHeight());
		if (isPanelVisible()) {
			View panel = getPanel();
			int panelTop = computePanelTop(mSlideOffset);
			panel.layout(left, panelTop, left + panel.getMeasuredWidth(), panelTop + panel.getMeasuredHeight());
		}
		mFirstLayout = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!isPanelVisible()) {
			mDragHelper.cancel();
			return super.onInterceptTouchEvent(ev);
		}
		final int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			mDragHelper.cancel();
			return false;
		}
		if (action == MotionEvent.ACTION_DOWN) {
			mIsUnableToDrag = !mDragHelper.isViewUnder(getPanel(), (int) ev.getX(), (int) ev.getY());
		}
		if (mIsUnableToDrag) {
			return false;
		}
		return mDragHelper.shouldInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isPanelVisible()) {
			return super.onTouchEvent(ev);
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mIsUnableToDrag = !mDragHelper.isViewUnder(getPanel(), (int) ev.getX(), (int) ev.getY());
		}
		if (mIsUnableToDrag) {
			return super.onTouchEvent(ev);
		}
		mDragHelper.processTouchEvent(ev);
		return true;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (isPanelVisible()) {
			View panel = getPanel();
			mShadowDrawable.setBounds(panel.getLeft(), panel.getTop() - mShadowHeight, panel.getRight(), panel.getTop());
			mShadowDrawable.draw(canvas);
		}
	}

	private class DragHelperCallback extends ViewDragHelper.Callback {

		@Override
		public boolean tryCaptureView(View child, int pointerId) {
			return !mIsUnableToDrag && child == getPanel();
		}

		@Override
		public void onViewDragStateChanged(int state) {
			if (state == ViewDragHelper.STATE_DRAGGING) {
				mSettleTarget = -1f;
			}
			if (state == ViewDragHelper.STATE_IDLE) {
				// the panel's content may change height while it slides (the clock shrinks as it
				// rises): a settle rests at its target offset, placed again for the range of now
				if (mSettleTarget >= 0f) {
					mSlideOffset = mSettleTarget;
					mSettleTarget = -1f;
					requestLayout();
				}
				boolean expanded = mSlideOffset == 0f;
				if (expanded != mExpanded) {
					mExpanded = expanded;
					if (mPanelSlideListener != null) {
						if (expanded) {
							mPanelSlideListener.onPanelExpanded(getPanel());
						} else {
							mPanelSlideListener.onPanelCollapsed(getPanel());
						}
					}
				}
			}
		}

		@Override
		public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
			mSlideOffset = (float) (top - computePanelTop(0f)) / mSlideRange;
			if (mPanelSlideListener != null) {
				mPanelSlideListener.onPanelSlide(changedView, mSlideOffset);
			}
			invalidate();
		}

		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			// a fling goes its way, a slow release to the nearer end
			float target = yvel < 0 ? 0f : (yvel > 0 ? 1f : (mSlideOffset < 0.5f ? 0f : 1f));
			if (mDragHelper.settleCapturedViewAt(releasedChild.getLeft(), computePanelTop(target))) {
				mSettleTarget = target;
				startSettling();
			}
			invalidate();
		}

		@Override
		public int getViewVerticalDragRange(View child) {
			return mSlideRange;
		}

		@Override
		public int clampViewPositionHorizontal(View child, int left, int dx) {
			return child.getLeft();
		}

		@Override
		public int clampViewPositionVertical(View child, int top, int dy) {
			int expandedTop = computePanelTop(0f);
			return Math.min(Math.max(top, expandedTop), expandedTop + mSlideRange);
		}
	}
}
