/*
 * Reads the province and city SQLite files prepared by DBManager and DBManagerCity. getCityNames
 * loads the full city_table list, which getid and getPid then search by name and getcitylist
 * filters by initials. getChildNames returns the cities under one parent id as two parallel lists.
 * Each read opens the database, walks the cursor and closes both.
 */
package nxt.guajiayu.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gallavik.CityModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nxt.guajiayu.db.DBManager;
import nxt.guajiayu.db.DBManagerCity;

/**
 * 城市数据库查询类
 */
public class CityBDWork {
	private ArrayList<CityModel> mCityNames;
	private SQLiteDatabase database;
	
	/**
	 * Rebuilt on each getChildNames call; index i of list_city and of list_cid belong to the same
	 * row.
	 */
	private List<String> list_city, list_cid;
	
	/**
	 * 读取省的数据库
	 */
	public ArrayList<CityModel> getCityNames() {
		// A fresh connection on each call, closed before returning, so callers keep no open
		// handle.
		database = SQLiteDatabase.openOrCreateDatabase(DBManager.DB_PATH + "/"
				+ DBManager.DB_SHENG_NAME, null);

		ArrayList<CityModel> names = new ArrayList<CityModel>();

		// 从数据库中查找City
		Cursor cursor = database.rawQuery(
				"SELECT * FROM city_table ORDER BY First", null);
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			
			CityModel cityModel = new CityModel();
			cityModel.setCityName(cursor.getString(cursor.getColumnIndex("CityName")));
			cityModel.setNameSort(cursor.getString(cursor.getColumnIndex("First")));
			cityModel.setCid(cursor.getString(cursor.getColumnIndex("Aid")));
			cityModel.setPid( cursor.getString(cursor.getColumnIndex("Pid")));
			cityModel.setSecond(cursor.getString(cursor.getColumnIndex("Second")));
			
			names.add(cityModel);
		}
		cursor.close();
		database.close();
		return names;

	}
	/**
	 * 读取市、县的数据库
	 */
	public HashMap<String,List<String>> getChildNames(String id) {
		database = SQLiteDatabase.openOrCreateDatabase(DBManagerCity.DB_PATH + "/"
				+ DBManagerCity.DB_CITY_NAME, null);
		
		HashMap<String, List<String>> map_city = new HashMap<String, List<String>>();
		
		list_city = new ArrayList<String>();
		list_cid = new ArrayList<String>();

		// 从数据库中查找City
		Cursor cursor = database.rawQuery(
				"SELECT * FROM city_table ORDER BY sc_id", null);
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			// 列：Aid CityName Pid First Second
			if (id.equals(cursor.getString(cursor.getColumnIndex("Pid")))) {
				list_city.add(cursor.getString(cursor.getColumnIndex("CityName")));
				list_cid.add(cursor.getString(cursor.getColumnIndex("Aid")));
			}
		}
		
		// Callers read the lists by the keys "city" and "cid".
		map_city.put("city", list_city);
		map_city.put("cid", list_cid);
		
		cursor.close();
		database.close();
		return map_city;

	}
	
	/**
	 * 根据城市名查id、pid
	 */
	
	public String getid(String cityStr){
		// Reloads the whole table on each call.
		mCityNames = getCityNames();
		String cid = "2";
		// Starts at 1, so the first row is never matched; there is no break, so with duplicate
		// names the last match wins. With no match the result is "2".
		for (int i = 1; i < mCityNames.size(); i++) {
			CityModel cityModel = mCityNames.get(i);
			String ct = cityModel.getCityName();
			if(cityStr.equals(ct)){
				cid = cityModel.getCid();
			}
		}
		return cid;
	}
	
	public String getPid(String cityStr){
		mCityNames = getCityNames();
		// Same scan as getid; an unmatched name gives "4".
		String pid = "4";
		for (int i = 1; i < mCityNames.size(); i++) {
			CityModel cityModel = mCityNames.get(i);
			String ct = cityModel.getCityName();
			if(cityStr.equals(ct)){
				pid = cityModel.getPid();
			}
		}
		return pid;
	}
	
	/**
	 * 地区选择的筛选
	 */
	public ArrayList<CityModel> getcitylist(ArrayList<CityModel> mCityNames,
			String editStr) {
		ArrayList<CityModel> names = new ArrayList<CityModel>();
		// Also skips index 0 of the given list.
		for (int i = 1; i < mCityNames.size(); i++) {
			CityModel cityModel = mCityNames.get(i);
			CityModel cityModel_new = new CityModel();
			String ct = cityModel.getCityName();
			String cid = cityModel.getCid();   // 得到cid 
			String first = cityModel.getNameSort();
			String second = cityModel.getSecond();
			String Lower_first =first.toLowerCase() ;
			String Lower_second =second.toLowerCase() ;
			// Example: First "B" and Second "J" match "B", "b", "BJ" or "bj", but not "bJ".
			if (editStr.equals(first) || editStr.equals(Lower_first)||editStr.equals(first+second)||editStr.equals(Lower_first+Lower_second)) {
				// The copy carries only name and cid.
				cityModel_new.setCityName(ct); 
				cityModel_new.setCid(cid);  // key进去cid
				names.add(cityModel_new);
			}
		}
		return names;
	}

}
