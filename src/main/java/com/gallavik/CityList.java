/*
 * Lets the user pick a city. onCreate first runs the province and city database helpers, then
 * loads every CityModel once through CityBDWork. showCities rebuilds the on-screen list from that
 * data whenever the filter text changes. A tap saves the chosen city through SPUtil and closes the
 * screen. showCities fills shown and the adapter in the same order, so a list position indexes
 * shown directly.
 */
package com.gallavik;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;

import nxt.guajiayu.db.DBManager;
import nxt.guajiayu.db.DBManagerCity;
import nxt.guajiayu.utils.CityBDWork;
import nxt.guajiayu.utils.SPUtil;

/**
 * 城市列表：输入首字母筛选，选中后保存城市
 */
public class CityList extends Activity {

	private CityBDWork bdWork;
	private ArrayList<CityModel> mCityNames;
	/**
	 * The rows currently on screen, in display order; it is replaced on every filter change and
	 * read by the click listener.
	 */
	private ArrayList<CityModel> shown = new ArrayList<CityModel>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_citylist);
		// 把 res/raw 中的城市库复制到 /data/data/com.gallavik/
		DBManager sheng = new DBManager(this);
		sheng.openDateBase();
		sheng.closeDatabase();
		DBManagerCity child = new DBManagerCity(this);
		child.openDateBase();
		child.closeDatabase();
		bdWork = new CityBDWork();
		// Read once here; every later filter works on this in-memory list rather than querying
		// again.
		mCityNames = bdWork.getCityNames();

		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView listView = (ListView) findViewById(R.id.citylist_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Valid because showCities adds exactly one adapter row per entry of shown, in the
				// same order.
				CityModel city = shown.get(position);
				String name = city.getCityName();
				// Stores the name, the cid and the pid that CityBDWork looks up by name; the cid
				// is passed in both the second and last positions.
				new SPUtil(CityList.this).saveToSp(name, city.getCid(), bdWork.getPid(name),
						null, null, city.getCid());
				finish();
			}
		});
		EditText editText = (EditText) findViewById(R.id.citylist_edit);
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Trimmed, so text of only spaces behaves like an empty filter and shows the full
				// list.
				showCities(s.toString().trim());
			}
		});
		// Fills the list before the user types anything.
		showCities("");
	}

	private void showCities(String text) {
		shown.clear();
		// With an empty filter, every city after index 0 is shown. Math.min turns an empty list
		// into subList(0, 0) instead of subList(1, 0), which would throw.
		if (text.length() == 0) {
			// 第 0 条不显示，与 CityBDWork 一致
			shown.addAll(mCityNames.subList(Math.min(1, mCityNames.size()), mCityNames.size()));
		} else {
			shown.addAll(bdWork.getcitylist(mCityNames, text));
		}
		// Cleared before refilling so the adapter never holds rows from the previous filter.
		adapter.clear();
		for (CityModel city : shown) {
			adapter.add(city.getCityName());
		}
	}

	public void onActionsButtonClick(View v) {
		finish();
	}
}
