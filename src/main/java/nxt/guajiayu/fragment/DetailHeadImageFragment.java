/*
 * Shows a swipeable strip of images. onCreateView builds a ViewPager sized from MainActivity.width
 * and starts TuiJianTask. The task picks cached or downloaded JSON, parses it with
 * jsonHomeFirstData into DetailTopInfo items, and on the UI thread installs a TopView adapter.
 * TopView loads each page's image asynchronously and writes the image count into the header text.
 * Network state is sampled once in onCreateView and read later by the task.
 */
package nxt.guajiayu.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallavik.MainActivity;
import com.gallavik.R;

import java.util.ArrayList;
import java.util.List;

import nxt.guajiayu.data.Constans;
import nxt.guajiayu.domain.DetailTopInfo;
import nxt.guajiayu.utils.AsyncImageTask;
import nxt.guajiayu.utils.CacheData;
import nxt.guajiayu.utils.GetNetworkData;
import nxt.guajiayu.utils.ImageTool;
import nxt.guajiayu.utils.LogUtil;
import nxt.guajiayu.widget.LinePageIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 详情顶推图片
 * 
 */
public class DetailHeadImageFragment extends Fragment {

	private String text;
	int id;
	LinePageIndicator mIndicator;
	private ViewPager viewPager;
	private NetworkInfo isNetWork;
	private TextView textView;

	public static DetailHeadImageFragment newInstance(int id) {
		DetailHeadImageFragment f = new DetailHeadImageFragment();
		f.id = id;
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		FrameLayout relativeLayout_top = (FrameLayout) inflater.inflate(
				R.layout.detailimagetop, null);

		// The active network is read only once, here. A null result means there is no connection,
		// and TuiJianTask relies on this snapshot rather than checking again.
		ConnectivityManager cwjManager = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		isNetWork = cwjManager.getActiveNetworkInfo();

		viewPager = new ViewPager(getActivity());
		// Height is two thirds of the width, with integer division done first. A width of 1080
		// gives 360 * 2 = 720; a width of 1000 gives 333 * 2 = 666.
		android.view.ViewGroup.LayoutParams lp = new android.view.ViewGroup.LayoutParams(
				MainActivity.width, MainActivity.width / 3 * 2);
		viewPager.setLayoutParams(lp);

		RelativeLayout rl = (RelativeLayout) relativeLayout_top
				.findViewById(R.id.viewpager_relativelayout);
		rl.addView(viewPager);// 添加
		textView = (TextView) relativeLayout_top.findViewById(R.id.header_tv);

		String PathTop = Constans.DEMO_DETAIL_TOPURL;
		TuiJianTask myTask = new TuiJianTask(getActivity());
		// The first parameter is the request URL. It is also what the task passes to the cache
		// lookup and the cache save.
		myTask.execute(new String[] { PathTop, "0" });

		return relativeLayout_top;
	}

	/**
	 * 解析json
	 */
	public static List<DetailTopInfo> jsonHomeFirstData(String s)
			throws JSONException {
		// Expects an object with a recount value and a pictures array. Each picture's image
		// becomes one item, and all items share the same recount. For
		// {"recount":"2","pictures":[{"image":"a"},{"image":"b"}]} the result is two items with
		// images a and b, both with recount 2. A missing key throws JSONException.
		List<DetailTopInfo> datas = new ArrayList<DetailTopInfo>();
		JSONObject jObject = new JSONObject(s);
		String recount = jObject.getString("recount");

		// pictures is read as text and then parsed again as an array.
		String maintop = jObject.getString("pictures");
		JSONArray json_maintop = new JSONArray(maintop);// 照片
		for (int i = 0; i < json_maintop.length(); i++) {
			DetailTopInfo data = new DetailTopInfo();
			JSONObject obj_maintop = (JSONObject) json_maintop.get(i);
			String image = obj_maintop.getString("image");
			data.setImage(image);
			data.setRecount(recount);
			datas.add(data);
		}
		return datas;
	}

