package nxt.guajiayu.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * 附近的距离（公里），默认 20
 */
public class ViewLeftSec extends LinearLayout implements ViewBaseAction {

	private final String[] items = { "1公里", "3公里", "5公里", "10公里", "20公里" };
	private final double[] itemsValue = { 1, 3, 5, 10, 20 };
	private OnSelectListener mOnSelectListener;

	public ViewLeftSec(Context context) {
		super(context);
		setBackgroundColor(Color.WHITE);
		ListView listView = new ListView(context);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setAdapter(new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_single_choice, items));
		listView.setItemChecked(items.length - 1, true);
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
		public void getValue(String distance, String showText, double dis);
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}
}
