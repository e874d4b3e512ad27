/*
 * Holds app-wide constants: numeric ids for activities and for category and filter screens, string
 * keys for content types and actions, and server request URLs. Several URLs end in "=", "?" or "&"
 * so that callers append the rest of the query; ALBUM_PIC_URL, for example, takes an album id.
 * DEBUG and updateFlag are not final, so any code can change them at runtime and every reader sees
 * the shared value.
 */
package nxt.guajiayu.data;

public class Constans {

	/**
	 * Activity ids run consecutively from 30001 to 30005.
	 */
	public static final int MAINACTIVITY_ID = 30001;
	public static final int OTHERACTIVITY_ID = 30002;
	public static final int SPLASHACTIVITY_ID = 30003;
	public static final int YUIHUICUXIAO_ID2 = 30004;
	public static final int YUIHUICUXIAO_ID = 30005;
	/**
	 * MLCX_ ids mix small values with a 2006–2011 block (2010 is unused in this class). The
	 * ZAIJINGJIAO_ ids below use 2001–2004, so the two sets never overlap.
	 */
	public static final int MLCX_JYCW_ID=197;
	public static final int MLCX_CZ_ID=31;//采摘
	public static final int MLCX_DJC_ID=42;
	public static final int MLCX_HNYC_ID=198;
	public static final int MLCX_TC_ID=247;
	public static final int MLCX_NJL_ID=35;//农家乐
	public static final int MLCX_MS_ID=187;//美食
	public static final int MLCX_XC_ID=78;
	public static final int MLCX_JQZB_ID=2006;
	public static final int MLCX_YHCX_ID=800;//优惠促销
	public static final int MLCX_FJYH_ID=2008;//附近优惠
	public static final int MLCX_FJ_ID=2007;//附近
	public static final int MLCX_JPLX_ID=2009;
	public static final int MLCX_JQZB_SEC_ID=2011;
	
	
	public static final int ZAIJINGJIAO_LEIXING=2001;//类型
	public static final int ZAIJINGJIAO_DIQU=2002;//地区
	public static final int ZAIJINGJIAO_JULI=2003;//距离
	public static final int ZAIJINGJIAO_PAIXU=2004;//排序
	
	
	
	/**
	 * Section ids. None of these values equals an MLCX_ id, so both sets can be tested against the
	 * same int without clashing.
	 */
	public static final int WATERFALL = 6;
	public static final int AlBUM = 5;
	public static final int GONGLUE_TOP = 7;
	public static final int MEIJING = 4;
	public static final int PINGJIA = 3;
	public static final int GONGLUE = 163;
	public static final int ZIXUN = 195;
	public static final int ZHUSU = 174;
	public static final int LEGOU = 179;
	public static final int MEISHI = 178;
	public static final int YULE = 177;
	public static final int GAILAN = 9;
	public static final int MORE = 10;
	
	public static final String MLCX_TYPE_JQZB="jqzb";
	public static final String MLCX_TYPE_LIST="list";

	public static boolean DEBUG = true;
	/**
	 * MAP and DITU_ID hold the same string, so they compare equal.
	 */
	public static final String MAP = "mappoint";
	public static boolean updateFlag = true;
	public static final String ALBUM_URL = "http://203.0.113.10:81/meilisannong/server/index.php/api/albumjosn?siteid=3729";

	/**
	 * Ends in "sid=", so the caller appends an article id.
	 */
	public static final String DETIAL_URL = "http://www.portal.example/plus/api/article.php?sid=";

	public static final String PL_jD_id = "jingdianpl";
	public static final String XIANGCE_ID = "album";
	public static final String WENZHANG_ID = "news";
	public static final String DITU_ID = "mappoint";
	/**
	 * JINDDIAN_ID and JUMPTOWEB below hold the same string and are interchangeable in comparisons.
	 */
	public static final String JINDDIAN_ID = "jingdian";
	public static final String MEISHI_ID = "meishi";
	public static final String KH_ID = "kehuduan";
	public static final String NJ_ID = "nongjiduan";

	/**
	 * Many of the URLs here repeat this host as literal text instead of being built from ROOT_URL,
	 * so changing ROOT_URL alone does not move them.
	 */
	public static final String ROOT_URL = "http://203.0.113.10:81";
	public static final String TUIJIAN_URL = "http://203.0.113.10:81/12316appstore/server/index.php/market_interface/mainFirst/1/01";
	public static final String DEMO_DETAIL_TOPURL = "http://203.0.113.10:81/json/detail_top.json";
	public static final String WEATHER_URL = "http://203.0.113.10:81/json/weather.json";//天气
	public static final String HOME_PIC_CJH = "http://203.0.113.10:81/images/home_cjh.png";//首页轮播图片
	public static final String HOME_PIC_PCJ = "http://203.0.113.10:81/images/home_pcj.png";
	/**
	 * Banner pages: MyPagerAda appends "mob=" + device id + "&" + a random number, so these end in "&".
	 */
	public static final String HOME_URL_CJH = "http://m2.shake-server.example/mobile_mlcx/index.php/rand/ticket?id=1&";
	public static final String HOME_URL_PCJ = "http://m2.shake-server.example/mobile_mlcx/index.php/rand/ticket_ty?id=1&";
	/**
	 * Pictures of one album; ends with "album_id=", so callers append the album id.
	 */
	public static final String ALBUM_PIC_URL = "http://203.0.113.10:81/meilisannong/server/index.php/api/picturejosn?siteid=3729&album_id=";
	/**
	 * PINGLUN_URL ends in "itemid=" and GONGLUE_URL ends in "lid=", so callers append those
	 * values. PINGLUN_URL also sends siteid 3726, while the album URLs send 3729.
	 */
	public static final String PINGLUN_URL = "http://203.0.113.10:81/meilisannong/server/index.php/comment/comments_product?siteid=3726&itemid=";
	public static final String GONGLUE_URL = "http://203.0.113.10:81/meilisannong/server/index.php/category_interface/getNewsAndPic?lid=";
	/**
	 * Ends in "?", so the caller supplies the whole query string.
	 */
	public static final String MEISHI_URL = "http://203.0.113.10:81/meilisannong/server/index.php/category_interface/getotherslist?";
	
	
	public static final String MLCX_URL = "http://test.portal.example/json/charm.json";//魅力乡村url
	/**
	 * MLCX_UTL and MLCX_UTL_TEST end in "type=" for an appended type value. MLCX_JPLX_UTL already
	 * fixes type=jplx with start=0&end=20.
	 */
	public static final String MLCX_UTL = "http://www.portal.example/plus/api/api.php?type=";//魅力乡村数据列表请求地址
	public static final String MLCX_UTL_TEST = "http://www.portal.example/plus/api/api_show.php?type=";//（test）魅力乡村数据列表请求地址
	public static final String MLCX_JPLX_UTL = "http://www.portal.example/plus/api/api.php?type=jplx&start=0&end=20";

	
	
	public static final String KH_LOGIN = "khlogin";
	public static final String KH_REGISTER= "khreg";

	public static final String JUMPTOWEB = "jingdian";
	public static final String SHAKE = "shake";
	public static final String SHAKE_TEA = "shake_tea";

	public static final String NO_LOGIN = "no_login";

	/**
	 * DEVELOPER_MODE is a compile-time false constant, so javac drops any if
	 * (Config.DEVELOPER_MODE) block entirely.
	 */
	public static class Config {
		public final static boolean DEVELOPER_MODE = false;
		
	}
	
}
