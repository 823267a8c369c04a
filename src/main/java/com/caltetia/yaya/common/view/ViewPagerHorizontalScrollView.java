/*
 * Horizontal strip that fills its single LinearLayout child with views from a BaseAdapter and
 * reports clicks with each view's adapter position. viewIndexMap links each child view to its
 * position, and currentIndex and offsetCount track a window of items. While dragging, scrolling
 * one item width appends the next item and drops the first, and scrolling back to 0 does the
 * reverse. The image-change listener is told of each window change with the offset and the first
 * child.
 */
package com.caltetia.yaya.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

public class ViewPagerHorizontalScrollView extends HorizontalScrollView implements
		View.OnClickListener {
	private LinearLayout container;

	private BaseAdapter adapter;
	/**
	 * Entries are added and removed together with the container's children so onClick can look up
	 * a view's position.
	 */
	private Map<View, Integer> viewIndexMap = new HashMap<View, Integer>();

	/**
	 * Measured from adapter item 0 in setAdapter and used as the one-item scroll step.
	 */
	private int itemWidth;
	private int itemHeight;

	private int screenWidth;
	/**
	 * Adapter position of the last child in the container.
	 */
	private int currentIndex;
	/**
	 * Number of forward shifts since position 0; showPreviousItem stops once it is back at 0.
	 */
	private int offsetCount;
	/**
	 * Adapter count captured in setAdapter.
	 */
	private int totalCount;

	private OnItemClickListener itemClickListener;
	private OnImageChangeListener imageChangeListener;

	private View contentView;

	private static final String TAG = "ViewPagerHorizontalScrollView";

	public ViewPagerHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);

		screenWidth = dm.widthPixels;

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Re-read after each measure, so the container is known once the view has been laid out.
		this.container = (LinearLayout) this.getChildAt(0);
	}

	/**
	 * 向后移动一个条目
	 */
	protected void showNextItem() {
		
		// At the last adapter position there is nothing left to append.
		if (currentIndex == adapter.getCount() - 1) {
			return;
		}
		// Scroll resets to 0 as the first item is removed, so the remaining items move left one
		// item width and the visible content stays in place.
		this.scrollTo(0, 0);
		this.viewIndexMap.remove(container.getChildAt(0));
		this.container.removeViewAt(0);

		View view = this.adapter.getView(++currentIndex, null, container);
		view.setOnClickListener(this);
		this.container.addView(view);
		this.viewIndexMap.put(view, currentIndex);
		offsetCount++;

		if (imageChangeListener != null) {
			notifyImageChanged();
		}
	}

	protected void showPreviousItem() {
		if (offsetCount == 0) {
			return;
		}
		int index = currentIndex - totalCount;
		if (index < 0) {
			return;
		}
		int childCount = container.getChildCount();

		// Drops the last child and inserts the earlier item at the front, then scrolls one item
		// width so the visible content does not jump.
		int removeIndex = childCount - 1;
		this.viewIndexMap.remove(container.getChildAt(removeIndex));
		this.container.removeViewAt(removeIndex);

		View view = this.adapter.getView(index, null, container);
		this.viewIndexMap.put(view, index);
		this.container.addView(view, 0);
		view.setOnClickListener(this);
		this.scrollTo(itemWidth, 0);
		this.currentIndex--;
		this.offsetCount--;

		if (imageChangeListener != null) {
			notifyImageChanged();
		}
	}

	/**
	 * Must only be called with imageChangeListener set; every child is reset to white before the
	 * offset and the first child are reported.
	 */
	public void notifyImageChanged() {
		for (int i = 0; i < container.getChildCount(); i++) {
			container.getChildAt(i).setBackgroundColor(Color.WHITE);
		}
		imageChangeListener.onImageChanged(offsetCount, container.getChildAt(0));
	}

	/************** public methods ****************/

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		// An empty adapter is stored, but the container is left as it was.
		if (adapter.getCount() == 0) {
			return;
		}

		if (container != null) {
			container.removeAllViews();
		}
		// Fetched here as well as in onMeasure, so setAdapter works before the first layout.
		this.container = (LinearLayout) this.getChildAt(0);

		View view = adapter.getView(0, null, container);
		container.addView(view);

		// Unspecified measure specs let item 0 report its own preferred size.
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

		this.itemHeight = view.getMeasuredHeight();
		this.itemWidth = view.getMeasuredWidth();
		this.itemHeight = view.getMeasuredHeight();

		totalCount = adapter.getCount();
		// setItemCount rebuilds the container from scratch, so the item 0 view added above is
		// removed again; it served only for measuring.
		setItemCount(totalCount);
	}

	/**
	 * Adds the first count adapter items and leaves currentIndex at count - 1, e.g. 5 items give
	 * positions 0 to 4 and currentIndex 4.
	 */
	public void setItemCount(int count) {
		this.container = (LinearLayout) this.getChildAt(0);
		container.removeAllViews();
		viewIndexMap.clear();

		for (int i = 0; i < count; i++) {
			View view = adapter.getView(i, null, container);
			view.setOnClickListener(this);
			container.addView(view);

			viewIndexMap.put(view, i);
			currentIndex = i;
		}

		if (imageChangeListener != null) {
			notifyImageChanged();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		// Only drags are checked, and the event always goes on to HorizontalScrollView afterwards.
		case MotionEvent.ACTION_MOVE:
			int distanceLeft = getScrollX();
			if (distanceLeft >= this.itemWidth) {
				showNextItem();
			}

			if (distanceLeft == 0) {
				showPreviousItem();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onClick(View view) {
		// With no listener set, clicks do nothing, not even the background reset.
		if (itemClickListener != null) {
			for (int i = 0; i < container.getChildCount(); i++) {
				container.getChildAt(i).setBackgroundColor(Color.WHITE);
			}
			// The position comes from viewIndexMap, so only views this class added are found.
			itemClickListener.onItemClick(view, viewIndexMap.get(view));
		}
	}

	public static interface OnItemClickListener {
		public void onItemClick(View v, final int position);
	}

	public static interface OnImageChangeListener {
		public void onImageChanged(final int cuttentPosition, View view);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	public void setCurrentImageChangeListener(OnImageChangeListener listener) {
		this.imageChangeListener = listener;
	}

}
