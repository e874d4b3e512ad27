/*
 * Sends a one-time device report by building a GET URL from the app name, device id, installed
 * version, stored longitude and latitude and build details, then fetching it in the background.
 * Callers start it through executePath rather than execute, because executePath gathers the fields
 * on the calling thread and only starts the task when none of them is null. The reply is only
 * logged when the server answers "ok".
 */
package nxt.guajiayu.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.gallavik.R;

public class FirstUtil extends AsyncTask<String, Void, String>{
	
	private Context context;
	
	public FirstUtil(Context context){
		this.context=context;
	}
	
	public void executePath(){
		String product = context.getResources().getString(R.string.app_name);
		
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Without the phone-state permission this call throws SecurityException; a null id stops
		// the report below.
		String machineid = tm.getDeviceId();
		
		String version=null; 
		 // 获取软件版本号 
		 try {
			 PackageInfo packageInfo = context.getPackageManager() 
			                .getPackageInfo("com.gallavik", 0); 
			  version=packageInfo.versionName; 
		 } catch (PackageManager.NameNotFoundException e) { 
			   e.printStackTrace(); 
		 } 
		 SPUtil spUtil=new SPUtil(context);
		// Coordinates come from SPUtil, so nothing is sent until a location has been stored there.
		String longitude=spUtil.getFromSp(SPUtil.LON, null);
		String latitude=spUtil.getFromSp(SPUtil.LAT, null);
		String model= Build.MODEL; // 设备型号 
	    String sdk= Build.VERSION.SDK; // 设备SDK版本 
	    String os= Build.VERSION.RELEASE; // 设备Android系统版本 
		if(product!=null&&machineid!=null&&version!=null&&longitude!=null&&latitude!=null&&model!=null&&sdk!=null&&os!=null){
			// Fields follow "android" in the errstr parameter, joined by "||" in this fixed order.
			String path="http://errreport.tracker.example/report.php?product="+product+"&errstr=android||"+product+"||"+machineid+"||"+version+"||"+longitude+"||"+latitude+"||"+model+"||"+sdk+"||"+os;
			// An AsyncTask runs once only, so calling executePath twice on the same instance
			// throws IllegalStateException.
			this.execute(path);
		}
	}
	

	@Override
	protected String doInBackground(String... params) {
		String path=params[0];
		LogUtil.toLogpath(path);
		return GetNetworkData.getSearchJsonString(path);
	}

	@Override
	protected void onPostExecute(String result) {
		// Checking for null first keeps a failed fetch from throwing here.
		if(result!=null&&result.equals("ok")){
			LogUtil.toLogpath(result);
		}
		super.onPostExecute(result);
	}


	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
