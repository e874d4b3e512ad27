/*
 * Plain holder for a three-day forecast: each day has its own temperature, weather text, image
 * title and wind fields, with suffixes 1 to 3. Getters and setters only store and return the
 * strings, with no parsing or checks, so an unset field reads as null.
 */
package nxt.guajiayu.domain;

/**
 * 天气预报（三天）
 */
public class TianQiInfo {

	/**
	 * These two date strings cover the whole forecast, since the numbered day fields have no date
	 * of their own.
	 */
	private String date_y;
	private String date;
	/**
	 * Day one's fields; index_d sits among them and has no day-two or day-three counterpart.
	 */
	private String temp1;
	private String weather1;
	private String img_title1;
	private String wind1;
	private String index_d;
	/**
	 * Days two and three follow the same four-field pattern as day one, though declared in a
	 * different order.
	 */
	private String weather2;
	private String img_title2;
	private String temp2;
	private String wind2;
	private String weather3;
	private String img_title3;
	private String temp3;
	private String wind3;

	public String getDate_y() {
		return date_y;
	}

	public void setDate_y(String date_y) {
		this.date_y = date_y;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTemp1() {
		return temp1;
	}

	public void setTemp1(String temp1) {
		this.temp1 = temp1;
	}

	public String getWeather1() {
		return weather1;
	}

	public void setWeather1(String weather1) {
		this.weather1 = weather1;
	}

	public String getImg_title1() {
		return img_title1;
	}

	public void setImg_title1(String img_title1) {
		this.img_title1 = img_title1;
	}

	public String getWind1() {
		return wind1;
	}

	public void setWind1(String wind1) {
		this.wind1 = wind1;
	}

	public String getIndex_d() {
		return index_d;
	}

	public void setIndex_d(String index_d) {
		this.index_d = index_d;
	}

	public String getWeather2() {
		return weather2;
	}

	public void setWeather2(String weather2) {
		this.weather2 = weather2;
	}

	public String getImg_title2() {
		return img_title2;
	}

	public void setImg_title2(String img_title2) {
		this.img_title2 = img_title2;
	}

	public String getTemp2() {
		return temp2;
	}

	public void setTemp2(String temp2) {
		this.temp2 = temp2;
	}

	public String getWind2() {
		return wind2;
	}

	public void setWind2(String wind2) {
		this.wind2 = wind2;
	}

	public String getWeather3() {
		return weather3;
	}

	public void setWeather3(String weather3) {
		this.weather3 = weather3;
	}

	public String getImg_title3() {
		return img_title3;
	}

	public void setImg_title3(String img_title3) {
		this.img_title3 = img_title3;
	}

	public String getTemp3() {
		return temp3;
	}

	public void setTemp3(String temp3) {
		this.temp3 = temp3;
	}

	public String getWind3() {
		return wind3;
	}

	public void setWind3(String wind3) {
		this.wind3 = wind3;
	}
}
