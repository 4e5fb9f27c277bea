package com.jalvelio.juhe_sdk.interfaces;

import com.jalvelio.juhe_sdk.model.natives.NativeTempModel;

import java.util.ArrayList;

public interface AdViewNativeTempListener {
	/**模板原生广告点击回调
	 * 
	 * @param key
	 */
	public void onAdClick(String key);
	
	/**
	 * 模板原生广告展示回调
	 * 参数为SDK返回数据广告的统计key
	 * @param key
	 */
	public void onAdDisplay(String key);
	/**
	 * 模板原生广告关闭回调
	 * 第一个为SDK返回数据广告的统计key;第二个为被关闭的广告
	 * @param key
	 * @param model
	 */
	public void onAdClose(String key,NativeTempModel model); 
	/**
	 * 模板原生广告请求失败回调
	 * 参数为SDK返回数据广告的统计key;
	 * @param key
	 */
	public void onAdFailed(String key);
	
	/**
	 * 模板原生广告请求成功回调
	 * 第一个为SDK返回数据广告的统计key;
	 * @param key 统计key
	 * @param adList 放置广告的list
	 */
	public void onNativeTemp(String key, ArrayList adList);
}
