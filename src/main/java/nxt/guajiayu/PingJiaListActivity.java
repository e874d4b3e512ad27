/*
 * Shows the reviews for one item in a list, using the itemid and itemname extras. initView starts
 * a MyPingLunTask with two callbacks. One fills the list with the returned Datas; the other
 * replaces the screen with an empty-state layout. A second handler forwards the same two extras to
 * PingJiaActivity.
 */
package nxt.guajiayu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.gallavik.R;

import java.util.List;

import nxt.guajiayu.adapter.ListViewPLAdapter;
import nxt.guajiayu.data.Constans;
import nxt.guajiayu.domain.Datas;
import nxt.guajiayu.utils.MyPingLunTask;
import nxt.guajiayu.utils.MyTask;

public class PingJiaListActivity extends Activity {

	private ListView listView;

	private String itemid;

	private String text;

	private String itemname;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//隐藏标题栏 
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// This must run before initView, because findViewById there looks up views in this layout.
		setContentView(R.layout.pinglun_layout);
		initView();
	}

	private void initView() {
		Intent intent = getIntent();
		itemname = intent.getStringExtra("itemname");
		itemid = intent.getStringExtra("itemid");
		RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.RelativeLayout01);
		listView = (ListView) findViewById(R.id.listView_all);
		// Builds a new ListViewPLAdapter for each result list handed back, replacing any adapter
		// the list already had.
		MyTask.BackUI backUI = new MyTask.BackUI() {
			@Override
			public void back(List<Datas> result) {
				ListViewPLAdapter listViewPLAdapter = new ListViewPLAdapter(
						PingJiaListActivity.this, result);
				listView.setAdapter(listViewPLAdapter);
			}
		};

		// Swaps the whole content view, so listView and relativeLayout from the first layout are
		// no longer shown; the btn_xiepinglun button is made visible in the new layout.
		MyTask.UIPrompt uPrompt = new MyTask.UIPrompt() {
			@Override
			public void show() {
				//暂无数据
				setContentView(R.layout.pinglun_null);
				findViewById(R.id.btn_xiepinglun).setVisibility(View.VISIBLE);
			}
		};
		MyPingLunTask myPingLunTask = new MyPingLunTask(this, backUI,
				relativeLayout, uPrompt);
		// The query URL carries itemid, and a missing extra is joined in as the text "null". The
		// second element is Constans.PINGJIA turned into a string.
		myPingLunTask
				.execute(new String[] {
						"http://203.0.113.58:81/meilisannong"
								+ "/server/index.php/comment/comments_product?siteid="
								+ "3726" + "&itemid=" + itemid, Constans.PINGJIA + "" });
	}

	public void onActionsButtonClick(View v) {
		finish();
	}

	public void onActionspingjiadetial(View v) {
		Intent intent = new Intent(PingJiaListActivity.this,
				PingJiaActivity.class);
		// Passes on the same two extras it received, so the next screen refers to the same item.
		intent.putExtra("itemname", itemname);
		intent.putExtra("itemid", itemid);
		startActivity(intent);
	}
}
