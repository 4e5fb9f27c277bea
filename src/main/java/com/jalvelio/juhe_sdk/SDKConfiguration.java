/*
 * Immutable SDK settings assembled through the nested Builder. The setters only record choices.
 * build() replaces every enum left null with a default, and when no app key was given it reads
 * DIANKAI_APP_KEY from the manifest meta-data. It then copies all values into final fields.
 * createDefault sets nothing, so with it the key must come from the manifest.
 */
package com.jalvelio.juhe_sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * sdk config
 */
public class SDKConfiguration {

	/**
	 * 广点通广告尺寸
	 */
	public static enum AdGdtSize {
		BANNER, BANNER_SMALL, SMART_BANNER,
	}

	/**
	 * 广告尺寸
	 */
	public static enum AdSize {
		BANNER_AUTO_FILL, BANNER_SMART, BANNER_480X75, BANNER_728X90,
	}

	/***
	 * 插屏展示控制模式
	 * 
	 */
	public static enum InstlControlMode {
		UNSPECIFIED,
		USERCONTROL,
		InstlControlMode,
	}

	/**
	 * 插屏是否可以关闭
	 */
	public static enum InstlSwitcher {
		DEFAULT,
		CANCLOSED,
	}
	
	/**
	 * 是否获取横幅广告
	 */
	public static enum BannerSwitcher {
		/**
		 * 未获取横幅广告
		 */
		CANCLOSED,
		/**
		 * 开启获取横幅广告,默认状态
		 */
		CANOPEN,
	}

	public  final AdGdtSize adGdtSize;  //广点通 banner
	public  final AdSize adSize;
	public  final InstlControlMode instlControlMode;
	public  final  InstlSwitcher instlSwitcher;
	public  final  BannerSwitcher bannerSwitcher;
	
	public final String appKey;
	public final String channel;
	
	/**
	 * Always the application context, taken by the Builder, so a configuration never keeps an
	 * Activity alive.
	 */
	private final Context context;

	/**
	 * Runs only after initEmptyParmars, so every enum field here is non-null. appKey may still be
	 * null if the package lookup failed.
	 */
	private SDKConfiguration(Builder builder) {
		this.context = builder.context;
		this.adGdtSize =builder.adGdtSize;
		this.adSize = builder.adSize;
		this.instlSwitcher = builder.instlSwitcher;
		this.instlControlMode = builder.instlControlMode;
		this.bannerSwitcher = builder.bannerSwitcher;
		this.appKey = builder.appKey;
		this.channel = builder.channel;
	}

	public static SDKConfiguration createDefault(Context context) {
		return new Builder(context).build();
	}

	public static class Builder {
		private  AdGdtSize adGdtSize = null;
		private  AdSize adSize = null;
		private  BannerSwitcher bannerSwitcher = null ;
		private  String appKey = null;
		private  String channel = null;
		private Context context;
		private   InstlSwitcher instlSwitcher = null;
		private  InstlControlMode instlControlMode = null;

		public Builder(Context context) {
			// Takes the application context of the argument, which must not be null.
			this.context = context.getApplicationContext();
		}

		/**
		 * 设置平台appKey
		 */
		public Builder setAppKey(String appKey) {
			this.appKey = appKey;
			return this;
		}
		
		public Builder setChannel (String channel) {
			this.channel = channel;
			return this;
		}

		/**
		 * 设置广点通广告尺寸
		 */
		public Builder setAdGdtSize (AdGdtSize adGdtSize) {
			this.adGdtSize = adGdtSize ;
			return this;
		}

		/**
		 * 设置是否获取横幅广告
		 */
		public Builder setBannerSwitcher (BannerSwitcher bannerSwitcher) {
			this.bannerSwitcher = bannerSwitcher ;
			return this;
		}
		/**
		 * 设置广告尺寸
		 */
		public Builder setAdSize(AdSize adSize) {
			this.adSize = adSize;
			return this;
		}

		public Builder setInstlControlMode(InstlControlMode instlControlMode) {
			this.instlControlMode = instlControlMode;
			return this;
		}

		/**
		 * 设置插屏是否可以关闭
		 */
		public Builder setInstlCloseble(InstlSwitcher instlSwitcher) {
			this.instlSwitcher = instlSwitcher;
			return this;
		}

		/**
		 * build changes the builder's own fields, so calling build again on the same builder
		 * reuses the defaults and key already filled in.
		 */
		public SDKConfiguration build() {
			initEmptyParmars();
			return new SDKConfiguration(this);
		}

		/**
		 * Defaults when unset: SMART_BANNER, BANNER_AUTO_FILL, CANCLOSED for the interstitial,
		 * UNSPECIFIED control mode and CANOPEN for banners.
		 */
		private void initEmptyParmars() {
			if (adGdtSize == null) {
				adGdtSize = AdGdtSize.SMART_BANNER;
			}
			if (adSize == null) {
				adSize = AdSize.BANNER_AUTO_FILL;
			}
			if (instlSwitcher == null) {
				instlSwitcher = InstlSwitcher.CANCLOSED;
			}
			if(instlControlMode == null){
				instlControlMode = InstlControlMode.UNSPECIFIED;
			}
			
			if (bannerSwitcher == null){
				bannerSwitcher = BannerSwitcher.CANOPEN;
			}
			
			// APPKey from the manifest meta-data when not set
			if (TextUtils.isEmpty(appKey)) {
				try {
					ApplicationInfo info = context.getPackageManager()
							.getApplicationInfo(context.getPackageName(),
									PackageManager.GET_META_DATA);
					// metaData is null when the manifest declares no meta-data at all. getString
					// also yields null when the key is absent.
					appKey = info.metaData == null ? null : info.metaData.getString("DIANKAI_APP_KEY");
					if (TextUtils.isEmpty(appKey)) {
						// Not caught below, so a missing manifest key makes build throw and no
						// configuration is created.
						throw new IllegalArgumentException(
								"DIANKAI_APP_KEY not found! Please in AndroidManifest.xml configuration");
					}
				} catch (PackageManager.NameNotFoundException e) {
					// Only a failed package lookup is swallowed, and build then goes on with a
					// null appKey.
					e.printStackTrace();
				}
			} 
		}
	}

}
