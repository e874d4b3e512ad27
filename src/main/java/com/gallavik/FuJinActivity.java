/*
 * Shows a Baidu map with markers. When the "point" extra is present, only that single point is
 * marked. Otherwise, each record with both coordinates is taken from a static list that another
 * screen filled. The chosen points become NearBy objects, are handed to one MapItemizedOverlay,
 * and the map is then zoomed and redrawn.
 */
package com.gallavik;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.baidu.mapapi.map.MapView;

import java.util.ArrayList;
import java.util.List;

import nxt.guajiayu.domain.Datas;
import nxt.guajiayu.fragment.MeiShiListFragment;
import nxt.guajiayu.utils.MapItemizedOverlay;
import nxt.guajiayu.utils.NearBy;

/**
 * 附近地图：extra "tomap" 为 "LIST"（附近列表）或 "YHXQ"（优惠详情）时标出列表中的地点；
 * 带 "point"（"经度,纬度,名称"，网页中的 mappoint 链接）时只标这一个点
 */
public class FuJinActivity extends Activity {

	private MapView mapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fujin);
		mapView = (MapView) findViewById(R.id.fujin_mapview);

		List<NearBy> nearBies = new ArrayList<NearBy>();
		String point = getIntent().getStringExtra("point");
		if (point != null) {
			// A limit of 3 keeps commas inside the name. For example, "120.1,30.2,A,B" gives lng
			// 120.1, lat 30.2 and name "A,B".
			String[] p = point.split(",", 3);
			if (p.length >= 2) {
				// A point with only two parts gets an empty name; fewer than two parts adds no
				// marker at all.
				nearBies.add(newNearBy(p[1], p[0], p.length > 2 ? p[2] : ""));
			}
		} else {
			// Any tomap value other than "YHXQ", including a missing extra, uses the
			// MeiShiListFragment list.
			List<Datas> list = "YHXQ".equals(getIntent().getStringExtra("tomap"))
					? YouHuiXiangQingActivity.list_fujin : MeiShiListFragment.list_fujin;
			// A null list leaves nearBies empty, so the overlay is added with no markers.
			if (list != null) {
				for (Datas datas : list) {
					// 没有坐标的不标
					if (!TextUtils.isEmpty(datas.getLat()) && !TextUtils.isEmpty(datas.getLon())) {
						nearBies.add(newNearBy(datas.getLat(), datas.getLon(), datas.getName()));
					}
				}
			}
		}
		// The overlay is added even when nearBies is empty, so the map still opens at the same
		// zoom.
		mapView.getOverlays().add(new MapItemizedOverlay(getResources().getDrawable(R.drawable.map),
				nearBies, this, mapView));
		mapView.getController().setZoom(14);
		mapView.refresh();
	}

	private NearBy newNearBy(String lat, String lng, String name) {
		NearBy nearBy = new NearBy();
		nearBy.setLat(lat);
		nearBy.setLng(lng);
		nearBy.setName(name);
		return nearBy;
	}

	public void onActionsButtonClick(View v) {
		finish();
	}
}
