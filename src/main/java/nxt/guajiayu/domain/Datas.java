/*
 * Plain bean for one list record: String fields, each with a setter and many with a getter. Fields
 * never set stay null. Callers such as FuJinActivity and WaterFallActivity read a few fields and
 * treat everything as text. No value is parsed or checked here, so numbers and coordinates arrive
 * exactly as stored.
 */
package nxt.guajiayu.domain;

/**
 * 列表数据（JsonParser 解析的一条记录）
 */
public class Datas {

	private String address;
	private String album_id;
	private String city;
	private String comment;
	private String commentid;
	private String content;
	private String date;
	private String des;
	private String digest;
	private String endtime;
	/**
	 * Kept as text like every other size field; nothing here converts it to a number.
	 */
	private String height;
	private String id;
	/**
	 * WaterFallActivity stores this value in each ImageView's tag, where AsyncImageTask reads the
	 * address.
	 */
	private String image;
	private String imgsrc;
	private String imgsrc_top;
	private String itemid;
	private String itemname;
	private String kind;
	private String know_count;
	/**
	 * Kept as text. FuJinActivity skips a record when this or lon is null or empty; otherwise both
	 * strings go to NearBy unchanged.
	 */
	private String lat;
	private String linksid;
	private String list_data;
	/**
	 * Paired with lat; FuJinActivity passes it to NearBy as lng.
	 */
	private String lon;
	private String m_height;
	private String m_pic_url;
	private String m_width;
	private String mob;
	/**
	 * FuJinActivity uses it as the map marker's name.
	 */
	private String name;
	private String phone;
	private String picid;
	private String praised;
	/**
	 * Stored as a string, so a value with a currency sign or spaces is kept as given.
	 */
	private String price;
	private String recnums;
	private String reviews;
	private String s_height;
	private String s_pic_url;
	private String s_width;
	private String sid;
	private String size;
	private String srcurl;
	private String srcurl_top;
	/**
	 * A string like the other fields; callers that need a rating must parse it themselves.
	 */
	private String star;
	private String starttime;
	private String title;
	private String title_top;
	private String userid;
	private String username;
	private String vid;
	private String visited;
	private String width;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAlbum_id() {
		return album_id;
	}

	public void setAlbum_id(String album_id) {
		this.album_id = album_id;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setCommentid(String commentid) {
		this.commentid = commentid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public void setDigest(String digest) {
		this.digest = digest;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Null when the record has no picture address; WaterFallActivity then sets a null tag on the
	 * ImageView.
	 */
	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setImgsrc(String imgsrc) {
		this.imgsrc = imgsrc;
	}

	public String getImgsrc_top() {
		return imgsrc_top;
	}

	public void setImgsrc_top(String imgsrc_top) {
		this.imgsrc_top = imgsrc_top;
	}

	public void setItemid(String itemid) {
		this.itemid = itemid;
	}

	public String getItemname() {
		return itemname;
	}

	public void setItemname(String itemname) {
		this.itemname = itemname;
	}

	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public void setKnow_count(String know_count) {
		this.know_count = know_count;
	}

	/**
	 * Returns null for a record whose latitude was never set, which FuJinActivity's empty check
	 * treats like a missing coordinate.
	 */
	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLinksid() {
		return linksid;
	}

	public void setLinksid(String linksid) {
		this.linksid = linksid;
	}

	public void setList_data(String list_data) {
		this.list_data = list_data;
	}

	/**
	 * Same null behaviour as getLat; a record is marked on the map only when both return non-empty
	 * text.
	 */
	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public void setM_height(String m_height) {
		this.m_height = m_height;
	}

	public void setM_pic_url(String m_pic_url) {
		this.m_pic_url = m_pic_url;
	}

	public void setM_width(String m_width) {
		this.m_width = m_width;
	}

	public String getMob() {
		return mob;
	}

	public void setMob(String mob) {
		this.mob = mob;
	}

	/**
	 * May be null; FuJinActivity passes it to NearBy without substituting a default.
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPicid(String picid) {
		this.picid = picid;
	}

	public String getPraised() {
		return praised;
	}

	public void setPraised(String praised) {
		this.praised = praised;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRecnums() {
		return recnums;
	}

	public void setRecnums(String recnums) {
		this.recnums = recnums;
	}

	public void setReviews(String reviews) {
		this.reviews = reviews;
	}

	public void setS_height(String s_height) {
		this.s_height = s_height;
	}

	public void setS_pic_url(String s_pic_url) {
		this.s_pic_url = s_pic_url;
	}

	public void setS_width(String s_width) {
		this.s_width = s_width;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getSrcurl() {
		return srcurl;
	}

	public void setSrcurl(String srcurl) {
		this.srcurl = srcurl;
	}

	public String getSrcurl_top() {
		return srcurl_top;
	}

	public void setSrcurl_top(String srcurl_top) {
		this.srcurl_top = srcurl_top;
	}

	public String getStar() {
		return star;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle_top() {
		return title_top;
	}

	public void setTitle_top(String title_top) {
		this.title_top = title_top;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getVisited() {
		return visited;
	}

	public void setVisited(String visited) {
		this.visited = visited;
	}

	public void setWidth(String width) {
		this.width = width;
	}
}
