package nxt.guajiayu.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nxt.guajiayu.utils.CityBDWork;
import nxt.guajiayu.utils.SPUtil;

/**
 * 地区：当前城市下的区县
 */
public class ViewLeft extends LinearLayout implements ViewBaseAction {

	private List<String> items = new ArrayList<String>();
	private List<String> itemsValue = new ArrayList<String>();
	private OnSelectListener mOnSelectListener;

	public ViewLeft(Context context) {
		super(context);
		setBackgroundColor(Color.WHITE);
		// 选过区县后 cid 会变，城市本身的 id 在 sid
		SPUtil spUtil = new SPUtil(context);
		String cid = spUtil.getFromSp(SPUtil.SID, spUtil.getFromSp(SPUtil.CID, null));
		if (cid != null) {
			HashMap<String, List<String>> map = new CityBDWork().getChildNames(cid);
			items = map.get("city");
			itemsValue = map.get("cid");
		}
		ListView listView = new ListView(context);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setAdapter(new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_single_choice, items));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mOnSelectListener != null) {
					mOnSelectListener.getValue(itemsValue.get(position), items.get(position), itemsValue.get(position));
				}
			}
		});
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public interface OnSelectListener {
		public void getValue(String distance, String showText, String cid);
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}
}
