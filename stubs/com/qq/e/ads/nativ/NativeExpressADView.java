/*
 * Stand-in for the GDT ad SDK's com.qq.e.ads.nativ.NativeExpressADView (no registry serves the SDK): a template ad view that renders a
 * placeholder at its size on render() and calls the listener as the SDK does (rendered, exposed,
 * clicked, closed by its Close button).
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import standin.ads.AdNetworkStandIn;

public class NativeExpressADView extends FrameLayout {

    private final ADSize size;
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.size = size;
        this.listener = listener;
    }

    public void render() {
        AdNetworkStandIn.post(new Runnable() {
            @Override
            public void run() {
                float density = getResources().getDisplayMetrics().density;
                setMinimumWidth((int) (size.width * density));
                setMinimumHeight((int) (size.height * density));
                AdNetworkStandIn.fill(NativeExpressADView.this, "GDT ad", AdNetworkStandIn.GDT, new Runnable() {
                    @Override
                    public void run() {
                        listener.onADClicked(NativeExpressADView.this);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        listener.onADClosed(NativeExpressADView.this);
                    }
                });
                listener.onRenderSuccess(NativeExpressADView.this);
                listener.onADExposure(NativeExpressADView.this);
            }
        });
    }
}
