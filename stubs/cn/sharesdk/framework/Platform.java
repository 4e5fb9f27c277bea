// Stand-in for ShareSDK's (MobTech) cn.sharesdk.framework.Platform, a share and sign-in service no registry serves.
// No client app is reached: share() and showUser() report success to the listener on the main thread, showUser with
// a user of this device for the platform; a share is reported cancelled where a test has the user back out of it.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

public class Platform {
    public static final int SHARE_IMAGE = 2;
    private static final int ACTION_SHARE = 1;
    private static final int ACTION_USER = 2;

    private static final String DEVICE_USER = UUID.randomUUID().toString().replace("-", "");

    private final String name;
    private PlatformActionListener listener;
    /** Read and set by tests: what the last share sent, and whether the user backs out of the shares. */
    public HashMap<String, Object> shared;
    public boolean cancelsShares;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void removeAccount(boolean removeCookie) {
    }

    public void share(ShareParams params) {
        shared = new HashMap<>(params.values);
        if (cancelsShares) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) {
                    listener.onCancel(this, ACTION_SHARE);
                }
            });
        } else {
            report(ACTION_SHARE, new HashMap<>(params.values));
        }
    }

    public void showUser(String account) {
        HashMap<String, Object> user = new HashMap<>();
        user.put("unionid", name + "_" + DEVICE_USER);
        user.put("openid", name + "_open_" + DEVICE_USER);
        user.put("nickname", name + " user");
        user.put("headimgurl", "");
        user.put("sex", 0);
        report(ACTION_USER, user);
    }

    private void report(int action, HashMap<String, Object> res) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onComplete(this, action, res);
            }
        });
    }

    public static class ShareParams {
        final HashMap<String, Object> values = new HashMap<>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setImageData(Bitmap imageData) {
            values.put("imageData", imageData);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setSite(String site) {
            values.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            values.put("siteUrl", siteUrl);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }
    }
}
