/*
 * Builds a list screen whose first row is an image carousel. onCreateView inflates the list layout
 * and a header holding a ViewPager, then starts a MyTask for the list data. When that data
 * arrives, the callback builds the list adapter and starts a second MyTask for the carousel. It
 * also adds the header and installs the adapter and the row click listener. The second callback
 * gives the pager a TopView adapter, hooks up the LinePageIndicator and keeps the caption in step
 * with the page. Tapping a carousel image or a list row opens MyWebActivity with that item's name
 * and srcurl.
 */
package nxt.guajiayu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallavik.MainActivity;
import com.gallavik.R;

import java.util.List;

import nxt.guajiayu.MyWebActivity;
import nxt.guajiayu.adapter.ListViewGLAdapter;
import nxt.guajiayu.data.Constans;
import nxt.guajiayu.domain.Datas;
import nxt.guajiayu.utils.AsyncImageTask;
import nxt.guajiayu.utils.MyTask;
import nxt.guajiayu.widget.LinePageIndicator;

public class GongLueFragment extends Fragment{

    private FrameLayout relativeLayout_top;
    private String text;
    private ListView listView;
    private ViewPager viewPager;
    /**
     * Sent as the lid query parameter in both the list request and the carousel request.
     */
    private int id;
    private TextView textView;
    private ListView list;
    LinePageIndicator mIndicator;
    public interface IsTouch{
        public void istouch();
    }
    private IsTouch misTouch1;
    private IsTouch misTouch2;

    public static boolean istouch=false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout relativeLayout=(RelativeLayout)inflater.inflate(R.layout.gongluelistview, null);
        listView=(ListView)relativeLayout.findViewById(R.id.listView_all);
        relativeLayout_top=(FrameLayout)inflater.inflate(R.layout.imagetop, null);
        RelativeLayout layout=(RelativeLayout)relativeLayout_top.findViewById(R.id.viewpager_relativelayout);
        viewPager=new ViewPager(getActivity());
        // The pager is as wide as the screen and about two thirds as tall. The division is integer
        // and runs first, so a width of 1000 gives 1000/3=333, times 2 = 666, not 667.
        viewPager.setLayoutParams(new ViewGroup.LayoutParams(MainActivity.width, MainActivity.width/3*2));
        layout.addView(viewPager);
        textView=(TextView)relativeLayout_top.findViewById(R.id.header_tv);
        mIndicator=(LinePageIndicator)relativeLayout_top.findViewById(R.id.indicator);
        MyTask.BackUI backUI=new MyTask.BackUI() {
            @Override
            public void back(final List<Datas> result) {
                final ListViewGLAdapter listViewGLAdapter=new ListViewGLAdapter(getActivity(),result);
                // The carousel request is only started inside the list callback, so it runs after
                // the list data has arrived. The header is never shown before the list adapter
                // exists.
                MyTask myTask_top=new MyTask(getActivity(), new MyTask.BackUI() {
                    @Override
                    public void back(final List<Datas> result) {
                        viewPager.setAdapter(new TopView(result, textView));
                        // Keeping two pages alive on each side means nearby pages are not rebuilt
                        // by instantiateItem, so their images are not fetched again while swiping.
                        viewPager.setOffscreenPageLimit(2);
                        mIndicator.setViewPager(viewPager);
                        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageSelected(int position) {
                                // Here result is the carousel data passed to this inner callback,
                                // not the outer list data. So position indexes the same items that
                                // TopView shows.
                                textView.setText(result.get(position).getTitle_top());
                            }
                            @Override
                            public void onPageScrolled(int arg0, float arg1, int arg2) {

                            }
                            @Override
                            public void onPageScrollStateChanged(int arg0) {

                            }
                        });
                    }
                });
                // Same URL as the list request. The second argument passes GONGLUE_TOP instead of
                // GONGLUE as the tag MyTask receives.
                myTask_top.execute("http://203.0.113.58:81/meilisannong/server/index.php/category_interface/getNewsAndPic?lid="+id+"&start=0&end=50",Constans.GONGLUE_TOP + "");
                // The header must be added before setAdapter, because older ListView versions
                // reject addHeaderView once an adapter is set. The header also shifts every data
                // row down by one position.
                listView.addHeaderView(relativeLayout_top);
                listView.setAdapter(listViewGLAdapter);
                listView.setOnItemClickListener(new setItemListListener(result));
            }
        };
        MyTask myTask=new MyTask(getActivity(), backUI, relativeLayout);
        myTask.execute("http://203.0.113.58:81/meilisannong/server/index.php/category_interface/getNewsAndPic?lid="+id+"&start=0&end=50",Constans.GONGLUE + "");
        return relativeLayout;
    }
    /**
     * Pager adapter that inflates one image_big page per carousel item and removes pages when the
     * pager discards them.
     */
    public class TopView extends PagerAdapter{
        List<Datas> result;
        TextView textview;

        public TopView(List<Datas> result,TextView textview) {
            this.result = result;
            this.textview=textview;
        }

        @Override
        public int getCount() {
            return result.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view==object;
        }

        @Override
        public Object instantiateItem(View container,final int position) {
            View view=LayoutInflater.from(getActivity()).inflate(R.layout.image_big, null, false);
            ImageView imageView=(ImageView)view.findViewById(R.id.image);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent=new Intent(getActivity(),MyWebActivity.class);
                    intent.putExtra("name", result.get(position).getTitle_top());
                    intent.putExtra("srcurl", result.get(position).getSrcurl_top());
                    startActivity(intent);
                }
            });
            String  image_url= result.get(position).getImgsrc_top();
            // The image URL travels on the view's tag, since the image task is handed only the
            // ImageView.
            imageView.setTag(image_url);
            AsyncImageTask task=new AsyncImageTask(getActivity(),Constans.GONGLUE);
            task.execute(imageView);
            ((ViewPager) container).addView(view,0);
            return view;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores text under the key mtext.
        outState.putString("mtext", text);
    }


    public class setItemListListener implements AdapterView.OnItemClickListener{
        List<Datas> result;
        public setItemListListener(List<Datas> result) {
            super();
            this.result = result;
        }
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                long arg3) {
            // the header view occupies list position 0
            int pisition=position-1;
            // A tap on the header gives position 0, so pisition is -1 and the tap is ignored. A
            // tap at position 3 opens result[2].
            if(pisition>=0){
                Intent intent=new Intent(getActivity(),MyWebActivity.class);
                intent.putExtra("name", result.get(position-1).getTitle());
                intent.putExtra("srcurl", result.get(position-1).getSrcurl());
                startActivity(intent);
            }
        }
    }
}
