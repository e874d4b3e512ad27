/*
 * Page indicator drawn as a centred row of short lines, with the current page's line in a
 * highlight colour. setViewPager makes this view the pager's page listener and keeps the current
 * page in mCurrentPage. Any listener passed to setOnPageChangeListener still gets every page event
 * forwarded.
 */
package nxt.guajiayu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 每页一条短线，当前页高亮
 */
public class LinePageIndicator extends View implements PageIndicator {

	private final Paint mPaintUnselected = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintSelected = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	private int mCurrentPage;
	private float mLineWidth;
	private float mGapWidth;

	public LinePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// Sizes are in dp: at density 2 a line is 24 px long, a gap is 8 px and a stroke is 6 px.
		mLineWidth = 12 * density;
		mGapWidth = 4 * density;
		mPaintUnselected.setColor(0xFFBBBBBB);
		mPaintUnselected.setStrokeWidth(3 * density);
		mPaintSelected.setColor(0xFF33B5E5);
		mPaintSelected.setStrokeWidth(3 * density);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mViewPager == null || mViewPager.getAdapter() == null) {
			return;
		}
		int count = mViewPager.getAdapter().getCount();
		// The total row width is used to centre the lines: 3 pages at density 2 give 3 * 24 + 2 *
		// 8 = 88 px, starting at (getWidth() - 88) / 2.
		float width = count * mLineWidth + (count - 1) * mGapWidth;
		float x = (getWidth() - width) / 2;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawLine(x, y, x + mLineWidth, y, i == mCurrentPage ? mPaintSelected : mPaintUnselected);
			x += mLineWidth + mGapWidth;
		}
	}

	@Override
	public void setViewPager(ViewPager view) {
		mViewPager = view;
		// Replaces any listener already on the pager, so other code must listen through
		// setOnPageChangeListener.
		mViewPager.setOnPageChangeListener(this);
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		// Needs setViewPager to have been called first, since mViewPager is used here.
		mViewPager.setCurrentItem(item);
		mCurrentPage = item;
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Redraws on page change so the highlight moves with the pager.
		mCurrentPage = position;
		invalidate();
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}
}
