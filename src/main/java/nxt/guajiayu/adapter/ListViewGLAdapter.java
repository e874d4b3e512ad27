/*
 * Binds a list of Datas to rows inflated from list_item_sort, showing only each item's title.
 * getCount and getView both read the list given to the two-argument constructor. getView reuses a
 * recycled row through the ViewHolder stored in its tag.
 */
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

public class ListViewGLAdapter extends BaseAdapter{
	
	/**
	 * Used by getView's LayoutInflater, so it must be able to inflate layouts.
	 */
	Context mcontext;
	private List<Datas> mdatas;//数据源
	private HashMap<Integer,View> map=new HashMap<Integer,View>();
	private NetworkInfo isNetWork;//网络判断
	ListView listView;
	/**
	 * Holds only the holder of the row most recently bound by getView.
	 */
	private ViewHolder vh;
	
	public ListViewGLAdapter(Context context){
		this.mcontext=context;
	}
	public ListViewGLAdapter(Context context,List<Datas> datas){
		this.mcontext=context;
		this.mdatas=datas;
	}
	
	@Override
	public int getCount() {
		return mdatas.size();
	}
	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer rather than the Datas element, so callers of getItem
		// cannot reach the data through it.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.list_item_sort, null);
			vh = new ViewHolder();
			vh.sort_icon = (ImageView) convertView.findViewById(R.id.sort_icon);
			vh.sort_name = (TextView) convertView.findViewById(R.id.sort_name);
			// Storing the holder in the tag lets a recycled row skip the findViewById lookups in
			// the else branch.
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder)convertView.getTag();
		}
		Datas datas = mdatas.get(position);
		vh.sort_name.setText(datas.getTitle());
		
		return convertView;
	}
	
	class ViewHolder {
		 TextView sort_name;
		 ImageView sort_icon;
	 }


}
