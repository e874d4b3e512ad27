/*
 * Wraps the meilicity SharedPreferences file for saving and reading region, city, id and
 * coordinate strings under fixed keys.
 */
package nxt.guajiayu.utils;

import android.content.Context;
import android.content.SharedPreferences;

/***
 * 保存在SharedPreferences
 * 
 *
 */
public class SPUtil {
	public static final String CID = "cid";
	public static final String DIQU = "diqu";
	public static final String PID= "pid";
	public static final String SID= "sid";
	/**
	 * Longitude and latitude are stored as strings, and MyUtil puts them into its URL unchanged.
	 */
	public static final String LON= "str_log";
	public static final String LAT= "str_lat";
	public static final String SP_NAME = "meilicity";
	/**
	 * Static, so each new SPUtil replaces the reference shared by all instances; since every
	 * instance opens the same file, they all read the same values.
	 */
	private static SharedPreferences sp;
	
	public SPUtil(Context context){
		sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}
	
	/**
	 * A null argument leaves the stored value unchanged rather than removing it; the non-null
	 * values are written together in one synchronous commit.
	 */
	public void saveToSp(String diqu, String cid, String pid, String log, String lat, String sid) {
		SharedPreferences.Editor edit = sp.edit();
		if(diqu!=null){
			edit.putString(DIQU, diqu);
		}
		if(cid!=null){
			edit.putString(CID, cid);
		}
		if(sid!=null){
			edit.putString(SID, sid);
		}
		if(pid!=null){
			edit.putString(PID, pid);
		}
		if(log!=null){
			edit.putString(LON, log);
		}
		if(lat!=null){
			edit.putString(LAT, lat);
		}
		
		edit.commit();
	}
	/**
	 * Removes every key in the file, not only the ones this class defines.
	 */
	public void clearToSp() {
		SharedPreferences.Editor edit = sp.edit();
		edit.clear();
		edit.commit();
	}
	
	/**
	 * Returns def when the key is absent, so callers passing null must handle a null result.
	 */
	public String getFromSp(String str, String def) {
		return sp.getString(str, def);
	}
	
}
