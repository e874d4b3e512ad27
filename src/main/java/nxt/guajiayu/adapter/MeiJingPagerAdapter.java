/*
 * PagerAdapter that takes its page count from the list and delegates page creation to the ShowView
 * callback. The callback must add its view to the container and return that same view. destroyItem
 * removes the returned object as a View, and isViewFromObject compares by identity.
 */
package nxt.guajiayu.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

import nxt.guajiayu.domain.Datas;

/**
 * 图片翻页，每页的视图由 ShowView 生成并加入 ViewPager
 */
public class MeiJingPagerAdapter extends PagerAdapter {

	private List<Datas> list;
	private ShowView showView;

	public interface ShowView {
		Object show(View container, int position);
	}

	public MeiJingPagerAdapter(List<Datas> list, ShowView showView) {
		// The list is kept by reference, so getCount reflects later changes to it once the pager
		// is notified.
		this.list = list;
		this.showView = showView;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		return showView.show(container, position);
	}

	/**
	 * Casts the object back to View, so ShowView.show must return the view it added.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
