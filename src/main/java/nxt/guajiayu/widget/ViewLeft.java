/*
 * District filter list: the rows are the district names of the stored city, taken from CityBDWork,
 * and a pick reports the matching district id. With no stored city the list is empty.
 */
package nxt.guajiayu.widget;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nxt.guajiayu.utils.CityBDWork;
import nxt.guajiayu.utils.SPUtil;

/**
 * 地区：当前城市下的区县
 */
public class ViewLeft extends FilterListView {

	private List<String> itemsValue;
	private OnSelectListener mOnSelectListener;

	public ViewLeft(Context context) {
		this(context, children(context));
	}

	private ViewLeft(Context context, HashMap<String, List<String>> map) {
		super(context, map.get("city"), -1);
		// "city" holds names and "cid" holds ids at the same indexes, so one position picks both.
		itemsValue = map.get("cid");
	}

	/** 选过区县后 cid 会变，城市本身的 id 在 sid */
	private static HashMap<String, List<String>> children(Context context) {
		SPUtil spUtil = new SPUtil(context);
		String cid = spUtil.getFromSp(SPUtil.SID, spUtil.getFromSp(SPUtil.CID, null));
		if (cid != null) {
			return new CityBDWork().getChildNames(cid);
		}
		// Empty lists that are present keep the constructor's map lookups from returning null.
		HashMap<String, List<String>> map = new HashMap<String, List<String>>();
		map.put("city", new ArrayList<String>());
		map.put("cid", new ArrayList<String>());
		return map;
	}

	@Override
	void onPick(int position) {
		if (mOnSelectListener != null) {
			// The district id is passed both as distance and as cid.
			mOnSelectListener.getValue(itemsValue.get(position), items.get(position), itemsValue.get(position));
		}
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public interface OnSelectListener {
		public void getValue(String distance, String showText, String cid);
	}
}
