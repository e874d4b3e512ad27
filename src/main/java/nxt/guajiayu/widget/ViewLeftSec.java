/*
 * Offers five distance choices and reports the picked one to a listener as display text, label and
 * number, with the two arrays read in parallel by position.
 */
package nxt.guajiayu.widget;

import android.content.Context;

/**
 * 附近的距离（公里），默认 20
 */
public class ViewLeftSec extends FilterListView {

	private static final String[] ITEMS = { "1公里", "3公里", "5公里", "10公里", "20公里" };
	private static final double[] VALUES = { 1, 3, 5, 10, 20 };
	private OnSelectListener mOnSelectListener;

	public ViewLeftSec(Context context) {
		// Passes the last index, 4, which is the 20公里 entry.
		super(context, ITEMS, ITEMS.length - 1);
	}

	@Override
	void onPick(int position) {
		if (mOnSelectListener != null) {
			// The double becomes text by concatenation, so picking 3公里 sends "3.0", not "3",
			// alongside the number 3.0.
			mOnSelectListener.getValue(VALUES[position] + "", ITEMS[position], VALUES[position]);
		}
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public interface OnSelectListener {
		public void getValue(String distance, String showText, double dis);
	}
}
