package com.weldevan.common.slidingup;

/**
 * Helper class for some common resources.
 *
 */
public final class R {
	/**
	 * Predefined drawables.
	 *
	 */
	public static final class drawable {

		/**
		 * Under panel drop shadow drawable.
		 */
		public static final int above_shadow = 0x7f020000;
	}

	/**
	 * Custom styleable attributes.
	 *
	 */
	public static final class styleable {
		/**
		 * Custom attributes.
		 */
		public static final int[] SlidingUpPanelLayout = new int[] {
			0x7f010011,
			0x7f010012,
			0x7f010013,
			0x7f010014,
			0x7f010015
		};

		/**
		 * Attribute defining the height of the collapsed panel.
		 */
		public static final int SlidingUpPanelLayout_collapsedHeight = 0;

		/**
		 * Attribute defining the height of the top shadow.
		 */
		public static final int SlidingUpPanelLayout_shadowHeight = 1;

		/**
		 * Attribute defining the alpha color of sliding layout fading.
		 */
		public static final int SlidingUpPanelLayout_fadeColor = 2;

		/**
		 * Attribute defining the minimum velocity for detecting the fling event.
		 */
		public static final int SlidingUpPanelLayout_flingVelocity = 3;

		/**
		 * Attribute defining different view ID for the dragging control.
		 */
		public static final int SlidingUpPanelLayout_dragView = 4;
	}

	/**
	 * Predefined attributes.
	 *
	 */
	public static final class attr {
		/**
		 * Created for defining the height of the collapsed panel.
		 */
		public static final int collapsedHeight = 0x7f010011;

		/**
		 * Height of the top shadow above the panel.
		 */
		public static final int shadowHeight = 0x7f010012;

		/**
		 * Color used for fading the main view.
		 */
		public static final int fadeColor = 0x7f010013;

		/**
		 * Minimum velocity of the swipe for detecting the fling event.
		 */
		public static final int flingVelocity = 0x7f010014;

		/**
		 * Draggable view id.
		 */
		public static final int dragView = 0x7f010015;
	}

}
