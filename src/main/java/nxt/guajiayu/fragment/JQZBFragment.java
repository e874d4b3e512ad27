/*
 * Lists entries for the saved city. The city id comes from the cid key in the meilicity
 * preferences and is put into the jqzb request URL. MyTask gets a list callback plus a UIPrompt,
 * and the prompt writes a message into null_text when the task calls show(). Rows show names in a
 * six-colour cycle. Tapping a row opens XzaijiaoquActivity with its name, linksid and a fixed
 * section id.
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

public class JQZBFragment extends Fragment{

    private String text;
    private ListView listView;
    int id;
    public static JQZBFragment newInstance(int id) {
        JQZBFragment mFragment = new JQZBFragment();
        mFragment.id = id;
        return mFragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mtext", text);
    }
    /**
     * One holder field shared by all getView calls; each call reassigns it before writing to it.
     */
    private ViewHolder vh;
    private TextView textView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout relativeLayout=(RelativeLayout)inflater.inflate(R.layout.common_listview_two, null);
        listView=(ListView)relativeLayout.findViewById(R.id.listView_all);
        textView=(TextView)relativeLayout.findViewById(R.id.null_text);
        SharedPreferences sharedPreferences=getActivity().getSharedPreferences("meilicity", Context.MODE_PRIVATE);
        // If no city has been saved, getString returns null and string concatenation puts the text
        // null into the URL.
        String city_id=sharedPreferences.getString("cid", null);
        String path="http://www.tour-api.example/plus/api/api.php?type=jqzb&city="+city_id+"&start=0&end=30&cp=p";
        MyTask.BackUI backUI=new MyTask.BackUI() {
            @Override
            public void back(List<Datas> result) {
                listView.setAdapter(new listViewGaiLanAdapter(result));
                listView.setOnItemClickListener(new setItemListListener(result));
            }
        };
        // MyTask decides when show() runs; this prompt only fills the null_text view.
        MyTask.UIPrompt uPrompt=new MyTask.UIPrompt() {
            @Override
            public void show() {
                textView.setText("本地区暂无周边信息");
            }
        };
        // This constructor also takes the prompt, unlike the three-argument form the other list
        // fragments use.
        MyTask myTask=new MyTask(getActivity(),backUI,relativeLayout,uPrompt);
        myTask.execute(path,Constans.MEISHI + "");
        return relativeLayout;
    }

    public class setItemListListener implements AdapterView.OnItemClickListener{
        String[] urls;
        String[] name;
        List<Datas> result;
        public setItemListListener(List<Datas> result) {
            super();
            urls=getResources().getStringArray(R.array.gailan_urls);
            name=getResources().getStringArray(R.array.shiyongxx_names);
            this.result = result;
        }

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            // The list has no header, so position indexes result directly. The item's name and linksid
            // go to XzaijiaoquActivity.
            Intent intent=new Intent(getActivity(),XzaijiaoquActivity.class);
            intent.putExtra("title", result.get(position).getName());
            intent.putExtra("linksid", result.get(position).getLinksid());
            // The section id is the constant MLCX_JQZB_SEC_ID, the same for every row.
            intent.putExtra("id", Constans.MLCX_JQZB_SEC_ID);
            startActivity(intent);
        }

    }
    class ViewHolder{
        TextView name;
    }
    public class listViewGaiLanAdapter extends BaseAdapter{
        public List<Datas> mdatas;
        public listViewGaiLanAdapter(List<Datas> datas) {
            super();
            mdatas = datas;
        }
        @Override
        public int getCount() {
            return mdatas.size();
        }
        @Override
        public Object getItem(int position) {
            // Returns the position, not the Datas; clicks read from the listener's own result
            // list.
            return position;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            if(convertView==null){
                convertView=LayoutInflater.from(getActivity()).inflate(R.layout.list_item_sort, null);
                vh=new ViewHolder();
                vh.name=(TextView)convertView.findViewById(R.id.sort_name);
                convertView.setTag(vh);
            }else{
                vh=(ViewHolder)convertView.getTag();
            }
            // Colours repeat every six rows: 0 blue, 1 green, 2 red, 3 orange2, 4 purple, 5 black.
            // For position 8, only (8-2)%6==0 holds, so the row is red. Positions are never
            // negative, so exactly one branch matches.
            if(position%6==0){
                vh.name.setTextColor(getActivity().getResources().getColor(R.color.blue));
            }else if((position-1)%6==0){
                vh.name.setTextColor(getActivity().getResources().getColor(R.color.green));
            }else if((position-2)%6==0){
                vh.name.setTextColor(getActivity().getResources().getColor(R.color.red));
            }else if((position-3)%6==0){
                vh.name.setTextColor(getActivity().getResources().getColor(R.color.orange2));
            }else if((position-4)%6==0){
                vh.name.setTextColor(getActivity().getResources().getColor(R.color.purple));
            }else if((position-5)%6==0){
                vh.name.setTextColor(getActivity().getResources().getColor(R.color.black));
            }
            // The colour is set for every position, so a recycled row takes its new one.
            Datas datas=mdatas.get(position);
            vh.name.setText(datas.getName());
            return convertView;
        }

    }
}
