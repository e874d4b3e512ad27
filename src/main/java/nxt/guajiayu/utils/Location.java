/*
 * Application subclass that creates the Baidu location client. On each fix it stores longitude and
 * latitude in static fields and in preferences, then asks the registered BackDialog to offer the
 * place. backDialog is null until some screen sets it, and until then only the coordinates are
 * stored.
 */
package nxt.guajiayu.utils;

import android.os.Vibrator;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.gallavik.application.ImageAppLication;

/**
 * 应用的 Application：定位客户端，定位后记下经纬度并提示切换城市
 */
public class Location extends ImageAppLication {

	public LocationClient mLocationClient;
	public Vibrator mVibrator01;
	public BackDialog backDialog;
	/**
	 * Static, so other classes can read the last fix without a reference to this object; both are
	 * null before the first fix.
	 */
	public static String str_log, str_lat;

	public interface BackDialog {
		void showDialog(String... str);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mLocationClient = new LocationClient(this);
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location == null) {
					return;
				}
				str_log = String.valueOf(location.getLongitude());
				str_lat = String.valueOf(location.getLatitude());
				// 附近列表和启动报告从 "meilicity" 读经纬度
				new SPUtil(Location.this).saveToSp(null, null, null, str_log, str_lat, null);
				if (backDialog != null) {
					// 区县名优先，没有时用城市名（与城市数据库中的名称对应）
					String name = location.getDistrict() != null ? location
							.getDistrict() : location.getCity();
					backDialog.showDialog(location.getAddrStr(), name);
				}
			}
		});
	}
}
