/*
 * Stand-in for the Baidu map SDK's MapController: sets the centre and zoom level the MapView
 * stand-in projects its items around, and redraws the map.
 */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {

	private MapView mapView;
	GeoPoint center;
	int zoom = 12;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint center) {
		this.center = center;
		mapView.invalidate();
	}

	public void setZoom(int zoom) {
		this.zoom = zoom;
		mapView.invalidate();
	}
}
