package nxt.guajiayu.widget;

import android.support.v4.view.ViewPager;

/**
 * A PageIndicator is responsible to show an visual indicator on the total views
 * number and the current visible view.
 * 
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
	/**
	 * Implementations are themselves page-change listeners for the pager they are given.
	 */
	public void setViewPager(ViewPager view);

	public void setViewPager(ViewPager view, int initialPosition);

	public void setCurrentItem(int item);

	/**
	 * Lets the caller still receive page-change callbacks.
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

	public void notifyDataSetChanged();
}