	/**
	 * Pager adapter over the parsed items. Each page's inflated view also serves as its key, which
	 * isViewFromObject compares by identity.
	 */
	public class TopView extends PagerAdapter {
		List<DetailTopInfo> result;
		TextView textview;

		public TopView(List<DetailTopInfo> result, TextView textView) {
			this.result = result;
			this.textview = textView;

		}

		@Override
		public int getCount() {
			return result.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.image_big, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.image);

			// A placeholder scaled to the pager size is shown until the real image arrives. The
			// cast requires loading_tuijian to be a bitmap drawable.
			Drawable drawable = getActivity().getResources().getDrawable(
					R.drawable.loading_tuijian);
			BitmapDrawable bd = (BitmapDrawable) drawable;
			Bitmap bitmap = bd.getBitmap();
			Bitmap bmp = ImageTool.getScaleImg(bitmap, MainActivity.width,
					MainActivity.width / 3 * 2);
			imageView.setImageBitmap(bmp);

			String image_url = result.get(position).getImage();

			// The URL reaches AsyncImageTask only through this tag, because the task is given just
			// the ImageView.
			imageView.setTag(image_url);
			// The text uses the total count rather than the position, so every page writes the
			// same header.
			String tuijian = "（共" + result.size() + "张）";
			textview.setText(tuijian);

			AsyncImageTask task = new AsyncImageTask(getActivity(), Constans.GONGLUE);
			task.execute(new ImageView[] { imageView });

			((ViewPager) container).addView(view, 0);
			return view;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);

		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	public class TuiJianTask extends AsyncTask<String, Void, List<DetailTopInfo>> {
		private Context context;
		private List<DetailTopInfo> list;
		private FrameLayout relativeLayout;

		public TuiJianTask(Context context) {
			this.context = context;
		}

		@Override
		protected List<DetailTopInfo> doInBackground(String... params) {
			// theflag defaults to no, which means cached JSON is used whenever it exists.
			SharedPreferences sf = context.getSharedPreferences("cachedate", Context.MODE_PRIVATE);
			String jsonString = null;
			String path = params[0];
			LogUtil.toLogpath(path);
			String s = params[1];
			String CacheData = null;
			CacheData = nxt.guajiayu.utils.CacheData.getCacheData(path,
					context);
			// Order of choice: use the cache when it exists and refresh is off. With refresh on,
			// download if a network was seen, save on success, and fall back to the cache on
			// failure. Without a cache, download only when a network was seen.
			if (CacheData != null) {// 有缓存
				if (sf.getString("theflag", "no").equals("no")) {// 不刷新
					jsonString = CacheData;
				} else {// 刷新
					if (isNetWork == null) {// 是否有网
						jsonString = CacheData;
					} else if (isNetWork != null) {
						jsonString = GetNetworkData.getSearchJsonString(path);
						if (jsonString != null) {
							nxt.guajiayu.utils.CacheData.saveCacheData(
									jsonString, path);
						} else {
							jsonString = CacheData;
						}

					}
				}
			} else {// 无缓存
				if (isNetWork == null) {// 是否有网
					// No cache and no network gives null, which onPostExecute treats as nothing to
					// show.
					return null;
				} else if (isNetWork != null) {
					jsonString = GetNetworkData.getSearchJsonString(path);
					if (jsonString != null) {
						nxt.guajiayu.utils.CacheData
								.saveCacheData(jsonString, path);
					}
				}
			}
			if (jsonString == null) {// 无数据
				return null;
			}
			// A parse error leaves list unassigned in this task, so null is returned.
			try {
				list = jsonHomeFirstData(jsonString);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return list;
		}

		@Override
		protected void onPostExecute(List<DetailTopInfo> result) {
			super.onPostExecute(result);

			// A null result leaves the pager without any adapter.
			if (result != null) {
				viewPager.setAdapter(new TopView(result, textView));
				// Keeps two pages on each side of the current one alive instead of the default
				// one.
				viewPager.setOffscreenPageLimit(2);

			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("mtext", text);
	}
}
