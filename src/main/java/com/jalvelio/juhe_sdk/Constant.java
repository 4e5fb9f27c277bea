/*
 * Shared constants for the SDK: platform name keys, name suffixes for each ad kind, numeric ad
 * type codes, the request and report endpoint strings, and the SDK version.
 */
package com.jalvelio.juhe_sdk;

public class Constant {
	public static final String PLATFORM_TYPE_GDT = "gdt";
	public static final String PLATFORM_TYPE_BAIDU = "baidu";
	public static final String PLATFORM_TYPE_QH = "qihu";//奇虎360
	public static final String PLATFORM_TYPE_SG = "sogou";//搜狗
	public static final String PLATFORM_TYPE_DIANKAI = "diankai";
	
	/**
	 * The suffixes carry their leading underscore, so concatenating one with a platform name needs
	 * no separator. For example, PLATFORM_TYPE_GDT + BANNER_SUFFIX gives "gdt_banner".
	 */
	public static final String BANNER_SUFFIX = "_banner";
	public static final String SPREAD_SUFFIX = "_spread";
	public static final String INSTL_SUFFIX = "_instl";
	public static final String NATIVE_SUFFIX = "_native";
	public static final String NATIVE_TEMP_SUFFIX = "_nativetemp";
	/**
	 * The ad type codes run from 1 to 7 with no repeats, so each code names exactly one kind.
	 */
	public static final int AD_TYPE_BANNER = 1;
	public static final int AD_TYPE_INT = 2;
	public static final int AD_TYPE_SCORE = 3;
	public static final int AD_TYPE_RECOMMEND = 4;
	public static final int AD_TYPE_MOVICE = 5;
	public static final int AD_TYPE_SPLASH = 6;
	public static final int AD_TYPE_NATIVE = 7;
	/**
	 * A zero result code counts as success. Compare a response code against this value rather than
	 * against a literal.
	 */
	public static final int REQUEST_SUCCESS_CODE=0;
	
	public static final String URL_FIRST = "adnet";
	/**
	 * Base host for requests. The report constants below each hold a separate host, one per kind
	 * of event.
	 */
	public static final String HTTP_URL = "http://s.a.adnet.example/";
	public static final String REQUEST_REPORT_URL = "http://sr.r.adnet.example/";
	public static final String REQUEST_SUCCESS_REPORT_URL = "http://sda.r.adnet.example/";
	public static final String REQUEST_FIAL_REPORT_URL = "http://srn.r.adnet.example/";
	public static final String SHOW_REPORT_URL = "http://s.r.adnet.example/";
	public static final String VISIBILE_REPORT_URL = "http://sva.r.adnet.example/";
	public static final String CLICK_REPORT_URL = "http://c.r.adnet.example/";
	public static final String SPLASH_TIMEOUT_REPORT_URL = "http://srt.r.adnet.example/";
	public static final String URL_END = "tenda";
	/**
	 * The SDK version, kept as a plain string.
	 */
	public static final String SDK_VERSION = "2.0.9";
	
	/**
	 * SDK请求类型
	 */
	public static enum REQUEST_TYPE {
		/**
		 * The two kinds of SDK request: fetching ads at start-up and sending reports.
		 */
		INIT_AD, REPORT_AD,
	}
	
	
}
