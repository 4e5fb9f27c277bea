/*
 * Subclasses the Umeng Meizu push receiver without overriding anything, so all its handling is
 * inherited.
 */
package com.garbelix.spreadnews.broadcast;

import com.umeng.message.meizu.UmengMeizuPushReceiver;

public class MeizuReceiver extends UmengMeizuPushReceiver {
}
