/*
 * Shows a list of comments. It inflates the shared list layout and starts MyTask with a JSON
 * address and the PINGJIA type code. The task calls back through BackUI, and the callback wraps
 * the returned List<Datas> in a ListViewPLAdapter and attaches it to the list.
 */
package nxt.guajiayu.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.gallavik.R;

import java.util.List;

import nxt.guajiayu.adapter.ListViewPLAdapter;
import nxt.guajiayu.data.Constans;
import nxt.guajiayu.domain.Datas;
import nxt.guajiayu.utils.MyTask;

public class PingLunListFragment extends Fragment {

	private ListView listView;

	private String text;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.common_listview, null);
		listView = (ListView) relativeLayout.findViewById(R.id.listView_all);
		MyTask.BackUI backUI = new MyTask.BackUI() {
			@Override
			public void back(List<Datas> result) {
				// A fresh adapter is built on each callback, replacing whatever list was shown
				// before.
				ListViewPLAdapter listViewPLAdapter = new ListViewPLAdapter(getActivity(), result);
				listView.setAdapter(listViewPLAdapter);

			}
		};
		MyTask myTask = new MyTask(getActivity(), backUI, relativeLayout);
		// The type constant is turned into a String with + "" because the task takes only String
		// parameters.
		myTask.execute("http://203.0.113.10:81/json/guajiayu/comment.json", Constans.PINGJIA + "");
		return relativeLayout;
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("mtext", text);
	}
}
