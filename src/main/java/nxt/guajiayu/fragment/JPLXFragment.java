/*
 * Shows a list of entries fetched by MyTask, each row with a name and an image loaded through
 * Universal Image Loader. onCreateView builds the display options and starts the request. The
 * backUI callback then installs listViewJPAdapter and a click listener. That listener opens
 * MyWebActivity with the tapped entry's srcurl and name. On tablets the rows use a separate pad
 * layout.
 */
package nxt.guajiayu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.gallavik.MainActivity;
import com.gallavik.R;

import java.util.List;

import nxt.guajiayu.MyWebActivity;
import nxt.guajiayu.data.Constans;
import nxt.guajiayu.domain.Datas;
import nxt.guajiayu.utils.MyTask;

public class JPLXFragment extends Fragment{

    private String text;
    private ListView listView;
    int id;
    DisplayImageOptions options;
    private static final String TEST_FILE_NAME = "Universal Image Loader @#&=+-_.,!()~'%20.png";
    /**
     * Shared singleton loader; every row's image goes through it with the same options.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    protected boolean pauseOnScroll = false;
    protected boolean pauseOnFling = true;
    protected static final String STATE_PAUSE_ON_SCROLL = "STATE_PAUSE_ON_SCROLL";
    protected static final String STATE_PAUSE_ON_FLING ="STATE_PAUSE_ON_FLING";
    /**
     * A single holder field is reused by every getView call; it is reassigned at the start of each
     * call before use.
     */
    private listViewJPAdapter.ViewHolder vh;
    int layout_item=R.layout.list_item_jingpinluxian;
    /**
     * Sets id straight on the new instance rather than through a Bundle.
     */
    public static JPLXFragment newInstance(int id) {
        JPLXFragment mFragment = new JPLXFragment();
        mFragment.id = id;
        return mFragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mtext", text);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout relativeLayout=(RelativeLayout)inflater.inflate(R.layout.common_listview_two, null);
        // The loading drawable stands in while loading, for an empty URI and on failure. Images
        // are cached in memory and on disc, and a corner radius of 0 leaves corners square.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading)
                .showImageForEmptyUri(R.drawable.loading)
                .showImageOnFail(R.drawable.loading)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(0))
                .build();
        listView=(ListView)relativeLayout.findViewById(R.id.listView_all);
        MyTask myTask=new MyTask(getActivity(), backUI, relativeLayout);
        // The tag passed is MEISHI, the same one JQZBFragment uses.
        myTask.execute("http://www.tour-api.example/plus/api/api.php?type=jplx&start=0&end=20",Constans.MEISHI + "");
        return relativeLayout;
    }

    /**
     * Built when the fragment object is constructed. It reads listView only when the task calls
     * back, and by then onCreateView has assigned it.
     */
    MyTask.BackUI backUI=new MyTask.BackUI() {
        @Override
        public void back(List<Datas> result) {
            // This list has no header, so click positions index result directly.
            listView.setOnItemClickListener(new setItemListListener(result));
            listView.setAdapter(new listViewJPAdapter(result));
        }
    };

    public class setItemListListener  implements AdapterView.OnItemClickListener{
        List<Datas> result;

        public setItemListListener(List<Datas> result) {
            super();
            this.result = result;
        }

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                long arg3) {
            Intent intent=new Intent(getActivity(),MyWebActivity.class);
            intent.putExtra("srcurl", result.get(position).getSrcurl());
            intent.putExtra("name", result.get(position).getName());
            startActivity(intent);
        }

    }
    public class listViewJPAdapter extends BaseAdapter{
        public List<Datas> mdatas;
        String[] name;
        public listViewJPAdapter(List<Datas> datas) {
            super();
            name=getResources().getStringArray(R.array.shiyongxx_names);
            mdatas = datas;
        }
        @Override
        public int getCount() {
            return mdatas.size();
        }
        @Override
        public Object getItem(int position) {
            // Returns the position rather than the Datas; the click listener reads from its own
            // result list instead.
            return position;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            if(convertView==null){
                // The layout is picked only when a new row is inflated; recycled rows keep the
                // layout they were built with.
                if(MainActivity.ispad){
                    layout_item=R.layout.list_item_jingpinluxian_pad;
                }else{
                    layout_item=R.layout.list_item_jingpinluxian;
                }
                convertView=LayoutInflater.from(getActivity()).inflate(layout_item, null);
                vh=new ViewHolder();
                vh.big_pic=(ImageView)convertView.findViewById(R.id.jplx_iv);
                vh.name=(TextView)convertView.findViewById(R.id.jplx_tv);
                convertView.setTag(vh);
            }else{
                vh=(ViewHolder)convertView.getTag();
            }
            Datas datas=mdatas.get(position);
            vh.name.setText(datas.getName());
            String image_url=datas.getImage();
            // The loader binds the load to the ImageView, so a recycled row shows the image for
            // its new URL rather than a late result from its old one.
            imageLoader.displayImage(image_url, vh.big_pic, options,null);
            return convertView;
        }
        class ViewHolder{
            ImageView big_pic;
            TextView name;
        }

    }

}
