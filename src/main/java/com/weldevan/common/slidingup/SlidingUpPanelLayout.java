package com.weldevan.common.slidingup;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Layout of two children: the main content (child 0) and a panel (child 1) that sits at the
 * bottom showing its top collapsedHeight, and can be dragged (by its dragView, or the whole panel)
 * or moved by code up over the content. Slide offset: 0 = expanded (panel fully up), 1 = collapsed.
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

	private static final int DEFAULT_COLLAPSED_HEIGHT_DP = 68;
	private static final int DEFAULT_SHADOW_HEIGHT_DP = 4;
	private static final int DEFAULT_FADE_COLOR = 0x99000000;
	private static final int DEFAULT_FLING_VELOCITY = 400;

	private static final int STATE_EXPANDED = 0;
	private static final int STATE_COLLAPSED = 1;
	private static final int STATE_ANCHORED = 2;

	private int mCollapsedHeight;
	private int mShadowHeight;
	private int mCoveredFadeColor;
	private int mDragViewResId;
	private final Drawable mShadowDrawable;
	private final Paint mCoveredFadePaint = new Paint();
	private final ViewDragHelper mDragHelper;

	private View mDragView;
	private PanelSlideListener mPanelSlideListener;
	private int mState = STATE_COLLAPSED;
	private float mSlideOffset = 1f;
	/** The offset a settle from slideTo or a release ends at; -1 when none is running. */
	private float mSettleTarget = -1f;
	private int mSlideRange;
	private float mAnchorPoint = 0f;
	private boolean mIsSlidingEnabled = true;
	private boolean mIsUsingDragViewTouchEvents = false;
	private boolean mIsUnableToDrag = false;
	private boolean mFirstLayout = true;

	public SlidingUpPanelLayout(Context context) {
		this(context, null);
	}

	public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		final float density = context.getResources().getDisplayMetrics().density;
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SlidingUpPanelLayout);
		mCollapsedHeight = ta.getDimensionPixelSize(R.styleable.SlidingUpPanelLayout_collapsedHeight,
				(int) (DEFAULT_COLLAPSED_HEIGHT_DP * density + 0.5f));
		mShadowHeight = ta.getDimensionPixelSize(R.styleable.SlidingUpPanelLayout_shadowHeight,
				(int) (DEFAULT_SHADOW_HEIGHT_DP * density + 0.5f));
		mCoveredFadeColor = ta.getColor(R.styleable.SlidingUpPanelLayout_fadeColor, DEFAULT_FADE_COLOR);
		int flingVelocity = ta.getInt(R.styleable.SlidingUpPanelLayout_flingVelocity, DEFAULT_FLING_VELOCITY);
		mDragViewResId = ta.getResourceId(R.styleable.SlidingUpPanelLayout_dragView, 0);
		ta.recycle();

		mShadowDrawable = context.getResources().getDrawable(R.drawable.above_shadow);

		setWillNotDraw(false);
		mDragHelper = ViewDragHelper.create(this, 0.5f, new DragHelperCallback());
		mDragHelper.setMinVelocity(flingVelocity * density);
	}

	public void setPanelSlideListener(PanelSlideListener listener) {
		mPanelSlideListener = listener;
	}

	/**
	 * @param anchorPoint the part of the slide range (0..1, from collapsed) at which the panel can
	 *                    also rest; 0 (or 1) means no anchor.
	 */
	public void setAnchorPoint(float anchorPoint) {
		mAnchorPoint = anchorPoint;
	}

	/** Whether the user may drag the panel; code can still expand and collapse it. */
	public void setSlidingEnabled(boolean enabled) {
		mIsSlidingEnabled = enabled;
	}

	/**
	 * true: the drag view's children still get their taps, a drag starts once the finger moves;
	 * false: every touch that starts on the drag view is taken for dragging.
	 */
	public void setEnableDragViewTouchEvents(boolean enabled) {
		mIsUsingDragViewTouchEvents = enabled;
	}

	public boolean collapsePane() {
		return slideTo(1f);
	}

	public boolean expandPane() {
		return slideTo(0f);
	}

	public boolean isExpanded() {
		return mState == STATE_EXPANDED;
	}

	private View getPanel() {
		return getChildAt(1);
	}

	private boolean isPanelVisible() {
		View panel = getPanel();
		return panel != null && panel.getVisibility() != GONE;
	}

	private boolean hasAnchor() {
		return mAnchorPoint > 0f && mAnchorPoint < 1f;
	}

	private int stateOf(float slideOffset) {
		if (slideOffset == 0f) {
			return STATE_EXPANDED;
		}
		return slideOffset == 1f ? STATE_COLLAPSED : STATE_ANCHORED;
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
			mState = stateOf(slideOffset);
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
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (mDragViewResId != 0) {
			mDragView = findViewById(mDragViewResId);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		mFirstLayout = true;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mFirstLayout = true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);

		final int innerWidth = width - getPaddingLeft() - getPaddingRight();
		final int innerHeight = height - getPaddingTop() - getPaddingBottom();
		final int widthSpec = MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY);
		final View main = getChildAt(0);
		final View panel = getPanel();
		final boolean panelVisible = isPanelVisible();

		if (main != null) {
			int mainHeight = innerHeight - (panelVisible ? mCollapsedHeight : 0);
			main.measure(widthSpec, MeasureSpec.makeMeasureSpec(Math.max(mainHeight, 0), MeasureSpec.EXACTLY));
		}
		// a hidden panel keeps its last range, so a slide still running ends at the right offset
		if (panelVisible) {
			int lpHeight = panel.getLayoutParams().height;
			int heightSpec;
			if (lpHeight == LayoutParams.MATCH_PARENT) {
				heightSpec = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY);
			} else if (lpHeight == LayoutParams.WRAP_CONTENT) {
				heightSpec = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.AT_MOST);
			} else {
				heightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
			}
			panel.measure(widthSpec, heightSpec);
			mSlideRange = Math.max(panel.getMeasuredHeight() - mCollapsedHeight, 0);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int left = getPaddingLeft();
		final int top = getPaddingTop();
		final View main = getChildAt(0);
		if (main != null) {
			main.layout(left, top, left + main.getMeasuredWidth(), top + main.getMeasuredHeight());
		}
		if (isPanelVisible()) {
			View panel = getPanel();
			int panelTop = computePanelTop(mSlideOffset);
			panel.layout(left, panelTop, left + panel.getMeasuredWidth(), panelTop + panel.getMeasuredHeight());
		}
		mFirstLayout = false;
	}

	private boolean isDragViewUnder(int x, int y) {
		View dragView = mDragView != null ? mDragView : getPanel();
		int[] viewLocation = new int[2];
		int[] parentLocation = new int[2];
		dragView.getLocationOnScreen(viewLocation);
		getLocationOnScreen(parentLocation);
		int screenX = parentLocation[0] + x;
		int screenY = parentLocation[1] + y;
		return screenX >= viewLocation[0] && screenX < viewLocation[0] + dragView.getWidth()
				&& screenY >= viewLocation[1] && screenY < viewLocation[1] + dragView.getHeight();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!mIsSlidingEnabled || !isPanelVisible()) {
			mDragHelper.cancel();
			return super.onInterceptTouchEvent(ev);
		}
		final int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			mDragHelper.cancel();
			return false;
		}
		if (action == MotionEvent.ACTION_DOWN) {
			mIsUnableToDrag = !isDragViewUnder((int) ev.getX(), (int) ev.getY());
			if (!mIsUnableToDrag && !mIsUsingDragViewTouchEvents) {
				// the drag view's children get nothing: this layout takes the touch now
				return true;
			}
		}
		if (mIsUnableToDrag) {
			return false;
		}
		return mDragHelper.shouldInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mIsSlidingEnabled || !isPanelVisible()) {
			return super.onTouchEvent(ev);
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mIsUnableToDrag = !isDragViewUnder((int) ev.getX(), (int) ev.getY());
		}
		if (mIsUnableToDrag) {
			return super.onTouchEvent(ev);
		}
		mDragHelper.processTouchEvent(ev);
		return true;
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean result = super.drawChild(canvas, child, drawingTime);
		// the content is dimmed as the panel comes up
		if (child == getChildAt(0) && isPanelVisible() && mCoveredFadeColor != 0 && mSlideOffset < 1f) {
			int baseAlpha = (mCoveredFadeColor & 0xff000000) >>> 24;
			int alpha = (int) (baseAlpha * (1f - mSlideOffset));
			mCoveredFadePaint.setColor(alpha << 24 | (mCoveredFadeColor & 0xffffff));
			canvas.drawRect(child.getLeft(), child.getTop(), child.getRight(),
					Math.min(child.getBottom(), getPanel().getTop()), mCoveredFadePaint);
		}
		return result;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (isPanelVisible() && mShadowHeight > 0) {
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
				int newState = stateOf(mSlideOffset);
				if (newState != mState) {
					mState = newState;
					if (mPanelSlideListener != null) {
						if (newState == STATE_EXPANDED) {
							mPanelSlideListener.onPanelExpanded(getPanel());
						} else if (newState == STATE_COLLAPSED) {
							mPanelSlideListener.onPanelCollapsed(getPanel());
						} else {
							mPanelSlideListener.onPanelAnchored(getPanel());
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
			float anchorOffset = 1f - mAnchorPoint;
			float target;
			if (yvel < 0) {
				target = (hasAnchor() && mSlideOffset > anchorOffset) ? anchorOffset : 0f;
			} else if (yvel > 0) {
				target = (hasAnchor() && mSlideOffset < anchorOffset) ? anchorOffset : 1f;
			} else if (hasAnchor()) {
				// the nearest of expanded, anchored and collapsed
				target = mSlideOffset < anchorOffset / 2f ? 0f
						: (mSlideOffset < (1f + anchorOffset) / 2f ? anchorOffset : 1f);
			} else {
				target = mSlideOffset < 0.5f ? 0f : 1f;
			}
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
