/*
 * Plain holder for one nearby place to mark on a map: a name plus latitude and longitude, kept as
 * strings.
 */
package nxt.guajiayu.utils;

/**
 * 地图上标注的附近地点
 */
public class NearBy {

	private String lat;
	private String lng;
	private String name;

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
