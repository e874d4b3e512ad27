/*
 * Keeps a search-keyword history in a private SharedPreferences file, shows it in a list, and
 * sends the chosen or typed keyword on to SearchActivity. Keywords are stored under the keys
 * "keywords0", "keywords1" and so on, and KEYNUM holds the index of the last one, not the count.
 * onCreate calls initView before getHistotyStr, because the history loader uses mListView.
 * Submitting, tapping a history row and clearing the history all go through listeners set in
 * initView.
 */
package com.gallavik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import nxt.guajiayu.utils.LogUtil;

public class AllSearchActivity extends Activity {
	private EditText mEditText;
	private ListView mListView;
	private Button image_btn_right;
	private MyListAdapter myListAdapter;
	private SharedPreferences sp;
	public static final String KEYNUM = "keynum";
	public static final String KEYWORDS = "keywords";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_allsearch);
		sp = getSharedPreferences("meiliKeyword", MODE_PRIVATE);
		initView();
		getHistotyStr();

	}

	private void setMyAdapter(List<String> listString) {

	}

	/**
	 * 从SharedPerrence中读取历史记录，并显示
	 */
	protected void getHistotyStr() {
		List<String> list_str = new ArrayList<String>();
		// KEYNUM defaults to 0, so it alone cannot tell an empty store from a one-entry store; the
		// presence of "keywords0" decides that. With num = 2 the loop reads keywords0 to
		// keywords2.
		int num = sp.getInt(KEYNUM, 0);

		String his_str = sp.getString("keywords0", null);
		// With no "keywords0" the list gets no adapter or item listener.
		if (his_str == null) {
		} else {
			for (int i = 0; i < num + 1; i++) {
				list_str.add(sp.getString("keywords" + i, null));
				LogUtil.toLoge("获取===" + "keywords" + i);
			}
			myListAdapter = new MyListAdapter(this, list_str);
			mListView.setAdapter(myListAdapter);
			CityListOnItemClick mCityListOnItemClick = new CityListOnItemClick();
			mListView.setOnItemClickListener(mCityListOnItemClick);

		}

	}

	private void setEditText() {
		mEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});

	}

	private void initView() {
		mEditText = (EditText) findViewById(R.id.et_citysearch);
		mListView = (ListView) findViewById(R.id.city_list);
		image_btn_right = (Button) findViewById(R.id.image_btn_right);

		// 自定义listview的footview
		View footview = LayoutInflater.from(AllSearchActivity.this).inflate(
				R.layout.list_item, null);
		TextView name = (TextView) footview.findViewById(R.id.name);
		name.setText("清空历史记录");
		footview.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 清空保存记录
				SharedPreferences.Editor editor = sp.edit();
				// Clearing removes every key in the file, including KEYNUM, so the next saved
				// keyword starts again at "keywords0". The list is hidden rather than refreshed.
				editor.clear();
				editor.commit();
				mListView.setVisibility(View.GONE);
			}
		});
		// 给右上角button设置点击事件
		image_btn_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// i is the index of the last stored keyword.
				int i = sp.getInt(KEYNUM, 0);
				String str = mEditText.getText().toString();
				String his_str;
				boolean issame = true;
				if (str != null && !str.equals("")) {
					SharedPreferences.Editor editor = sp.edit();
					if (sp.getString("keywords0", null) != null) {
						// The scan compares the input against every stored keyword, and any match
						// sets issame to false so the duplicate is not stored again. Example: with
						// i = 2 and a new word, it is written to "keywords3" and KEYNUM becomes 3.
						for (int j = 0; j < i + 1; j++) {
							his_str = sp.getString("keywords" + j, null);
							if (str.equals(his_str))
								issame = false;
						}
						if (issame) {
							editor.putString("keywords" + (i + 1), str);
							editor.putInt(KEYNUM, i + 1);
							editor.commit();
						}

					} else {
						// The first entry goes to index 0, and KEYNUM 0 marks it as the last one.
						editor.putString("keywords0", str);
						editor.putInt(KEYNUM, 0);
						editor.commit();
					}

					// The search is opened whether or not the keyword was new, and this screen
					// then closes.
					Intent intent = new Intent(AllSearchActivity.this,
							SearchActivity.class);
					intent.putExtra("keyword", str);
					startActivity(intent);
					finish();
				} else

					Toast.makeText(AllSearchActivity.this, "请输入关键字",
							Toast.LENGTH_SHORT).show();
			}
		});
		// The footer is added before getHistotyStr sets an adapter, because older ListView
		// versions refuse footers added after setAdapter.
		mListView.addFooterView(footview);

	}

	// 搜索页面返回按钮
	public void onActionsButtonClick(View v) {
		this.finish();
	}

	// listview的item点击事件
	class CityListOnItemClick implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The keyword is read from the row's TextView that getView filled, not from the
			// adapter's list.
			TextView textview = (TextView) view.findViewById(R.id.name);
			Intent intent = new Intent(AllSearchActivity.this,
					SearchActivity.class);
			intent.putExtra("keyword", textview.getText().toString());
			startActivity(intent);
			finish();
		}
	}

	private class MyListAdapter extends BaseAdapter {
		public List<String> list;
		private LayoutInflater inflater;// 用了做成员变量保存
		private int i = sp.getInt(KEYNUM, 0);

		public MyListAdapter(Context context, List<String> list) {
			this.list = list;
			// 通过context创建inflater
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		private class ViewHolder {
			TextView name;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled: a new row is inflated only when convertView is null, and the
			// ViewHolder kept in its tag spares repeated findViewById lookups.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_item, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.name.setText(list.get(position));
			return convertView;
		}

	}
}
