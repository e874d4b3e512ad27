/*
 * Builds a list API URL for a numeric list id, picking one of three URL shapes by that id and
 * filling in values stored through SPUtil.
 */
package nxt.guajiayu.utils;

import android.content.Context;

import nxt.guajiayu.data.Constans;

public class MyUtil {
	private Context mContext;
	private SPUtil spUtil;
	private String city_id;
	private String url_path;

	public MyUtil(Context context) {
		this.mContext = context;
	}

	public void saveToSp() {
		
	}
	
	/**
	 * For MLCX_FJ_ID it sends the stored longitude and latitude, with search as distance and sort
	 * as sortby; for MLCX_JQZB_SEC_ID it sends only idvalue as str; for any other lid it sends the
	 * stored city id, the lid and sort.
	 */
	public String getPath(int lid, String idvalue, String search, String sort) {
		spUtil = new SPUtil(mContext);
		city_id = spUtil.getFromSp(SPUtil.CID, null);

		if (lid == Constans.MLCX_FJ_ID) {
			String longitude = spUtil.getFromSp(SPUtil.LON, null);
			String latitude = spUtil.getFromSp(SPUtil.LAT, null);
			url_path = "http://www.cityguide.example/plus/api/api.php?type=list&map="
					+ longitude + "," + latitude + "&distance=" + search + "&sortby=" + sort;
			// The URL is built first, so a missing longitude would appear in it as the text null;
			// this check replaces the whole URL with an empty string instead.
			if (longitude == null) {
				 url_path ="";
			}
			
		} else if (lid == Constans.MLCX_JQZB_SEC_ID) {
			url_path = "http://www.cityguide.example/plus/api/api_show.php?type=list_jd&str="
					+ idvalue;
		} else {
			url_path = "http://www.cityguide.example/plus/api/api.php?type=list&city="
					+ city_id + "&lid=" + lid + "&sortby=" + sort;
		}

		return url_path;
	}
}
