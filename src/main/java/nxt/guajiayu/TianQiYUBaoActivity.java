/*
 * Shows a weather forecast passed in as a string array under the "tianqiinfo" extra.
 * setWeatherSituation writes fixed positions of that array into the views. It fills the dates,
 * current temperature, conditions and wind, then two more forecast days, each with condition text,
 * icon, temperature and wind. getWeatherBitMapResource turns condition strings into drawable ids
 * by comparing them to a fixed set of names, falling back to a default icon.
 */
package nxt.guajiayu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallavik.R;

public class TianQiYUBaoActivity extends Activity implements View.OnClickListener {

	public static final String STORE_WEATHER = "store_weather";
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tianqiyubao);
		Intent intent=getIntent();
		// If the extra is absent this is null, and setWeatherSituation fails on the first index.
		String[] datas=intent.getStringArrayExtra("tianqiinfo");
		setWeatherSituation(datas);
		
	}

	public void onClick(View arg0) {

	}

	/**
	 * Needs an array of at least 15 entries, since indexes 0 to 14 are read; entries 4, 8 and 12
	 * hold condition names used to pick icons.
	 */
	public void setWeatherSituation(String[] datas) {
		
		getSharedPreferences(STORE_WEATHER, MODE_PRIVATE).edit();
		
		TextView cityView = (TextView) TianQiYUBaoActivity.this
				.findViewById(R.id.cityField);
		// The city label is fixed text and is not read from the array.
		cityView.setText("挂甲峪");
		
		//日期年
		TextView date_yView = (TextView)TianQiYUBaoActivity.this.findViewById(R.id.date_y);
		date_yView.setText(datas[0]);
		
		TextView date_dView = (TextView)TianQiYUBaoActivity.this.findViewById(R.id.date);
		date_dView.setText(datas[1]);
		//当前温度和湿度
		TextView currentTemp = (TextView) TianQiYUBaoActivity.this.findViewById(R.id.currentTemp);
		currentTemp.setText(datas[2]);
		//天气
		TextView currentWeather = (TextView) TianQiYUBaoActivity.this.findViewById(R.id.currentWeather);
		currentWeather.setText(datas[3]);
		//当前天气图标
		int bigWeatherPicResourceID0 = getWeatherBitMapResource(datas[4]);
		ImageView image1 = (ImageView) TianQiYUBaoActivity.this.findViewById(R.id.weather_icon01);
		image1.setImageResource(bigWeatherPicResourceID0);
		
		//风向风速相关 
		TextView currentWind = (TextView) TianQiYUBaoActivity.this.findViewById(R.id.currentWind);
		currentWind.setText(datas[5]);
		
		//星期天气
		TextView weather = (TextView) TianQiYUBaoActivity.this.findViewById(R.id.index_d);
		weather.setText(datas[6]);
		
		TextView week02 = (TextView) TianQiYUBaoActivity.this.findViewById(R.id.weather02);
		week02.setText(datas[7]);
		//小天气图标
		ImageView smallWeatherIcon1 = (ImageView) TianQiYUBaoActivity.this.findViewById(R.id.weather_icon02);
		// The second-day block uses 7 for its heading, 8 for the icon, 9 for temperature and 10
		// for wind; the third day uses 11 to 14 in the same order.
		int colorFaceResourceID = getWeatherBitMapResource(datas[8]);
		smallWeatherIcon1.setImageResource(colorFaceResourceID);
		
		TextView temp02 = (TextView) TianQiYUBaoActivity.this
				.findViewById(R.id.temp02);
		temp02.setText(datas[9]);
		TextView wind02 = (TextView) TianQiYUBaoActivity.this
				.findViewById(R.id.wind02);
		wind02.setText(datas[10]);
		
		
		TextView week03 = (TextView) TianQiYUBaoActivity.this.findViewById(R.id.weather03);
		week03.setText(datas[11]);
		ImageView smallWeatherIcon3 = (ImageView) TianQiYUBaoActivity.this.findViewById(R.id.weather_icon03);
		colorFaceResourceID = getWeatherBitMapResource(datas[12]);
		smallWeatherIcon3.setImageResource(colorFaceResourceID);
		TextView temp03 = (TextView) TianQiYUBaoActivity.this.findViewById(R.id.temp03);
		temp03.setText(datas[13]);
		TextView wind03 = (TextView) TianQiYUBaoActivity.this.findViewById(R.id.wind03);
		wind03.setText(datas[14]);
	}

	/**
	 * Matches the whole string exactly, one name at a time, so a value with extra spaces or an
	 * unlisted name returns weathericon_condition_17. For example, "小到中雨" shares the icon of "小雨".
	 * The argument must be non-null, since equals is called on it.
	 */
	public static int getWeatherBitMapResource(String weather) {
		
		// Logs each name before matching, so values that fall through to the default can be seen
		// in the log.
		Log.i("weather_info", "============="+weather+"===============");
		if (weather.equals("晴")) {
			return R.drawable.weathericon_condition_01;
		}
		if (weather.equals("多云")) {
			return R.drawable.weathericon_condition_02;
		}
		if (weather.equals("阴")) {
			return R.drawable.weathericon_condition_04;
		}
		if (weather.equals("雾")) {
			return R.drawable.weathericon_condition_05;
		}
		if (weather.equals("沙尘暴")) {
			return R.drawable.weathericon_condition_06;
		}
		if (weather.equals("阵雨")) {
			return R.drawable.weathericon_condition_07;
		}
		if (weather.equals("小雨") || weather.equals("小到中雨")) {
			return R.drawable.weathericon_condition_08;
		}
		if (weather.equals("大雨")) {
			return R.drawable.weathericon_condition_09;
		}
		if (weather.equals("雷阵雨")) {
			return R.drawable.weathericon_condition_10;
		}
		if (weather.equals("小雪")) {
			return R.drawable.weathericon_condition_11;
		}
		if (weather.equals("大雪")) {
			return R.drawable.weathericon_condition_12;
		}
		if (weather.equals("雨夹雪")) {
			return R.drawable.weathericon_condition_13;
		}

		return R.drawable.weathericon_condition_17;
	}

	public void onActionsButtonClick(View v) {
		TianQiYUBaoActivity.this.finish();
	}

}
