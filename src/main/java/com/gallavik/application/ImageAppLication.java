/*
 * Application subclass that initialises the ImageLoader singleton with its default configuration
 * when the process starts. It also hands out one shared DisplayImageOptions with memory and disk
 * caching turned on.
 */
package com.gallavik.application;

import android.app.Application;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 初始化图片加载器（整个应用一次），并提供显示选项
 */
public class ImageAppLication extends Application {

	/**
	 * Built on the first getImageOptions call and reused by all callers afterwards.
	 */
	private static DisplayImageOptions options;

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs before any activity is created, so screens can use ImageLoader.getInstance()
		// without initialising it.
		ImageLoader.getInstance().init(
				ImageLoaderConfiguration.createDefault(this));
	}

	public static DisplayImageOptions getImageOptions() {
		if (options == null) {
			options = new DisplayImageOptions.Builder().cacheInMemory(true)
					.cacheOnDisk(true).build();
		}
		return options;
	}
}
