/*
 * Adds nothing and keeps the default WebChromeClient behaviour.
 */
package com.jalvelio.adsdk.widget.webview;

import android.webkit.WebChromeClient;

public class MobFoxWebChromeClient extends WebChromeClient {
}
