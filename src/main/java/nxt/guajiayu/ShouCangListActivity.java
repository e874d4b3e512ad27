/*
 * Lists the saved entries held by DBUtil and lets the user open or delete them. onCreate runs one
 * select. An empty result shows an empty-state layout; otherwise a single Cursor is shared by the
 * adapter and both click listeners, and each moves it to the row it needs before reading. A long
 * press opens the SCBianji dialog, which deletes the row, records its id in the "mlcx_sc"
 * preferences, then requeries the cursor and redraws the list. The cursor and database are closed
 * in onDestroy.
 */
package nxt.guajiayu;

import android.annotation.SuppressLint;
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
import nxt.guajiayu.utils.DBUtil;

@SuppressLint("InflateParams")
public class ShouCangListActivity extends Activity {

	private DBUtil mBooksDB;

	private ListView listView;

	private Cursor cursor;

	/**
	 * Static, along with adapter and dp, so the static SCBianji can reach the list and
	 * preferences; all three are set only when the select returned rows.
	 */
	private static ListView listView2;

	private static SCListAdapter adapter;

	public static SharedPreferences dp;

	private int SC_ID = 0;

	private String text;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mBooksDB = new DBUtil(this);
		cursor = mBooksDB.select();
		// The empty-state branch sets no adapter or listeners, so the delete dialog, which needs
		// dp and listView2, can only open after they are assigned.
		if (cursor.getCount() == 0) {
			setContentView(R.layout.pinglun_null);
			TextView ptv = (TextView) findViewById(R.id.null_tv);
			ptv.setText("暂无收藏");
		} else {
			setContentView(R.layout.shoucang_layout);
			dp = getSharedPreferences("mlcx_sc", MODE_PRIVATE);
			TextView tv = (TextView) findViewById(R.id.action_bar_tv);
			tv.setText("收藏");

			listView2 = (ListView) findViewById(R.id.listView_all);
			adapter = new SCListAdapter(ShouCangListActivity.this, cursor);
			listView2.setAdapter(adapter);
			listView2.setOnItemClickListener(new setItemListListener(cursor));
			listView2.setOnItemLongClickListener(new setLongListListener(cursor));
		}
	}

	public void onActionsButtonClick(View v) {
		finish();
	}

	/**
	 * position is the tapped list row, and it matches the cursor row because the adapter draws
	 * list row n from cursor row n.
	 */
	public static AlertDialog.Builder SCBianji(Context context,
			final Cursor cursor, final int position, final DBUtil mBooksDB) {
		return new AlertDialog.Builder(context).setTitle("收藏编辑")
				.setMessage("是否删除收藏？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						cursor.moveToPosition(position);
						// Column 0 of the selected row is the key passed to delete, while the
						// preference key below comes from the "id" column.
						int SC_ID = cursor.getInt(0);
						mBooksDB.delete(SC_ID);
						SharedPreferences.Editor edit = dp.edit();
						// The preference key is the row's "id" column and the value is the text
						// "true". It is read before requery, because requery reloads the rows and
						// the position would no longer point at the deleted entry.
						edit.putString(
								cursor.getString(cursor.getColumnIndex("id")),
								"true");
						edit.commit();
						// Reloads the rows without the deleted one; invalidateViews then redraws
						// them, and getCount now reports one fewer.
						cursor.requery();
						listView2.invalidateViews();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				});
	}

	public class SCListAdapter extends BaseAdapter {
		private ViewHolder vh;
		private Context mContext;
		private AsyncImageLoader asyncImageLoader;
		ListView listView;
		private Cursor mCursor;

		public SCListAdapter(Context context, Cursor cursor) {
			mContext = context;
			mCursor = cursor;
			asyncImageLoader = new AsyncImageLoader();
		}

		/**
		 * One list row per cursor row.
		 */
		public int getCount() {
			return mCursor.getCount();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View view, ViewGroup parent) {
			if (view == null) {
				LayoutInflater li = LayoutInflater.from(mContext);
				view = li.inflate(R.layout.list_item_sort, null);
				vh = new ViewHolder();
				vh.name = (TextView) view.findViewById(R.id.sort_name);
				view.setTag(vh);
			} else {
				vh = (ViewHolder) view.getTag();
			}
			// The cursor is shared with the listeners, so its position is set here each time
			// instead of being relied on.
			mCursor.moveToPosition(position);
			vh.name.setText(mCursor.getString(mCursor.getColumnIndex("name")));
			return view;
		}

		class ViewHolder {
			TextView name;
		}
	}

	public class setItemListListener implements
			AdapterView.OnItemClickListener {

		private Cursor mCursor;

		public setItemListListener(Cursor cursor) {
			mCursor = cursor;
		}

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1,
				int position, long arg3) {
			mCursor.moveToPosition(position);
			Intent intent = new Intent(ShouCangListActivity.this,
					MyWebActivity.class);
			// Opens MyWebActivity with the saved row's Srcurl and id, and the fixed name "sc".
			intent.putExtra("srcurl",mCursor.getString(mCursor.getColumnIndex("Srcurl")));
			intent.putExtra("name", "sc");
			intent.putExtra("id",mCursor.getString(mCursor.getColumnIndex("id")));
			startActivity(intent);
		}
	}

	public class setLongListListener implements
			AdapterView.OnItemLongClickListener {
		private Cursor mCursor;

		public setLongListListener(Cursor cursor) {
			mCursor = cursor;
		}

		@Override
		public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
				int position, long arg3) {
			SCBianji(ShouCangListActivity.this, mCursor, position, mBooksDB)
					.show();
			// Returning true consumes the long press, so the item click does not also open the page.
			return true;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The cursor is closed before the database that produced it.
		if (!cursor.isClosed()) {
			cursor.close();
		}
		mBooksDB.close();
	}
}
