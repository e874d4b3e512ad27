/*
 * Binds a list of Datas to ListView rows in one of two layouts, chosen by the id passed to the
 * four-argument constructor. For Constans.MLCX_FJYH_ID each row shows a name, a description, an
 * icon picked by kind code and a picture. For any other id it shows a star rating, city, name, a
 * kind label and a picture, plus a distance when the id is Constans.MLCX_FJ_ID. Pictures load
 * through the ImageLoader singleton using one of two option sets built in that constructor, which
 * differ only in corner radius.
 */
package nxt.guajiayu.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.gallavik.R;

import java.util.HashMap;
import java.util.List;

import nxt.guajiayu.data.Constans;
import nxt.guajiayu.domain.Datas;
import nxt.guajiayu.utils.ComputeStar;
import nxt.guajiayu.utils.ExpandSPUtil;
import nxt.guajiayu.utils.SPUtil;

public class ListViewMSAdapter extends BaseAdapter {
	public List<Datas> mdatas;// 数据源
	private HashMap<Integer, View> map = new HashMap<Integer, View>();
	private NetworkInfo isNetWork;// 网络判断
	ListView listView;
	private ViewHolder vh;
	private int id;
	private ExpandSPUtil expandSPUtil;
	private SPUtil spUtil;
	Context mcontext;
	private SharedPreferences dp;
	/**
	 * Shared ImageLoader instance; displayImage runs each row's picture load through its caches.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options_youhui, options;

	public ListViewMSAdapter(Context context) {
		this.mcontext = context;
	}

	/**
	 * Only this constructor builds the two DisplayImageOptions, so getView's image calls need an
	 * adapter made with it.
	 */
	public ListViewMSAdapter(Context context, List<Datas> datas,
			ListView listView, int id) {
		this.mcontext = context;
		this.mdatas = datas;
		this.listView = listView;
		this.id = id;
		// For the first layout's pictures: loading_img covers loading, empty URI and failure,
		// images are cached in memory and on disk, and corners are rounded by 2.
		options_youhui = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading_img)
				.showImageForEmptyUri(R.drawable.loading_img)
				.showImageOnFail(R.drawable.loading_img).cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(2)).build();
		// Same placeholders and caching as options_youhui, but with corners rounded by 10, for the
		// second layout.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.loading_img)
		.showImageForEmptyUri(R.drawable.loading_img)
		.showImageOnFail(R.drawable.loading_img).cacheInMemory(true)
		.cacheOnDisc(true)
		.displayer(new RoundedBitmapDisplayer(10)).build();
	}

	@Override
	public int getCount() {
		return mdatas.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// id is set once per adapter, so every recycled convertView was inflated by this same
		// branch and its tag holds a holder with this branch's fields filled.
		if (id == Constans.MLCX_FJYH_ID) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mcontext).inflate(
						R.layout.list_item_fujinyouhui, null);
				vh = new ViewHolder();
				vh.kind_pic = (ImageView) convertView
						.findViewById(R.id.fujin_kind);
				vh.name = (TextView) convertView.findViewById(R.id.name);
				vh.tv_yhjs = (TextView) convertView.findViewById(R.id.no2);
				vh.big_pic = (ImageView) convertView.findViewById(R.id.big_pic);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			Datas datas = mdatas.get(position);
			vh.name.setText(datas.getName());
			vh.tv_yhjs.setText(datas.getDes());
			// Integer.parseInt throws on a null or non-numeric kind. Codes 1 and 4 both show
			// yh_ms, and a code outside 1 to 6 leaves the previous row's icon on a recycled view.
			switch (Integer.parseInt(datas.getKind())) {
			case 1:{
				vh.kind_pic.setImageResource(R.drawable.yh_ms);
			}break;
			case 2:{
				vh.kind_pic.setImageResource(R.drawable.yh_czh);
			}break;
			case 3:{
				vh.kind_pic.setImageResource(R.drawable.yh_xx);
			}break;
			case 4:{
				vh.kind_pic.setImageResource(R.drawable.yh_ms);
			}break;
			case 5:{
				vh.kind_pic.setImageResource(R.drawable.yh_mp);
			}break;
			case 6:{
				vh.kind_pic.setImageResource(R.drawable.yh_njl);
			}break;
		}
			String image_url = datas.getImage();
			// Passing null as the listener means no callback runs when the load finishes.
			imageLoader.displayImage(image_url, vh.big_pic, options_youhui, null);

		} else {
			if (convertView == null) {
				convertView = LayoutInflater.from(mcontext).inflate(
						R.layout.list_item_food, null);
				vh = new ViewHolder();
				vh.big_pic = (ImageView) convertView
						.findViewById(R.id.big_pic);
				// The "gjy_sc" preferences are fetched only when a new row is inflated, not on
				// reuse.
				dp = mcontext.getSharedPreferences("gjy_sc",
						Context.MODE_PRIVATE);
				vh.name = (TextView) convertView.findViewById(R.id.name);
				vh.city_name = (TextView) convertView
						.findViewById(R.id.textview_name);
				vh.kind = (TextView) convertView
						.findViewById(R.id.textview_kind);
				convertView.setTag(vh);

			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			Datas datas = mdatas.get(position);
			// The star value is doubled before ComputeStar draws it, so "3" passes 6; an empty or
			// missing one draws none.
			String star = datas.getStar();
			int starnum = star == null || star.equals("") ? 0 : Integer.parseInt(star) * 2;
			vh.city_name.setText(datas.getCity());
			ComputeStar.Comstar(starnum, convertView);
			vh.name.setText(datas.getName());
			// A kind code not listed below, or an empty or missing one, leaves the previous row's
			// text on a recycled view.
			String kind = datas.getKind();
			switch (kind == null || kind.equals("") ? 0 : Integer.parseInt(kind)) {
			case Constans.MLCX_MS_ID:{
				vh.kind.setText("美食");
				}break;
			case Constans.MLCX_TC_ID:{
				vh.kind.setText("特产");
			}break;
			case Constans.MLCX_NJL_ID:{
				vh.kind.setText("农家乐");
			}break;
			case Constans.MLCX_XC_ID:{
				vh.kind.setText("乡村");
			}break;
			// Code 194 is matched as a literal, beside the Constans ids.
			case 194:{
				vh.kind.setText("花鸟鱼虫|宠物");
			}break;
			case Constans.MLCX_CZ_ID:{
				vh.kind.setText("采摘");
			}break;
			case Constans.MLCX_DJC_ID:{
				vh.kind.setText("度假村");
			}break;
			}
			// The distance views are looked up on every bind for this id rather than once at
			// inflation. For any other id they are never touched, so they keep the layout's own
			// visibility.
			if (id == Constans.MLCX_FJ_ID) {
				vh.rel_juli = (RelativeLayout) convertView
						.findViewById(R.id.rel_juli);
				vh.rel_juli.setVisibility(View.VISIBLE);

				vh.juli_tv = (TextView) convertView.findViewById(R.id.juli_tv);
				// The visited value is shown with "km" appended, so "3.5" shows "3.5km".
				vh.juli_tv.setText(datas.getVisited() + "km");
			}
			String image_url = datas.getImage();
			imageLoader.displayImage(image_url, vh.big_pic, options, null);
		}

		return convertView;

	}

	class ViewHolder {
		ImageView big_pic, juli_img;
		TextView city_name, kind, tv_yhjs, juli_tv,name;
		RelativeLayout rel_juli;
		ImageView kind_pic;
	}
}
