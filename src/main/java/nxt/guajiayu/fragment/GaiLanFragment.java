/*
 * Lists items fetched for the city id saved in preferences. onCreateView builds a request URL from
 * that id and hands it to MyTask. MyTask's BackUI callback then fills the list and attaches the
 * click listener. Rows show each item's name through a shared ViewHolder field, and a click opens
 * XzaijiaoquActivity.
 */
package nxt.guajiayu.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallavik.R;
import com.gallavik.XzaijiaoquActivity;

import java.util.List;

import nxt.guajiayu.data.Constans;
import nxt.guajiayu.domain.Datas;
import nxt.guajiayu.utils.MyTask;
import nxt.guajiayu.utils.MyTask.BackUI;

public class GaiLanFragment extends Fragment {

	private String text;
	private ViewHolder vh;

	public static GaiLanFragment newInstance(int id) {
		GaiLanFragment f = new GaiLanFragment();
		f.id = id;
		return f;
	}

	int id;
	private ListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		RelativeLayout gailan = (RelativeLayout) inflater.inflate(
				R.layout.common_listview, null);
		listView = (ListView) gailan.findViewById(R.id.listView_all);

		SharedPreferences sp = getActivity().getSharedPreferences("meilicity",
				Context.MODE_PRIVATE);
		// If no cid is saved, the value is null, and string concatenation puts the text null into
		// the query.
		String city_id = sp.getString("cid", null);

		String path = "http://www.cityguide.example/plus/api/api.php?type=jqzb&city="
				+ city_id + "&start=0&end=30";
		// back receives the task's result. The adapter and listener are set there, so the list
		// stays empty until loading finishes.
		BackUI backUI = new BackUI() {

			@Override
			public void back(List<Datas> result) {
				listView.setAdapter(new listViewGaiLanAdapter(result));
				listView.setOnItemClickListener(new setItemListListener(result));

			}
		};
		MyTask myTask = new MyTask(getActivity(), backUI, gailan);
		myTask.execute(new String[] { path, Constans.MEISHI + "" });

		return gailan;
	}

	public class listViewGaiLanAdapter extends BaseAdapter {
		public List<Datas> mdatas;

		public listViewGaiLanAdapter(List<Datas> datas) {
			super();
			this.mdatas = datas;

		}

		@Override
		public int getCount() {
			return mdatas.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the Datas item; code that needs the item must read mdatas
			// directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the row's ViewHolder from its tag. vh is a fragment field overwritten on
			// every call, so it is only meaningful within the current call.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.list_item_sort, null);
				vh = new ViewHolder();
				vh.name = (TextView) convertView.findViewById(R.id.sort_name);

				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			Datas datas = mdatas.get(position);
			vh.name.setText(datas.getName());
			return convertView;

		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("mtext", text);
	}

	class ViewHolder {
		TextView name;

	}

	/**
	 * 设置列表监听
	 * 
	 */
	public class setItemListListener implements OnItemClickListener {
		List<Datas> result;

		public setItemListListener(List<Datas> result) {
			this.result = result;
		}

		/**
		 * These initializers run when the listener is constructed and call getResources, so the
		 * fragment must be attached at that moment. back creates a new listener each time results
		 * arrive.
		 */
		String[] urls = getResources().getStringArray(R.array.gailan_urls);
		String[] name = getResources().getStringArray(R.array.shiyongxx_names);

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The extras do not depend on the clicked row, so every row opens XzaijiaoquActivity
			// with the same title and id.
			Intent intent = new Intent(getActivity(),
					XzaijiaoquActivity.class);
			intent.putExtra("title", "周边");
			intent.putExtra("id", Constans.MLCX_CZ_ID);

			startActivity(intent);

		}

	}

}
