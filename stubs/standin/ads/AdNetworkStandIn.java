/*
 * Shared by the ad-network SDK stand-ins in stubs/ (Baidu com.baidu.*, GDT com.qq.e.*, 360
 * com.ak.android.*): no registry serves those SDKs and an ad service is not rebuilt, so each
 * stand-in "loads" a plain placeholder ad, a solid block with the network's word on it, and calls
 * its listener on the main thread as a network SDK does. A load fails, as a network's does, when
 * the placement id is empty.
 */
package standin.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

import java.util.function.Consumer;

public class AdNetworkStandIn {

    public static final int BAIDU = 0xFF1E4FD8;
    public static final int GDT = 0xFF2E7D32;
    public static final int QIHU = 0xFFE65100;
    /** How long a splash ad stays before it dismisses itself. */
    public static final long SPLASH_MILLIS = 5000;

    public static void post(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    public static void postDelayed(Runnable runnable, long millis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, millis);
    }

    public static boolean invalid(String placementId) {
        return TextUtils.isEmpty(placementId);
    }

    /** GDT's refusal of a load without a placement id: onNoAD gets its error 5004. Answers whether it refused. */
    public static boolean gdtRefuses(String posId, Consumer<AdError> onNoAD) {
        if (!invalid(posId)) {
            return false;
        }
        onNoAD.accept(new AdError(5004, "no ad for posId"));
        return true;
    }

    /**
     * Puts the placeholder into box: a click on it runs onClick; with onClose, a "Close" button
     * takes box out of its parent and runs onClose.
     */
    public static void fill(final ViewGroup box, String word, int color, final Runnable onClick, final Runnable onClose) {
        box.removeAllViews();
        TextView ad = new TextView(box.getContext());
        ad.setText(word);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(color);
        ad.setGravity(Gravity.CENTER);
        ad.setMinHeight((int) (50 * box.getResources().getDisplayMetrics().density));
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.run();
            }
        });
        box.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (onClose != null) {
            Button close = new Button(box.getContext());
            close.setText("Close");
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    remove(box);
                    onClose.run();
                }
            });
            box.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
    }

    /** Shows an interstitial over the activity's content; returns it so that it can be removed. */
    public static View showFullScreen(Activity activity, String word, int color, Runnable onClick, Runnable onClose) {
        FrameLayout box = new FrameLayout(activity);
        fill(box, word, color, onClick, onClose);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(box,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return box;
    }

    /** Shows a splash in container, which takes itself away after SPLASH_MILLIS and runs onDismissed. */
    public static void showSplash(ViewGroup container, String word, int color, Runnable onClick, final Runnable onDismissed) {
        final FrameLayout box = new FrameLayout(container.getContext());
        fill(box, word, color, onClick, null);
        container.addView(box, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        postDelayed(new Runnable() {
            @Override
            public void run() {
                remove(box);
                onDismissed.run();
            }
        }, SPLASH_MILLIS);
    }

    public static void remove(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
