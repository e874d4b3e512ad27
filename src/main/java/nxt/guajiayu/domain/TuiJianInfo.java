/*
 * Carries one record as plain mutable fields with pass-through getters and setters. No constructor
 * sets anything, so any field that is never assigned reads back as null. Values are stored exactly
 * as given, with no checks or conversion. Counts, sizes and grades are kept as text, so callers
 * must parse them before doing arithmetic or numeric comparison.
 */
package nxt.guajiayu.domain;

import android.graphics.Bitmap;

/**
 * 推荐
 * 
 */
public class TuiJianInfo {
	/**
	 * The software_ fields describe one software entry. Size and type are held as the strings
	 * received, not as numbers or enums.
	 */
	private String software_id;
	private String software_name;
	private String software_image;
	private String software_type;
	private String software_size;
	/**
	 * The kind_ fields form a separate group. kind_count is text, so a value like "12" must go
	 * through Integer.parseInt before it is compared as a number.
	 */
	private String kind_id;
	private String kind_name;
	private String kind_image;
	private String kind_detail;
	private String kind_count;
	/**
	 * The rank_ fields form another independent group, and rank_grade is also held as text.
	 */
	private String rank_id;
	private String rank_name;
	private String rank_image;
	private String rank_author;
	private String rank_grade;
	/**
	 * A general image string, kept separately from software_image, kind_image, rank_image and
	 * software_top_image.
	 */
	private String image;

	/**
	 * More software_ details. Grade, grade count and download count are strings, so sorting them
	 * as text places "9" after "10".
	 */
	private String software_grade;
	private String software_grade_count;
	private String software_author;
	private String software_version;
	private String software_download_count;
	private String software_introduction;
	/**
	 * The only field that is not a String. It holds a reference to a decoded image, which stays
	 * reachable for as long as this object is.
	 */
	private Bitmap bitmap;

	/**
	 * The software_top_ fields are a third software group, stored apart from the software_ fields
	 * above.
	 */
	private String software_top_id;
	private String software_top_name;
	private String software_top_image;

	private String maintop;// 主顶推图片
	/**
	 * total is text, like the other counts.
	 */
	private String total;
	private String software_apk;

	/**
	 * Every accessor is a direct read or write of its matching field, so a null passed in comes
	 * back out unchanged.
	 */
	public String getSoftware_top_id() {
		return software_top_id;
	}

	public void setSoftware_top_id(String software_top_id) {
		this.software_top_id = software_top_id;
	}

	public String getSoftware_top_name() {
		return software_top_name;
	}

	public void setSoftware_top_name(String software_top_name) {
		this.software_top_name = software_top_name;
	}

	public String getSoftware_top_image() {
		return software_top_image;
	}

	public void setSoftware_top_image(String software_top_image) {
		this.software_top_image = software_top_image;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getSoftware_id() {
		return software_id;
	}

	public void setSoftware_id(String software_id) {
		this.software_id = software_id;
	}

	public String getSoftware_name() {
		return software_name;
	}

	public void setSoftware_name(String software_name) {
		this.software_name = software_name;
	}

	public String getSoftware_image() {
		return software_image;
	}

	public void setSoftware_image(String software_image) {
		this.software_image = software_image;
	}

	public String getSoftware_type() {
		return software_type;
	}

	public void setSoftware_type(String software_type) {
		this.software_type = software_type;
	}

	public String getSoftware_size() {
		return software_size;
	}

	public void setSoftware_size(String software_size) {
		this.software_size = software_size;
	}

	public String getKind_id() {
		return kind_id;
	}

	public void setKind_id(String kind_id) {
		this.kind_id = kind_id;
	}

	public String getKind_name() {
		return kind_name;
	}

	public void setKind_name(String kind_name) {
		this.kind_name = kind_name;
	}

	public String getKind_image() {
		return kind_image;
	}

	public void setKind_image(String kind_image) {
		this.kind_image = kind_image;
	}

	public String getKind_detail() {
		return kind_detail;
	}

	public void setKind_detail(String kind_detail) {
		this.kind_detail = kind_detail;
	}

	public String getKind_count() {
		return kind_count;
	}

	public void setKind_count(String kind_count) {
		this.kind_count = kind_count;
	}

	public String getRank_id() {
		return rank_id;
	}

	public void setRank_id(String rank_id) {
		this.rank_id = rank_id;
	}

	public String getRank_name() {
		return rank_name;
	}

	public void setRank_name(String rank_name) {
		this.rank_name = rank_name;
	}

	public String getRank_image() {
		return rank_image;
	}

	public void setRank_image(String rank_image) {
		this.rank_image = rank_image;
	}

	public String getRank_author() {
		return rank_author;
	}

	public void setRank_author(String rank_author) {
		this.rank_author = rank_author;
	}

	public String getRank_grade() {
		return rank_grade;
	}

	public void setRank_grade(String rank_grade) {
		this.rank_grade = rank_grade;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getSoftware_grade() {
		return software_grade;
	}

	public void setSoftware_grade(String software_grade) {
		this.software_grade = software_grade;
	}

	public String getSoftware_grade_count() {
		return software_grade_count;
	}

	public void setSoftware_grade_count(String software_grade_count) {
		this.software_grade_count = software_grade_count;
	}

	public String getSoftware_author() {
		return software_author;
	}

	public void setSoftware_author(String software_author) {
		this.software_author = software_author;
	}

	public String getSoftware_version() {
		return software_version;
	}

	public void setSoftware_version(String software_version) {
		this.software_version = software_version;
	}

	public String getSoftware_download_count() {
		return software_download_count;
	}

	public void setSoftware_download_count(String software_download_count) {
		this.software_download_count = software_download_count;
	}

	public String getSoftware_introduction() {
		return software_introduction;
	}

	public void setSoftware_introduction(String software_introduction) {
		this.software_introduction = software_introduction;
	}

	/**
	 * Returns the stored reference itself, so changing or recycling that bitmap affects everyone
	 * holding this object.
	 */
	public Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * Keeps the caller's bitmap by reference; no copy is made.
	 */
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public String getMaintop() {
		return maintop;
	}

	public void setMaintop(String maintop) {
		this.maintop = maintop;
	}

	public String getSoftware_apk() {
		return software_apk;
	}

	/**
	 * The value is stored as given, and nothing here checks its form.
	 */
	public void setSoftware_apk(String software_apk) {
		this.software_apk = software_apk;
	}

}
