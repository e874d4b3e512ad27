/*
 * Builds a recommended-software screen. onCreateView samples connectivity once, inflates a list
 * plus a header holding a ViewPager sized to the screen width, and starts a TuiJianTask with id
 * "0". Each task takes its JSON from a file cache or the network, depending on a stored preference
 * and that network sample. It parses the JSON with jsonHomemoreData for id 0 or jsonHomeFirstData
 * for id 1. A successful id-0 result fills the list and only then starts the id-1 task, whose
 * result fills the ViewPager. List buttons and pager taps open a download path through ACTION_VIEW
 * when a network was present, and show a toast otherwise.
 */
package nxt.guajiayu.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gallavik.MainActivity;
import com.gallavik.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nxt.guajiayu.data.Constans;
import nxt.guajiayu.domain.TuiJianInfo;
import nxt.guajiayu.utils.AsyncImageLoader;
import nxt.guajiayu.utils.AsyncImageTask;
import nxt.guajiayu.utils.CacheData;
import nxt.guajiayu.utils.GetNetworkData;
import nxt.guajiayu.utils.ImageTool;
import nxt.guajiayu.utils.LoadingView;
import nxt.guajiayu.utils.LogUtil;
import nxt.guajiayu.widget.LinePageIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TuiJianFragment extends Fragment {
	private ListView list;
	private ListView listView;
	private int id;
	public static boolean istouch = false;
	private String text;
	private ViewPager viewPager;
	LinePageIndicator mIndicator;
	private TextView textView;
	private FrameLayout relativeLayout_top;
	/**
	 * Snapshot of the active network taken in onCreateView; null means no network. The task and
	 * the pager dialog read it, and it is not refreshed afterwards.
	 */
	private NetworkInfo isNetWork;
	/**
	 * Shared by every TuiJianTask of this fragment. doInBackground writes it from params[1], and
	 * it selects both the parser and the onPostExecute branch: 0 for the list, 1 for the top
	 * pager.
	 */
	private int taskid;
	/**
	 * Assigned on the task's background thread when doInBackground opens the "cachedate"
	 * preferences.
	 */
	private SharedPreferences sf;

	public static TuiJianFragment newInstance() {
		TuiJianFragment f = new TuiJianFragment();
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {// 稍微早于显示之前的LIFECycle

		ConnectivityManager cwjManager = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 检测是否有网络
		isNetWork = cwjManager.getActiveNetworkInfo();
		RelativeLayout lView = (RelativeLayout) inflater.inflate(
				R.layout.gongluelistview, null);
		listView = (ListView) lView.findViewById(R.id.listView_all);
		relativeLayout_top = (FrameLayout) inflater.inflate(
				R.layout.imagetop, null);
		RelativeLayout layout = (RelativeLayout) relativeLayout_top
				.findViewById(R.id.viewpager_relativelayout);
		// viewpager的大小自适应
		viewPager = new ViewPager(getActivity());
		// The height is computed by integer division first. A width of 1000 gives 1000/3=333,
		// times 2 = 666, slightly under two thirds.
		viewPager.setLayoutParams(new ViewGroup.LayoutParams(MainActivity.width,
				MainActivity.width / 3 * 2));
		layout.addView(viewPager);
		textView = (TextView) relativeLayout_top.findViewById(R.id.header_tv);
		mIndicator = ((LinePageIndicator) relativeLayout_top
				.findViewById(R.id.indicator));

		TuiJianTask myTask = new TuiJianTask(getActivity(), lView);
		// The id "0" makes this the list request; its onPostExecute starts the top-pager request.
		myTask.execute("http://203.0.113.58:81/12316appstore/server/index.php/market_interface/mainFirst/1/01",
				"0");
		return lView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("mtext", text);
	}

	/**
	 * The JSON must hold "total" and "listsoftware"; getString throws JSONException when either
	 * key or any item field is missing, and that aborts the whole parse. Every item gets the same
	 * total copied into it.
	 */
	private static List<TuiJianInfo> jsonHomemoreData(String string)
			throws JSONException {
		List<TuiJianInfo> datas = new ArrayList<TuiJianInfo>();

		JSONObject jObject = new JSONObject(string);
		String mtotal = jObject.getString("total");

		String listsoftware = jObject.getString("listsoftware");
		// Reading the value with getString and re-parsing it accepts either an embedded JSON array
		// or a string holding array text.
		JSONArray json_listsoftware = new JSONArray(listsoftware);
		for (int i = 0; i < json_listsoftware.length(); i++) {
			TuiJianInfo data_list = new TuiJianInfo();
			JSONObject job = (JSONObject) json_listsoftware.get(i);
			String software_id = job.getString("software_id");
			String software_name = job.getString("software_name");
			String software_image = job.getString("software_image");
			String software_type = job.getString("software_type");
			String software_size = job.getString("software_size");
			String software_grade = job.getString("software_grade");
			String software_apk = job.getString("software_apk");
			data_list.setSoftware_apk(software_apk);
			data_list.setSoftware_id(software_id);
			data_list.setSoftware_type(software_type);
			data_list.setSoftware_size(software_size);
			data_list.setSoftware_grade(software_grade);
			data_list.setSoftware_name(software_name);
			data_list.setSoftware_image(software_image);
			if (mtotal != null) {
				data_list.setTotal(mtotal);
			}
			datas.add(data_list);
		}
		return datas;
	}

	public class TuiJianAdapter extends BaseAdapter {

		private List<TuiJianInfo> mlist;

		public TuiJianAdapter(Context mcontext, List<TuiJianInfo> list) {
			this.mlist = list;
		}

		@Override
		public int getCount() {// 返回item个数
			return mlist.size();
		}

		@Override
		public Object getItem(int position) {// 返回item 面向对象
			return position;

		}

		@Override
		public long getItemId(int position) {// 返回item id
			return position;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {// 返回item 的view
			return null;

		}
	}

	/**
	 * Binds TuiJianInfo rows to recycled item views through a ViewHolder and loads each row's icon
	 * asynchronously into the view still tagged with that image URL.
	 */
	public class HomeListViewAdapter extends BaseAdapter {

		private NetworkInfo isNetWork;
		private HashMap<Integer, View> map = new HashMap<Integer, View>();
		Context mcontext;
		ListView listView;
		public List<TuiJianInfo> mdatas;

		public HomeListViewAdapter(Context mcontext, List<TuiJianInfo> datas,
				ListView listView) {
			this.mcontext = mcontext;
			this.mdatas = datas;
			this.listView = listView;
			asyncImageLoader = new AsyncImageLoader();
		}

		public HomeListViewAdapter(Context mcontext2) {
			this.mcontext = mcontext2;
		}

		@Override
		public int getCount() {// 返回item个数
			return mdatas.size();
		}

		@Override
		public Object getItem(int position) {// 返回item 面向对象
			// Returns the boxed position, not the TuiJianInfo at that position.
			return position;

		}

		@Override
		public long getItemId(int arg0) {// 返回item id
			return arg0;
		}

		private AsyncImageLoader asyncImageLoader;

		@Override
		public View getView(final int i, View view, ViewGroup viewgroup) {// 返回item
																			// 的view
			// 实现converView的复用，ViewHolder降低findViewById的次数
			if (view == null) {
				LayoutInflater mInflater = LayoutInflater.from(mcontext);
				// MainActivity.ispad picks the tablet layout. Both layouts must contain the four
				// ids read below, or the holder gets nulls.
				if (MainActivity.ispad) {
					view = mInflater
							.inflate(R.layout.home_lv_item_pad, null);

				} else {
					view = mInflater.inflate(R.layout.home_lv_item, null);
				}

				// vh is an adapter field reassigned on every getView call. It is meant only as a
				// holder for the row being bound in that call.
				vh = new ViewHolder();
				vh.home_lv_items_title = (TextView) view
						.findViewById(R.id.home_lv_items_title);
				vh.home_lv_items_gaishu = (TextView) view
						.findViewById(R.id.home_lv_items_gaishu);
				vh.home_lv_items_iv = (ImageView) view
						.findViewById(R.id.home_lv_items_iv);
				vh.home_lv_items_btn = (Button) view
						.findViewById(R.id.home_lv_item_btn);

				view.setTag(vh);
			} else {
				vh = (ViewHolder) view.getTag();
			}

			// 给listview 绑定数据
			final TuiJianInfo datas = mdatas.get(i);
			vh.home_lv_items_title.setText(datas.getSoftware_name());
			vh.home_lv_items_gaishu.setText(datas.getSoftware_type());

			// A focusable button inside a ListView row would take focus and block the row's item
			// clicks; making it non-focusable keeps both working.
			vh.home_lv_items_btn.setFocusable(false);

			ConnectivityManager cwjManager = (ConnectivityManager) mcontext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// 检测是否有网络
			isNetWork = cwjManager.getActiveNetworkInfo();

			vh.home_lv_items_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (isNetWork != null) {
						// The path is the fixed download prefix plus software_id. ACTION_VIEW
						// hands it to whatever app handles that URI.
						String path = "http://203.0.113.58:81/12316appstore/server/index.php/market_interface/softwareDownload/"
								+ datas.getSoftware_id();
						Uri uri = Uri.parse(path);
						System.out.println(path);
						Intent web = new Intent(Intent.ACTION_VIEW, uri);
						mcontext.startActivity(web);

					} else {
						Toast.makeText(mcontext, "无网络，请检查网络连接！",
								Toast.LENGTH_SHORT).show();
					}
				}

			});

			// The tag lets the image callback find the view by URL. If the row has since been
			// recycled for another URL, findViewWithTag no longer returns it, and the late image
			// is not drawn into the wrong row.
			vh.home_lv_items_iv.setTag(datas.getSoftware_image());
			// Preload the image - Load the image images

			Drawable cachedImage = asyncImageLoader.loadDrawable(
					datas.getSoftware_image(),
					vh.home_lv_items_iv,
					new AsyncImageLoader.ImageCallback() {
						@Override
						public void imageLoaded(Drawable imageDrawable,
								String imageUrl) {// 唯一的ImageCallback回调
							ImageView imageViewByTag = (ImageView) listView
									.findViewWithTag(imageUrl);
							if (imageViewByTag != null) {
								// 将加载完成的图像显示在对应ImageView中
								imageViewByTag.setImageDrawable(imageDrawable);
							}
						}
					});

			// A null from loadDrawable means the image is not cached yet, so the placeholder shows
			// until imageLoaded replaces it.
			if (cachedImage == null) {// 默认图一：loading 加载图片
				vh.home_lv_items_iv
						.setImageResource(R.drawable.loading_img);

			} else {
				vh.home_lv_items_iv.setImageDrawable(cachedImage);
			}

			return view;
		}

		class ViewHolder {

			TextView home_lv_items_title;
			TextView home_lv_items_gaishu;
			ImageView home_lv_items_iv;
			Button home_lv_items_btn;
			TextView home_lv_items_size;

		}

		private ViewHolder vh;

	}

	// top页面的ViewPager的加载显示
	public class TopView extends PagerAdapter {

		/**
		 * The page count is the size of this list; each page indexes into it by position.
		 */
		List<TuiJianInfo> result;
		TextView textview;

		public TopView(List<TuiJianInfo> result, TextView textview) {
			super();
			this.result = result;
			this.textview = textview;
		}

		@Override
		public int getCount() {
			return this.result.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is its own view, which instantiateItem returns.
			return view == object;
		}

		@Override
		public Object instantiateItem(View container, final int position) {

			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.image_big, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.image);

			// The placeholder is scaled to the same width × width/3*2 as the ViewPager, so it
			// fills the page until the real image arrives.
			Drawable drawable = getActivity().getResources().getDrawable(
					R.drawable.loading_tuijian);
			BitmapDrawable bd = (BitmapDrawable) drawable;
			Bitmap bitmap = bd.getBitmap();
			Bitmap bmp = ImageTool.getScaleImg(bitmap, MainActivity.width,
					MainActivity.width / 3 * 2);
			imageView.setImageBitmap(bmp);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// A tap asks for confirmation, showing the software name in quotes. Download
					// uses the fragment's network snapshot from onCreateView, not a fresh check.
					new AlertDialog.Builder(getActivity())
							.setTitle("提示")
							.setMessage(
									"是否下载"
											+ '"'
											+ result.get(position)
													.getSoftware_name() + '"')
							.setPositiveButton("下载",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											if (isNetWork != null) {
												String path = "http://203.0.113.58:81/12316appstore/server/index.php/market_interface/softwareDownload/"
														+ result.get(
																position)
																.getSoftware_id();
												Uri uri = Uri.parse(path);
												System.out.println(path);
												Intent web = new Intent(
														Intent.ACTION_VIEW, uri);
												getActivity()
														.startActivity(web);

											} else {
												Toast.makeText(
														getActivity(),
														"无网络，请检查网络连接！",
														Toast.LENGTH_SHORT).show();
											}
										}
									}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				                @Override
				                public void onClick(DialogInterface dialog, int which) {
				                    dialog.dismiss();
				                }
				            }).show();                                                                      
						
						}

					});
			// AsyncImageTask gets the image URL through the view's tag; Constans.GONGLUE is passed
			// to it as the second argument.
			String image_url = result.get(position).getSoftware_image();
			imageView.setTag(image_url);
			AsyncImageTask task = new AsyncImageTask(getActivity(),
					Constans.GONGLUE);
			task.execute(imageView);

			((ViewPager) container).addView(view, 0);
			return view;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
	}

	public class setItemListListener implements AdapterView.OnItemClickListener {

		List<TuiJianInfo> result;

		public setItemListListener(List<TuiJianInfo> result) {
			super();
			this.result = result;
		}

		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			int position = arg2 - 1;
		}
	}

	/**
	 * Parses the "maintop" array for the pager. Only id, name and image are read per item, plus
	 * the shared total. A missing key throws JSONException.
	 */
	public static List<TuiJianInfo> jsonHomeFirstData(String string)
			throws JSONException {
		List<TuiJianInfo> datas = new ArrayList<TuiJianInfo>();

		JSONObject jObject = new JSONObject(string);
		String mtotal = jObject.getString("total");

		String maintop = jObject.getString("maintop");
		JSONArray json_maintop = new JSONArray(maintop);
		for (int i = 0; i < json_maintop.length(); i++) {
			TuiJianInfo data = new TuiJianInfo();
			JSONObject job = (JSONObject) json_maintop.get(i);
			String software_id = job.getString("software_id");
			String software_name = job.getString("software_name");
			String software_image = job.getString("software_image");
			data.setSoftware_id(software_id);
			data.setSoftware_name(software_name);
			data.setSoftware_image(software_image);
			data.setTotal(mtotal);
			datas.add(data);
		}
		return datas;
	}

	/**
	 * params[0] is the request path, used both as the cache key and the network URL. params[1] is
	 * the numeric task id.
	 */
	public class TuiJianTask extends AsyncTask<String, Void, List<TuiJianInfo>> {
		private Context context;
		private List<TuiJianInfo> list;
		private RelativeLayout relativeLayout;
		private LoadingView loadingView;

		public TuiJianTask(Context context) {
			super();
			this.context = context;
		}

		/**
		 * Only this constructor shows a loading view, added to the given layout as the task is
		 * created. The one-argument form, used for the top request, shows none.
		 */
		public TuiJianTask(Context context, RelativeLayout relativeLayout) {
			super();
			this.context = context;
			this.relativeLayout = relativeLayout;
			if (relativeLayout != null) {
				loadingView = new LoadingView(context);
				relativeLayout.addView(loadingView);
				loadingView.show();
			}
		}

		@Override
		protected List<TuiJianInfo> doInBackground(String... params) {
			sf = context.getSharedPreferences("cachedate", Context.MODE_PRIVATE);
			String jsonString = null;
			String path = params[0];
			LogUtil.toLogpath(path);
			String id_str = params[1];
			// A non-numeric id throws NumberFormatException on the background thread.
			taskid = Integer.parseInt(id_str);

			String cacheData = CacheData.getCacheData(path, context);

			if (cacheData != null) {
				// With a cache entry and "theflag" set to anything but "no", the task fetches when
				// a network was seen: success overwrites the cache, and a null fetch falls back to
				// the cache. Without a network it uses the cache. When the flag is unset (default
				// "no") or "no", it uses the cache only.
				if(!sf.getString("theflag", "no").equals("no")){//是否需要自动更新
					if(isNetWork==null){
						jsonString = cacheData;// 全部返回缓存数据
					}else{
						
						if (isNetWork != null) {
							jsonString = GetNetworkData
									.getSearchJsonString(path);
							if (jsonString != null) {
								CacheData.saveCacheData(jsonString, path);// 写入缓存文件
							} else {
								jsonString = cacheData;// 全部返回缓存数据
							}
						}
					}
					
				}else{
					jsonString = cacheData;// 全部返回缓存数据
				}
			} else {
				// Without a cache entry the network is required; no network or a null fetch
				// returns null, so onPostExecute only removes the loading view.
				if (isNetWork != null) {
					jsonString = GetNetworkData.getSearchJsonString(path);
					if (jsonString == null) {
						return null;
					} else {

						CacheData.saveCacheData(jsonString, path);// 写入缓存文件
					}
				} else {
					return null;
				}

			}
			try {
				// Any id other than 0 or 1 leaves list unset, so the task returns whatever list
				// holds.
				if (taskid == 0) {
					this.list = jsonHomemoreData(jsonString);

				} else if (taskid == 1) {
					list = jsonHomeFirstData(jsonString);
				}
				return list;
			} catch (JSONException e) {
				// A parse failure falls through to return null, which onPostExecute treats like a
				// failed load.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(final List<TuiJianInfo> result) {// 运行在UI线程
			super.onPostExecute(result);
			// 无论有无数据都去掉加载框
			if (loadingView != null) {
				loadingView.dismiss();

			}
			if (relativeLayout != null) {
				relativeLayout.removeView(loadingView);
			}
			if (result != null) {
				if (taskid == 0) {
					// The top request runs only after the list loaded successfully. Its result
					// arrives with taskid 1 and fills the ViewPager.
					TuiJianTask top = new TuiJianTask(context);
					top.execute("http://203.0.113.58:81/12316appstore/server/index.php/market_interface/mainFirst/1/01", "1");
					// The header is added before setAdapter; older Android versions reject
					// addHeaderView once an adapter is set.
					listView.addHeaderView(relativeLayout_top);
					listView.setAdapter(new HomeListViewAdapter(context,
							result, listView));
					listView.setOnItemClickListener(new setItemListListener(
							result));

				} else if (taskid == 1) {
					viewPager.setAdapter(new TopView(result, textView));
					// Keeps two pages on each side of the current one alive, so their images are
					// not reloaded while swiping.
					viewPager.setOffscreenPageLimit(2);
					mIndicator.setViewPager(viewPager);

					// The indicator is bound to the pager, so page-change callbacks are registered
					// on the indicator rather than the pager.
					mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						@Override
						public void onPageSelected(int arg0) {

						}

						@Override
						public void onPageScrolled(int arg0, float arg1,
								int arg2) {

						}

						@Override
						public void onPageScrollStateChanged(int arg0) {

						}

					});
				}
				}
		}
	}

}
