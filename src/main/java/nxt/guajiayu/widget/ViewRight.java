package nxt.guajiayu.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * 排序方式，值为列表地址的 sortby
 */
public class ViewRight extends LinearLayout implements ViewBaseAction {

	private final String[] items = { "默认排序", "星级最高", "距离最近" };
	private final String[] itemsValue = { "1", "2", "3" };
	private OnSelectListener mOnSelectListener;

	public ViewRight(Context context) {
		super(context);
		setBackgroundColor(Color.WHITE);
		ListView listView = new ListView(context);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setAdapter(new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_single_choice, items));
		listView.setItemChecked(0, true);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mOnSelectListener != null) {
					mOnSelectListener.getValue(itemsValue[position], items[position], itemsValue[position]);
				}
			}
		});
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public interface OnSelectListener {
		public void getValue(String distance, String showText, String sortby);
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}
}
