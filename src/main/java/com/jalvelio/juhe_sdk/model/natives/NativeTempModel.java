/*
 * Pairs a network's template-ad placement object with its AdModel. isGdt and isBD compare the
 * AdModel's network name, so they need an AdModel to be set first.
 */
package com.jalvelio.juhe_sdk.model.natives;

import com.jalvelio.juhe_sdk.model.AdModel;

public class NativeTempModel {

	private Object origin;
	private AdModel adModel;


	public Object getOrigin() {
		return origin;
	}

	public void setOrigin(Object origin) {
		this.origin = origin;
	}

	public AdModel getAdModel() {
		return adModel;
	}

	public void setAdModel(AdModel adModel) {
		this.adModel = adModel;
	}

	public boolean isGdt(){
		return "gdt".equals(adModel.getNa());
	}
	public boolean isBD(){
		return "baidu".equals(adModel.getNa());
	}

}
