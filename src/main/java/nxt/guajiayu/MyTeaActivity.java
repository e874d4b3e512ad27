/*
 * Shows the rows from TEADBUtil.select in a ListView, or an empty-state layout when the table has
 * none. The adapter, the click listener and the long-click listener all share that one cursor. A
 * click opens MyWebActivity with the row's url and id. A long click opens a delete dialog that
 * removes the row, records its id as "true" in the mlcx_pcj preferences, requeries the cursor and
 * redraws the list through the static listView2. onDestroy closes the cursor and then the
 * database.
 */
package nxt.guajiayu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gallavik.R;

import nxt.guajiayu.utils.AsyncImageLoader;
import nxt.guajiayu.utils.TEADBUtil;

public class MyTeaActivity extends Activity {
	private int SC_ID = 0;

	private TEADBUtil mBooksDB;

	private Cursor cursor;

	private String text;

	private static ListView listView2;
	private ListView listView;
	private static SCListAdapter adapter;
	public static SharedPreferences dp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 获取数据库对象
		mBooksDB = new TEADBUtil(this);
		// 获取所有数据
		cursor = mBooksDB.select();
		// On an empty table only the empty layout is set up, leaving dp, listView2 and the
		// listeners unset here; the delete dialog that needs them can only be opened from the
		// non-empty branch.
		if (cursor.getCount() == 0) {
			setContentView(R.layout.pinglun_null);
			TextView null_tv = (TextView) this.findViewById(R.id.null_tv);
			TextView action_bar_tv = (TextView) this
					.findViewById(R.id.action_bar_tv);
			action_bar_tv.setText("我的品茶卷");
			null_tv.setText("暂无品茶卷");
		} else {
			setContentView(R.layout.shoucang_layout);
			dp = getSharedPreferences("mlcx_pcj", Context.MODE_PRIVATE);
			TextView action_bar_tv = (TextView) this
					.findViewById(R.id.action_bar_tv);
			action_bar_tv.setText("我的品茶卷");
			listView2 = (ListView) this.findViewById(R.id.listView_all);
			adapter = new SCListAdapter(this, cursor);
			listView2.setAdapter(adapter);
			// Each listener keeps the adapter's cursor, so one requery after deletion updates
			// rows, clicks and long clicks together.
			listView2.setOnItemClickListener(new setItemListListener(cursor));
			listView2.setOnItemLongClickListener(new setLongListListener(
					cursor));
		}

	}

	public class SCListAdapter extends BaseAdapter {
		class ViewHolder {
			TextView name;
		}

		private Context mContext;
		private Cursor mCursor;
		private AsyncImageLoader asyncImageLoader;
		ListView listView;
		private ViewHolder vh;

		public SCListAdapter(Context context, Cursor mCursor2) {
			mContext = context;
			mCursor = mCursor2;
			asyncImageLoader = new AsyncImageLoader();
		}

		@Override
		public int getCount() {
			return mCursor.getCount();
		}

		@Override
		public Object getItem(int arg0) {

			return null;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.list_item_tea, null);
				// The holder rides on the row view's tag, so a reused row does not repeat the
				// findViewById lookup.
				vh = new ViewHolder();
				vh.name = (TextView) convertView.findViewById(R.id.tea_name);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			// The cursor is shared, so it is positioned before each read; the listeners reposition
			// it too before reading.
			mCursor.moveToPosition(position);
			vh.name.setText(mCursor.getString(mCursor.getColumnIndex("name")));
			return convertView;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The cursor is closed first, then its database; the isClosed check prevents closing the
		// cursor twice.
		if (!cursor.isClosed()) {
			cursor.close();
		}
		mBooksDB.close();
	}

	/**
	 * 创建长按监听器
	 */
	public class setLongListListener implements AdapterView.OnItemLongClickListener {
		private Cursor mCursor;

		public setLongListListener(Cursor c) {
			mCursor = c;
		}

		@Override
		public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
				int position, long arg3) {

			SCBianji(MyTeaActivity.this, mCursor, position, mBooksDB).show();
			// Returning true consumes the long press, so the item click does not also open the page.
			return true;
		}

	}

	/**
	 * 创建AlertDialog的编辑界面
	 * 
	 * @param context
	 *            上下文
	 * @param c
	 *            Cursor
	 * @param position
	 *            指定要编辑的收藏夹项在ListView的其中一个序号
	 * @param db
	 *            对应的数据库访问类
	 * @return Builder
	 */
	public static AlertDialog.Builder SCBianji(Context context, final Cursor c,
			final int position, final TEADBUtil db) {
		return new AlertDialog.Builder(context).setTitle("我的品茶卷").setMessage(
				"是否删除品茶卷？").setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// The row's column 0 is taken as the key for delete.
						c.moveToPosition(position);
						int SC_ID = c.getInt(0);
						db.delete(SC_ID);
						SharedPreferences.Editor editor = dp.edit();
						// The id is fetched after delete and before requery, while the cursor
						// still shows the removed row; once requeried, the same position can point
						// to a different row or past the end.
						editor.putString(
								c.getString(c.getColumnIndex("id")),
								"true");
						editor.commit();
						// requery reloads the cursor in place, and invalidateViews redraws visible
						// rows so the adapter reflects the shorter list.
						c.requery();
						listView2.invalidateViews();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {

			}
		});
	}

	/**
	 * 创建条目点击监听器
	 */
	public class setItemListListener implements AdapterView.OnItemClickListener {
		private Cursor mCursor;

		public setItemListListener(Cursor c) {
			mCursor = c;
		}

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// The cursor is moved to the clicked row first, since drawing rows moves the same
			// cursor.
			mCursor.moveToPosition(position);
			Intent intent = new Intent(MyTeaActivity.this, MyWebActivity.class);
			intent.putExtra("srcurl",
					mCursor.getString(mCursor.getColumnIndex("Srcurl")));
			// The fixed name pcj identifies this list to the web screen, just as the lottery list
			// sends cjh.
			intent.putExtra("name", "pcj");
			intent.putExtra("id",
					mCursor.getString(mCursor.getColumnIndex("id")));
			startActivity(intent);
		}

	}

	public void onActionsButtonClick(View view) {
		finish();
	}
}
