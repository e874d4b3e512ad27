/*
 * Shows coupon details from intent extras, then loads merchant details for the coupon's sid with
 * MyYHTask and fills in the address, phone numbers, kind, star rating and image. The download
 * button inserts the coupon into the local database once; a per-sid flag in the "mlcx_yhj"
 * preferences records that it has been saved. The other clickable parts open the merchant web page
 * or the map page, or offer a list of phone numbers to call. getSHXX overwrites name, srcurl and
 * id with the loaded values, so later clicks use the merchant data.
 */
package com.gallavik;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import nxt.guajiayu.MyWebActivity;
import nxt.guajiayu.data.Constans;
import nxt.guajiayu.domain.Datas;
import nxt.guajiayu.utils.CacheData;
import nxt.guajiayu.utils.ComputeStar;
import nxt.guajiayu.utils.DBYhUtil;
import nxt.guajiayu.utils.GetNetworkData;
import nxt.guajiayu.utils.JsonParser;
import nxt.guajiayu.utils.LoadingView;

/** 优惠详情
 */
public class YouHuiXiangQingActivity extends BaseInitActivity implements View.OnClickListener{
	protected com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader
			.getInstance();
	private TextView textview_title,textview_date,textview_name,textview_yhjs,textview_address;
	private TextView textview_phone,textview_mob;
	private Button btn_download;
	private RelativeLayout linear_xgsh;
	private String name,date,starttime,endtime,srcurl,des,sid,id,sname;
	/**
	 * True means this coupon has not been saved yet; onCreate reloads it from preferences.
	 */
	private boolean isSave=true;
	private DBYhUtil mBooksDB;
	private Cursor cursor;
	private ImageView sh_big_pic;
	private TextView sh_name,sh_kind;
	private LinearLayout linear_phone ;
	private LinearLayout layout;
	
