/*
 * Lists eight place types, each paired with an id from Constans, and reports a pick to a listener.
 * The starting position is found from a type id given at construction.
 */
package nxt.guajiayu.widget;

import android.content.Context;

import nxt.guajiayu.data.Constans;

/**
 * 类型，lmid 为当前的类型
 */
public class ViewMidd extends FilterListView {

	private static final String[] ITEMS = { "农家乐", "美食", "采摘", "度假村", "乡村", "特产", "家有宠物", "花鸟鱼虫" };
	private static final int[] VALUES = { Constans.MLCX_NJL_ID, Constans.MLCX_MS_ID, Constans.MLCX_CZ_ID,
			Constans.MLCX_DJC_ID, Constans.MLCX_XC_ID, Constans.MLCX_TC_ID, Constans.MLCX_JYCW_ID,
			Constans.MLCX_HNYC_ID };
	private OnSelectListener mOnSelectListener;

	public ViewMidd(Context context, int lmid) {
		super(context, ITEMS, indexOf(lmid));
	}

	/**
	 * Linear search of VALUES. An id not in the table yields -1, which is handed to the superclass
	 * unchanged.
	 */
	private static int indexOf(int lmid) {
		for (int i = 0; i < VALUES.length; i++) {
			if (VALUES[i] == lmid) {
				return i;
			}
		}
		return -1;
	}

	@Override
	void onPick(int position) {
		if (mOnSelectListener != null) {
			// The first argument is the type id as text, so picking 采摘 sends Constans.MLCX_CZ_ID
			// both as a string and as an int.
			mOnSelectListener.getValue(VALUES[position] + "", ITEMS[position], VALUES[position]);
		}
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public interface OnSelectListener {
		public void getValue(String distance, String showText, int lid);
	}
}
