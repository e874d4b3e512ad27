/*
 * Holds the settings for a waterfall layout: the container view, column count and item width set
 * by the constructor, with defaults for page size, total count and message delay.
 */
package nxt.guajiayu.waterfall.main;

import android.view.ViewGroup;

public class WaterFallOption {
	/**
	 * 容器
	 */
	public ViewGroup waterFallContainer;
	/**
	 * 单行item数
	 */
	public int column_count  = 3;
	/**
	 * 每页的个数
	 */
	public int pageCount = 30;
	/**
	 * 数据的总数
	 */
	public int pictureTotalCount = 1000;
	/**
	 * 消息的延迟时间
	 */
	public int message_delay = 200;
	/**
	 * item的宽度
	 */
	public int itemWidth;
	
	public WaterFallOption(ViewGroup v,int itemWidth,int column_count){
		this.waterFallContainer = v;
		this.itemWidth = itemWidth;
		this.column_count = column_count;
	}
	
}
