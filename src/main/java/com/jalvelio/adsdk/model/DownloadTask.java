/*
 * Pairs an ADModel with the public notifyID of its notification-bar entry; the class is declared
 * Serializable.
 */
package com.jalvelio.adsdk.model;

import java.io.Serializable;

public class DownloadTask implements Serializable {
    public int notifyID;//通知栏id
    private ADModel adModel;

    public ADModel getAdModel() {
        return adModel;
    }

    public void setAdModel(ADModel adModel) {
        this.adModel = adModel;
    }
}
