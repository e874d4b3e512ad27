/*
 * Base for single-choice dropdown lists in the filter bar. It builds a ListView over the given
 * items and passes each tap's index to the subclass through onPick. show and hide do nothing here,
 * so a subclass overrides them only if it needs them.
 */
package nxt.guajiayu.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

/**
 * 筛选栏的下拉单选列表，ViewLeft、ViewLeftSec、ViewMidd、ViewRight 共用；checked 为 -1 时不选
 */
abstract class FilterListView extends LinearLayout implements ViewBaseAction {

	/**
	 * This is the same list the adapter shows, so subclasses can map onPick positions straight
	 * into it.
	 */
	protected final List<String> items;

	FilterListView(Context context, List<String> items, int checked) {
		super(context);
		this.items = items;
		setBackgroundColor(Color.WHITE);
		ListView listView = new ListView(context);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setAdapter(new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_single_choice, items));
		if (checked >= 0) {
			listView.setItemChecked(checked, true);
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onPick(position);
			}
		});
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	FilterListView(Context context, String[] items, int checked) {
		// Arrays.asList wraps the array as a fixed-size list, so the items cannot grow or shrink.
		this(context, Arrays.asList(items), checked);
	}

	/** 选中第 position 项 */
	abstract void onPick(int position);

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}
}
