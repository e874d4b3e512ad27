/*
 * Offers three sort orders, starting on 默认排序 at index 0, and hands the pick to a listener.
 */
package nxt.guajiayu.widget;

import android.content.Context;

/**
 * 排序方式，值为列表地址的 sortby
 */
public class ViewRight extends FilterListView {

	private static final String[] ITEMS = { "默认排序", "星级最高", "距离最近" };
	private static final String[] VALUES = { "1", "2", "3" };
	private OnSelectListener mOnSelectListener;

	public ViewRight(Context context) {
		super(context, ITEMS, 0);
	}

	@Override
	void onPick(int position) {
		if (mOnSelectListener != null) {
			// The sortby code goes out twice, as first and third argument, so picking 星级最高 sends
			// "2", "星级最高", "2".
			mOnSelectListener.getValue(VALUES[position], ITEMS[position], VALUES[position]);
		}
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public interface OnSelectListener {
		public void getValue(String distance, String showText, String sortby);
	}
}
