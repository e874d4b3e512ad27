package nxt.guajiayu.adapter;

import android.content.Context;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallavik.R;

import java.util.HashMap;
import java.util.List;

import nxt.guajiayu.domain.Datas;
import nxt.guajiayu.utils.ComputeStar;

/**
 * Binds a list of comment Datas to rows inflated from list_item_comment. Each row draws a star
 * rating through ComputeStar and shows the username, item name, content, date and praise count.
 * Recycled rows reuse the ViewHolder kept in their tag.
 */
public class ListViewPLAdapter extends BaseAdapter {
	Context mcontext;
	private List<Datas> mdatas;//数据源
	private HashMap<Integer, View> map = new HashMap<Integer, View>();
	private NetworkInfo isNetWork;// 网络判断
	ListView listView;
	private ViewHolder vh;

	public ListViewPLAdapter(Context context) {
		this.mcontext = context;
	}
	
	public ListViewPLAdapter(Context context, List<Datas> datas) {
		this.mcontext = context;
		this.mdatas = datas;
	}
	@Override
	public int getCount() {
		return mdatas.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the Datas element.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.list_item_comment, null);
			vh = new ViewHolder();
			// The manyidu view is stored in the holder, but the stars are drawn by ComputeStar on
			// the whole row.
			vh.manyidu = (ImageView) convertView.findViewById(R.id.manyidu);
			vh.username = (TextView) convertView.findViewById(R.id.username);
			vh.theme = (TextView) convertView.findViewById(R.id.theme);
			vh.content = (TextView) convertView.findViewById(R.id.content);
			vh.time = (TextView) convertView.findViewById(R.id.time);
			vh.username = (TextView) convertView.findViewById(R.id.username);
			vh.comment_zan = (TextView) convertView.findViewById(R.id.comment_zan);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder)convertView.getTag();
		}
		Datas datas = mdatas.get(position);
		// The star string is doubled before drawing, so "4" passes 8. Unlike ListViewMSAdapter
		// there is no empty check here, so a null, empty or non-numeric star throws
		// NumberFormatException.
		int starnum =Integer.parseInt(datas.getStar())*2;
		ComputeStar.Comstar(starnum, convertView);
		vh.username.setText(datas.getUsername());
        vh.theme.setText(datas.getItemname());
        vh.content.setText(datas.getContent());
        vh.time.setText(datas.getDate());
        vh.comment_zan.setText(datas.getPraised());
		
		return convertView;
	}
	
	 class ViewHolder {
		 ImageView manyidu;
	     TextView username;
	     TextView theme;
	     TextView content;
	     TextView time;
	     TextView comment_zan;
	 }

}
