/*
 * Maps ad type keys to adapter classes through one lazily created registry. The first getInstance
 * call builds the map and passes the registry to each listed adapter's static load. registerClass
 * adds or replaces entries, and adapterClassForAdType reads them back.
 */
package com.jalvelio.juhe_sdk;

import com.jalvelio.juhe_sdk.adapters.AdViewAdapter;
import com.jalvelio.juhe_sdk.banner.AdJalveLioBannerAdapter;
import com.jalvelio.juhe_sdk.banner.AdBaiduBannerAdapter;
import com.jalvelio.juhe_sdk.banner.AdGdtBannerAdapter;
import com.jalvelio.juhe_sdk.interstitial.AdJalveLioInterAdapter;
import com.jalvelio.juhe_sdk.interstitial.AdBaiduInterAdapter;
import com.jalvelio.juhe_sdk.interstitial.AdGdtInterAdapter;
import com.jalvelio.juhe_sdk.native_temp.AdBaiduNativeTempAdapter;
import com.jalvelio.juhe_sdk.natives.AdJalveLioNativesAdapter;
import com.jalvelio.juhe_sdk.natives.AdBaiduNativeAdapter;
import com.jalvelio.juhe_sdk.natives.AdGdtNativeAdapter;
import com.jalvelio.juhe_sdk.natives.QhNativeAdapter;
import com.jalvelio.juhe_sdk.natives_temp.AdGdtNativeTempAdapter;
import com.jalvelio.juhe_sdk.netives.AdSouGouNativeAdapter;
import com.jalvelio.juhe_sdk.splash.AdJalveLioSplashAdapter;
import com.jalvelio.juhe_sdk.splash.AdBaiduSplashAdapter;
import com.jalvelio.juhe_sdk.splash.AdGdtSplashAdapter;
import com.jalvelio.juhe_sdk.splash.QhSplashAdapter;

import java.util.HashMap;

public class AdViewAdRegistry {
	
	/**
	 * Keyed by ad type string. A missing key makes adapterClassForAdType return null rather than
	 * throw.
	 */
	private HashMap<String, Class<? extends AdViewAdapter>> mAdapterMap = null;
	private static AdViewAdRegistry mInstance = null;
	
	private AdViewAdRegistry() {
		mAdapterMap = new HashMap<String, Class<? extends AdViewAdapter>>();
	}
	
	public static AdViewAdRegistry getInstance() {
		if (mInstance == null) {
			mInstance = new AdViewAdRegistry();
			// mInstance is assigned before loadAdapters runs, so a getInstance call made during a
			// load returns this same registry instead of building another.
			mInstance.loadAdapters();
		}
		
		return mInstance;
	}
	
	/**
	 * Each load sits in its own try block, so an Error from one adapter, such as a
	 * NoClassDefFoundError, is dropped and the later adapters still load. Exceptions are not
	 * caught here and would leave getInstance part way through.
	 */
	private void loadAdapters() {
	
		try {
           AdBaiduBannerAdapter.load(this);
        } catch (Error e) {
        	
        }
		
		try {
            AdBaiduInterAdapter.load(this);
        } catch (Error e) {
        	
        }
		
		try {
            AdBaiduNativeAdapter.load(this);
        } catch (Error e) {
        	
        }
		
		try {
	           AdBaiduNativeTempAdapter.load(this);
	    } catch (Error e) {
	        	
	    }
		
		try {
	           AdBaiduSplashAdapter.load(this);
	    } catch (Error e) {
	        	
		}
		
		try {
			AdGdtBannerAdapter.load(this);
	    } catch (Error e) {
	        	
		}
		
		try {
	           AdGdtInterAdapter.load(this);
	    } catch (Error e) {
	        
	    }
		
		try {
	           AdGdtNativeAdapter.load(this);
		 } catch (Error e) {
		        
		 }
		
		try {
	           AdGdtNativeTempAdapter.load(this);
		 } catch (Error e) {
		        
		 }
		
		try {
	           AdGdtSplashAdapter.load(this);
		 } catch (Error e) {
		        
		 }
		
		try {
	           AdJalveLioBannerAdapter.load(this);
		 } catch (Error e) {
		        
		 }
		
		try {
	           AdJalveLioInterAdapter.load(this);
		 } catch (Error e) {
		        
		 }
		
		try {
	           AdJalveLioSplashAdapter.load(this);
		 } catch (Error e) {
		        
		 }
		
		try {
	           AdJalveLioNativesAdapter.load(this);
		 } catch (Error e) {
		        
		 }
		
		try {
	           QhSplashAdapter.load(this);
		 } catch (Error e) {
		        
		 }
		
		try {
	           QhNativeAdapter.load(this);
		 } catch (Error e) {
		        
		 }
		
		try {
	           AdSouGouNativeAdapter.load(this);
		 } catch (Error e) {
		        
		 }
	}
	
	/**
	 * HashMap.put replaces any earlier class for the same key, so when two loads register one key,
	 * the adapter loaded later in loadAdapters wins.
	 */
	public void registerClass(String adType, Class<? extends AdViewAdapter> clazz) {
		mAdapterMap.put(adType, clazz);
	}
	
	public Class<? extends AdViewAdapter> adapterClassForAdType(String adType) {
		return mAdapterMap.get(adType);
	}

}
