/*
 * Callback that receives the ADModel whose download has succeeded.
 */
package com.jalvelio.adsdk.listener;

import com.jalvelio.adsdk.model.ADModel;

public interface DownloadListener {
    public void downSuccess(ADModel adModel);
}
