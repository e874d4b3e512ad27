/*
 * Holds one row of the province/city table as plain string fields with getters and setters.
 * CityList reads only the name and cid of the row the user picks.
 */
package com.gallavik;

/**
 * 城市（省、市）数据库的一行
 */
public class CityModel {

	private String cityName;
	private String nameSort;
	private String cid;
	private String pid;
	private String second;

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getNameSort() {
		return nameSort;
	}

	public void setNameSort(String nameSort) {
		this.nameSort = nameSort;
	}

	/**
	 * CityList saves this value twice per choice, as the second and last arguments to
	 * SPUtil.saveToSp.
	 */
	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getSecond() {
		return second;
	}

	public void setSecond(String second) {
		this.second = second;
	}
}
