package nxt.guajiayu.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import nxt.guajiayu.data.Constans;

/**
 * 类型，lmid 为当前的类型
 */
public class ViewMidd extends LinearLayout implements ViewBaseAction {

	private final String[] items = { "农家乐", "美食", "采摘", "度假村", "乡村", "特产", "家有宠物", "花鸟鱼虫" };
	private final int[] itemsValue = { Constans.MLCX_NJL_ID, Constans.MLCX_MS_ID, Constans.MLCX_CZ_ID,
			Constans.MLCX_DJC_ID, Constans.MLCX_XC_ID, Constans.MLCX_TC_ID, Constans.MLCX_JYCW_ID,
			Constans.MLCX_HNYC_ID };
	private OnSelectListener mOnSelectListener;

	public ViewMidd(Context context, int lmid) {
		super(context);
		setBackgroundColor(Color.WHITE);
		ListView listView = new ListView(context);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setAdapter(new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_single_choice, items));
		for (int i = 0; i < itemsValue.length; i++) {
			if (itemsValue[i] == lmid) {
				listView.setItemChecked(i, true);
			}
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mOnSelectListener != null) {
					mOnSelectListener.getValue(itemsValue[position] + "", items[position], itemsValue[position]);
				}
			}
		});
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public interface OnSelectListener {
		public void getValue(String distance, String showText, int lid);
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}
}