	/**
	 * Assigned in onCreate and used by the download click to record the saved flag for each sid.
	 */
	public static SharedPreferences dp;
	DisplayImageOptions options;
	/** 构建图片显示选项*/
	private void initImageLoader() {
		// The same placeholder is used while loading, for an empty URI and on failure; images get
		// corners rounded with radius 10.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loading_img)
				.showImageForEmptyUri(R.drawable.loading_img).showImageOnFail(R.drawable.loading_img)
				.cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(10)).build();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yhxq);
		mBooksDB = new DBYhUtil(this);
        cursor = mBooksDB.select();	
        initImageLoader();
		initView(Constans.OTHERACTIVITY_ID);
		// Extras and views must both be ready before setMyText runs.
		getMyIntent();//获取界面传值
		initView();
		setMyText();//给界面的textview赋值
		
		// The task's constructor adds a loading view to layout, so initView must have bound layout
		// before this line; a null sid becomes the text "sid=null" in the URL.
		new MyYHTask(this, layout).execute("http://api.example/plus/api/coupon.php?c=show_item&sid="+sid);
		 dp = getSharedPreferences("mlcx_yhj", Context.MODE_PRIVATE); 
	      // A stored "true" or no stored value gives isSave true; any other stored value gives
	      // false.
	      String str=dp.getString(sid, null);
	  
	      if(str!=null){
	    	  if(str.equals("true")){
	    		   isSave=true;
	    	  }else{
	    		  isSave=false;
	    	  }
	      }else{
	    	  isSave=true;
	      }
		linear_xgsh.setOnClickListener(this);
		textview_address.setOnClickListener(this);
		linear_phone.setOnClickListener(this);
		btn_download.setOnClickListener(this);
	}
		
	private void setMyText() {
		textview_title.setText("优惠详情");
		textview_date.setText(date);
		textview_name.setText(name);
		textview_yhjs.setText(des);
		
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_download:
			 // Inserts only on the first press for this sid, but the toast appears on every press.
			 if (isSave) {
					mBooksDB.insert(sname, starttime, endtime, des, sid);
					 SharedPreferences.Editor  editor =dp.edit();
					 editor.putString(sid, "false");
					 // commit writes the flag synchronously, so it persists even if the page
					 // closes right away.
					 editor.commit();
					isSave=false; 
			 }
		        Toast.makeText(this, "已保存至我的优惠劵", Toast.LENGTH_SHORT).show();
			break;
		case R.id.linear_xgsh:
			// Before the merchant data loads, id is null and name still comes from the intent.
			Intent intent=new Intent(YouHuiXiangQingActivity.this,MyWebActivity.class);
			intent.putExtra("name", name);
			intent.putExtra("srcurl", srcurl);
			intent.putExtra("id", id);
			startActivity(intent);
			break;
		case R.id.textview_address:
			Intent intent1=new Intent(YouHuiXiangQingActivity.this,FuJinActivity.class);
			intent1.putExtra("tomap", "YHXQ");
			intent1.putExtra("routeType", 0);
			startActivity(intent1);
			break;
		case R.id.linear_phone:
			// Offers only the numbers that are not blank; for example, an empty phone and a mob of
			// "138" give a one-entry list.
			String tv_phone = textview_phone.getText().toString().trim();
            String tv_mob = textview_mob.getText().toString().trim();
            if(tv_phone.equals("")){
            	final String[] phone = { tv_mob };
				showDIalog(phone);
            }else if(tv_mob.equals("")){
            	final String[] phone = { tv_phone };
				showDIalog(phone);
            }else{
            	final String[] phone = {tv_phone ,tv_mob };
				showDIalog(phone);
            }
			
			break;
		}
	}
	
	/**
	 * 显示联系商户电话信息
	 */
	private void showDIalog(final String[] phone) {
		new AlertDialog.Builder(this).setTitle("联系用户").setItems(phone, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				// ACTION_CALL dials the chosen number directly, which on Android needs the
				// CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone[whichButton]));
				startActivity(intent);
			}
		}).show();
	}
	private void getMyIntent() {
		Intent intent = getIntent();
		name = intent.getStringExtra("name");
		// sname keeps the intent name for the database insert, even after getSHXX overwrites name.
		sname = intent.getStringExtra("name");
		srcurl = intent.getStringExtra("srcurl");
		starttime=intent.getStringExtra("starttime");
		endtime=intent.getStringExtra("endtime");
		sid = intent.getStringExtra("sid");
		des = intent.getStringExtra("des");
		date="有效期："+starttime+"至"+endtime;

	}
	private void initView() {
		textview_title = (TextView) findViewById(R.id.textview_title);
		layout=(LinearLayout) findViewById(R.id.yhxq);
		linear_xgsh = (RelativeLayout) findViewById(R.id.linear_xgsh);
		linear_phone = (LinearLayout) findViewById(R.id.linear_phone);
		textview_date = (TextView) findViewById(R.id.textview_date);
		textview_name = (TextView) findViewById(R.id.textview_name);
		textview_yhjs = (TextView) findViewById(R.id.textview_yhjs);
		textview_address = (TextView) findViewById(R.id.textview_address);
		textview_phone = (TextView) findViewById(R.id.textview_phone);
		textview_mob = (TextView) findViewById(R.id.textview_mob);

		btn_download = (Button) findViewById(R.id.btn_download);
		
		sh_big_pic = (ImageView) findViewById(R.id.big_pic);
		sh_name = (TextView) findViewById(R.id.name);
		sh_kind = (TextView) findViewById(R.id.textview_kind);
	}

	public void onActionsButtonClick(View view) {
		finish();
	}
	@Override
	public void initView(int id) {
		super.initView(id);
	}
	/**
	 * Holds the most recent merchant result, set in getSHXX.
	 */
	public static  List<Datas> list_fujin;
 	
    public class MyYHTask extends AsyncTask<String, Void, List<Datas>> {

    	private Context context;
    	private LoadingView loadingView;
    	private  List<Datas> datas;
    	private LinearLayout view;
    	private NetworkInfo isNetWork;
    	public MyYHTask(Context context,LinearLayout layout) {
    		this.context = context;
    		view = layout;
    		// Network state is read once here, not when doInBackground runs.
    		isNetWork = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    		loadingView = new LoadingView(context);
    		layout.addView(loadingView);
    		loadingView.show();
    	}

    	@Override
    	protected List<Datas> doInBackground(String... params) {
    		String jsonString = null;
    		String path = params[0];
    		System.out.println("path=="+path);
    		// With a cache entry and no network, the cache is used; with a network connection, a
    		// fresh download replaces the cache and the cache is the fallback. Without a cache
    		// entry only the download is tried, so jsonString can be null.
    		String ca = CacheData.getCacheData(path, context);
    		if (ca != null) {
    			if (isNetWork == null) {
    				jsonString = ca;
    			} else if (isNetWork != null) {
    				jsonString = GetNetworkData.getSearchJsonString(path);
    				if (jsonString != null) {
    					CacheData.saveCacheData(jsonString, path);
    				} else {
    					jsonString = ca;
    				}
    			}
    		} else {
    			jsonString = GetNetworkData.getSearchJsonString(path);
    			if (jsonString != null) {
    				CacheData.saveCacheData(jsonString, path);
    			}
    		}
    		// If parsing throws, this empty list is what gets returned.
    		datas = new ArrayList<Datas>();
    		try {
    			datas = JsonParser.jsonMeiShiData(jsonString);
    			
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		return datas;
    	}

    	@Override
    	protected void onPostExecute(List<Datas> result) {
    		
    		
    		if (loadingView != null) {
    			loadingView.dismiss();
    		}
    		
    		if (view != null) {
    			view.removeView(loadingView);
    		}
    		// With no result, the page keeps what was shown from the intent.
    		if (result == null || result.size() == 0) {
    			
    		} else {
    			getSHXX(result);
    		}
    		super.onPostExecute(result);
    	}
    	
		/**
		 * Only the first entry of the result is used.
		 */
		private void getSHXX(List<Datas> result) {
			list_fujin=result;
			name = result.get(0).getName();
			srcurl =result.get(0).getSrcurl();
			id =result.get(0).getId();
	        String address =result.get(0).getAddress();
	        String phone = result.get(0).getPhone();
	        String mob = result.get(0).getMob();
	        
	        if(address != null && !address.equals("")){
	        	textview_address.setText(address);
	        }else{
	        	textview_address.setVisibility(View.GONE);
	        }
	        // The whole phone row is hidden only when both the phone and the mob are blank; each
	        // number is hidden on its own below.
	        if((phone != null && !phone.equals("")) || (mob != null && !mob.equals(""))){
	        	
	        } else{
	        	linear_phone.setVisibility(View.GONE);
	        }
	       
	        if(phone != null && !phone.equals("")){
	        	textview_phone.setText(phone);
	        }else{
	        	textview_phone.setVisibility(View.GONE);
	        }
	        if(mob != null && !mob.equals("")){
	        	textview_mob.setText(mob);
	        }else{
	        	textview_mob.setVisibility(View.GONE);
	        }
			sh_name.setText(result.get(0).getName());
		    // An empty or missing kind, and kinds not listed, keep the layout's text.
		    String kind = result.get(0).getKind();
		    switch (kind == null || kind.equals("") ? 0 : Integer.parseInt(kind)) {
			case Constans.MLCX_CZ_ID:
				sh_kind.setText("采摘");
				break;
			case Constans.MLCX_NJL_ID:
				sh_kind.setText("农家乐");
				break;
			case Constans.MLCX_DJC_ID:
				sh_kind.setText("度假村");
				break;
			case Constans.MLCX_XC_ID:
				sh_kind.setText("乡村");
				break;
			case Constans.MLCX_MS_ID:
				sh_kind.setText("美食");
				break;
			case 194:
				sh_kind.setText("花鸟鱼虫|宠物");
				break;
			case Constans.MLCX_TC_ID:
				sh_kind.setText("特产");
				break;

			default:
				break;
			} 
		    String star = result.get(0).getStar();
		    // The star string is doubled before use; for example "3" gives 6, and a blank or
		    // missing value gives 0.
		    int starnum = star == null || star.equals("") ? 0 : Integer.parseInt(star)*2;
	        ComputeStar.Comstar(starnum, linear_xgsh);
	        String image_url = result.get(0).getImage();
			// The placeholder from options shows until the image loads or fails.
			imageLoader.displayImage(image_url, sh_big_pic, options, null);

			
		}

    	/**
    	 * The loading view is shown in the constructor instead of here.
    	 */
    	@Override
    	protected void onPreExecute() {
    		super.onPreExecute();
    	}

    }
}
