/*
 * Main screen of the app. On creation it picks a tablet or phone layout from the physical screen
 * diagonal, then branches on an "isfirst" flag kept in SharedPreferences. On the first launch it
 * starts location, clears the flag and opens CityList. On later launches it shows the saved city,
 * starts location and registers a callback on the Location application object that offers to
 * switch to the located city; if a network is active, it also starts a background version check.
 * That thread downloads version data, stores the update text, and posts a dialog through a Handler
 * made on the main thread when the remote version code is higher.
 */
package com.gallavik;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import nxt.guajiayu.data.Constans;
import nxt.guajiayu.domain.TianQiInfo;
import nxt.guajiayu.domain.Version;
import nxt.guajiayu.utils.CityBDWork;
import nxt.guajiayu.utils.FirstUtil;
import nxt.guajiayu.utils.JsonParser;
import nxt.guajiayu.utils.Location;
import nxt.guajiayu.utils.LogUtil;
import nxt.guajiayu.utils.SPUtil;

import org.apache.http.util.ByteArrayBuffer;

public class MainActivity extends BaseInitActivity implements View.OnClickListener{
	/**
	 * Id of the only options-menu item added in onCreateOptionsMenu; choosing it finishes the
	 * activity.
	 */
	protected static final int MENU_MORE = Menu.FIRST;
	protected static final int MENU_BACK = Menu.FIRST + 1;
	private String diqu;
	private TianQiInfo mresult = null;
	ImageView img;
	private ImageView tianqi_imageview;
	private LinearLayout tianqi_linearlayout;
	private TextView tianqi_textView;
	private Handler mHandler;
	private String upcontent;
	private CityBDWork bdWork;
	private SPUtil spUtil;
	private int mCurrentTab = -1;
	/**
	 * Holds 0 until the first back press, so the first press is always more than 2000 ms after it
	 * and only shows the toast.
	 */
	private long firstTime;     //记录第一次返回时间
	/**
	 * Set in onCreate, in pixels, and public static so other classes can read the screen width and
	 * layout type.
	 */
	public static int width;
	public static boolean ispad;
	private SharedPreferences isfirstsp;
	private NetworkInfo isNetWork;//网络状态
	private LocationClient mLocClient;
	/**
	 * Static reference assigned in onCreate before FirstUtil receives it.
	 */
	public static MainActivity main = null;
	/**
	 * Assigned only on the non-first-launch path of onCreate; the city-switch dialog writes into
	 * it.
	 */
	public static TextView text_city;// 当前城市
	private Vibrator mVibrator01 = null; // 震动效果
	private Location.BackDialog backDialog;
	boolean ismainfirst = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);  
        // Raw pixel width of the default display, not adjusted for density.
        width = wm.getDefaultDisplay().getWidth();
        LogUtil.toLoge("宽度==="+width);
        if (isPad()) {
			ispad = true;
			setContentView(R.layout.activity_main_pad);
			LogUtil.toLoge("isPad");
		}else{
			ispad = false;
			setContentView(R.layout.activity_main);
			LogUtil.toLoge("isPhone");
		}
       
		MainActivity.main =this;
		bdWork = new CityBDWork();
		spUtil = new SPUtil(this);
		initView(Constans.MAINACTIVITY_ID);// 设置title
		
		 // With default true, a fresh install with no stored flag takes the first-launch branch.
		 isfirstsp = getSharedPreferences("isfirst",Context.MODE_PRIVATE);
	       	ismainfirst = isfirstsp.getBoolean("isfirst", true);
	       	if(ismainfirst){	       	
	       		StartLocation();
				// The flag is committed before CityList opens, so every later onCreate takes the
				// other branch.
				SharedPreferences.Editor	editor =isfirstsp.edit();
				editor.putBoolean("isfirst", false);
				editor.commit();
	       		Intent intent = new Intent(this,CityList.class);
	       		startActivity(intent);
	       	}else{
	       		
	        	text_city = (TextView)findViewById(R.id.text_city);
	        	// City name saved under "diqu"; when it is null the label keeps the text from the
	        	// layout.
	        	diqu = spUtil.getFromSp("diqu", null);
	        	if (diqu!=null) {
					text_city.setText(diqu);
				}
	        	StartLocation();
	        	// Registers the callback before any location result arrives, so the located city
	        	// can prompt a switch.
	        	showMainDialog();
	        	ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		    	 // getActiveNetworkInfo returns null with no connection, and then the update check
		    	 // is skipped.
		    	 isNetWork = cwjManager.getActiveNetworkInfo();
	        	if (isNetWork!=null) {
				toUpdateVersion();
				}
		    	FirstUtil firstUtil = new FirstUtil(main);
		    	firstUtil.executePath();
	       	}
	      
	}
	   
	@Override
	public void initView(int level) {
		super.initView(level);
		
	}
	/**
	 * 开启定位设置
	 */
	public void StartLocation() {		
		// Casts the Application to Location, so the app must run with that application class; the
		// vibrator is shared through the same object, and options are set before start().
		mLocClient = ((Location) getApplication()).mLocationClient;
		 mVibrator01 =(Vibrator)getApplication().getSystemService(Service.VIBRATOR_SERVICE);
		((Location) getApplication()).mVibrator01 = mVibrator01;
		setLocationOption();
		 mLocClient.start();
	}
	private void setLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(false); // 关闭gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setAddrType("all"); // 设置地址信息如城市
		option.setScanSpan(100); // 设置定位模式小于1秒则一次定位 大于等于1秒则定时定位
		mLocClient.setLocOption(option);
	}
	 /**
     * 停止定位
     */
    public void onDestroy ()
    {
        // Stops the client taken in StartLocation, which both branches of onCreate call.
        mLocClient.stop();
      
        super.onDestroy();
    }
	 protected void onResume() {
	    	super.onResume();
	    	// Re-reads network state and the saved city on every resume, so a city chosen in
	    	// CityList appears on return.
	    	ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    	 isNetWork = cwjManager.getActiveNetworkInfo();
	    	spUtil = new SPUtil(this);
	    	String diqu = spUtil.getFromSp("diqu", null);
	    	if (diqu!=null) {
				TextView textView = (TextView) findViewById(R.id.text_city);
				textView.setText(diqu);
	    	}
	    }
		/**
		 * 
		 * 定位后提示是否切换到当前城市
		 */
		public void showMainDialog(){
			 // Expects at least two strings, str[0] and str[1]; if either is null, no dialog is
			 // shown.
			 backDialog = new Location.BackDialog(){
				 private String str_all;
				 private String str_xian;
		    	 public void showDialog(String ...str){
		    		 str_all = str[0];
		    		 str_xian = str[1];
		    		 if (str_all == null||str_xian ==null) {
						
					}else{
					    new AlertDialog.Builder(MainActivity.this).setTitle("定位城市提示")
						    			 .setMessage("当前定位位置：\""+str_xian+"\",是否需要切换城市？")
						    			 .setPositiveButton("切换", new DialogInterface.OnClickListener() {
						    				 @Override
						    				 public void onClick(DialogInterface dialog, int which) {
						    					 text_city.setText(str_xian);
						    					 // Stores the located name with ids looked up through
						    					 // bdWork and coordinates from Location's static
						    					 // fields, so onResume and later launches show it.
						    					 spUtil.saveToSp(str_xian, bdWork.getid(str_xian), bdWork.getPid(str_xian), Location.str_log, Location.str_lat, bdWork.getid(str_xian));
						    				 }
						    				})
						    			 .setNegativeButton("取消", new DialogInterface.OnClickListener() {
						    				 @Override
						    				public void onClick(DialogInterface dialog, int which) {
						    					dialog.dismiss();
						    				}
						    			 }).show();
					}
		    	 }
		    };
		    ((Location) getApplication()).backDialog = backDialog; 
		}
		
	private void toUpdateVersion() {
		
		// The flag is set just before it is tested, so the check thread always starts here; the
		// Handler is created on the calling main thread so showUpdate runs on the UI thread.
		Constans.updateFlag = true; //默认可以升级
		mHandler = new Handler();
		
		if (Constans.updateFlag) {
			checkUpdate.start();
			
		}
	}
	/**
	 * 发现新版本时重置升级标志并提示升级
	 */
	private Runnable showUpdate = new Runnable() {
		
		@Override
		public void run() {
			// Cleared while the dialog is up; the upgrade button sets it back to true.
			Constans.updateFlag = false;
			getDialog().show();
		}
	};

	/**
	 * Returns an unshown builder; its message appends upcontent, which the check thread sets
	 * before posting showUpdate.
	 */
	public synchronized AlertDialog.Builder getDialog() {
		return  new AlertDialog.Builder(this).setTitle("软件更新")
				.setMessage("发现程序有更新的版本"+upcontent)
				.setPositiveButton("升级", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						Uri uri=Uri.parse("http://203.0.113.58:81/andriod/mlcxv3.apk");
						// Hands the package URL to whatever app handles ACTION_VIEW for it.
						Intent web =new Intent(Intent.ACTION_VIEW, uri);
						startActivity(web);

						Constans.updateFlag = true;
					}
				}).setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				});
	}
	
	/**
	 * Created once with the activity; it reads the whole response byte by byte into a buffer that
	 * grows from 50 bytes, then decodes it as GBK.
	 */
	private Thread checkUpdate = new Thread() {
		public void run() {
			try {
				URL updateURL = new URL("http://203.0.113.58:81/andriod/mlcxv3.txt");
				URLConnection conn = updateURL.openConnection();
				
				 InputStream is = conn.getInputStream();
				 BufferedInputStream bis = new BufferedInputStream(is);
				
				 ByteArrayBuffer baf = new ByteArrayBuffer(50);

				 int current = -1;
				 while ((current = bis.read()) != -1) {
					 baf.append((byte) current);
				 }
				 //获得的流
				 String s = new String(baf.toByteArray(), "GBK");
				 Version vs = JsonParser.getVersionContent(s);
				 String versoncode =vs.getVersioncode();
				 upcontent = vs.getUpdatecontent();//得到版本更新的内容，并实例化全局变量
								 
				//将更新信息存储到SharedPreferences中
				 SharedPreferences sp = getSharedPreferences("new_versions", Context.MODE_PRIVATE);
				 SharedPreferences.Editor editor = sp.edit();
				 // The update text is saved whether or not the remote version is newer.
				 editor.putString("upcontent", upcontent);
				 editor.commit();
				 
				//获取本地的版本
				int curVersion = getPackageManager().getPackageInfo("com.gallavik", 0).versionCode;
				// A non-numeric version code throws NumberFormatException, which the catch below
				// absorbs, and no dialog appears.
				int newVersion = Integer.valueOf(versoncode);
				 // Example: remote "12" against installed 11 posts the dialog; 11 against 11 does
				 // nothing.
				 if (newVersion > curVersion) {
					 mHandler.post(showUpdate);
				 }else {
					
				}
			} catch (Exception e) {
				// Network, parse and package lookup failures are only printed.
				e.printStackTrace();
			}
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			long secondTime = System.currentTimeMillis();
			// Example: presses at 10000 ms and 11500 ms differ by 1500, not more than 2000, so the
			// process exits; a press at 13000 instead shows the toast again and resets the timer.
			if (secondTime - firstTime > 2000) {
				Toast.makeText(this, "再按一次退出程序...", Toast.LENGTH_SHORT).show();
				firstTime = secondTime;
				// Consuming the first press keeps the activity from finishing.
				return true;
			} else {
				System.exit(0);
			}
		}

		return super.onKeyDown(keyCode, event);
	}
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.add(Menu.NONE,MENU_MORE,Menu.NONE,getResources().getString(R.string.back));
        return true;
	}
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case MENU_MORE:
            	finish();
                break;
            
        }
        
        // Reports every item as handled, including unknown ids.
        return true;
    }
		
		/**
	     * 判断是否为平板设备
	     * 
	     * @return 平板返回 True，手机返回 False
	     */
	    private boolean isPad() {
	    	// Diagonal in inches is sqrt((widthPx/xdpi)^2 + (heightPx/ydpi)^2); for example,
	    	// 1280x800 at 160 dpi gives 8 by 5 inches and sqrt(89) ≈ 9.43, so it counts as a pad.
	    	WindowManager wm = (WindowManager) this
	                .getSystemService(Context.WINDOW_SERVICE);
	        Display display = wm.getDefaultDisplay();
	        // 屏幕宽度
	        float screenWidth = display.getWidth();
	        // 屏幕高度
	        float screenHeight = display.getHeight();
	        DisplayMetrics dm = new DisplayMetrics();
	        display.getMetrics(dm);
	        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
	        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
	        // 屏幕尺寸
	        double screenInches = Math.sqrt(x + y);
	        LogUtil.toLoge("尺寸==="+screenInches);
	        // 不小于8尺寸则为Pad
	        if (screenInches >= 8.0) {
	            return true;
	        }
	        return false;
	    }
}
