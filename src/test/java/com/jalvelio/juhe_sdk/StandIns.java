package com.jalvelio.juhe_sdk;

import com.evrovan.feedads.stub.BidServer;
import com.jalvelio.adsdk.stub.AdServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import standin.juhe.JuheServer;

/**
 * The servers juhe_sdk reaches, its own and, through its diankai and sogou adapters, adsdk's and
 * feedads': each runs on 127.0.0.1, and the JVM's proxy selector sends each host to its server.
 */
public class StandIns {

    public final JuheServer juhe;
    private final AdServer adsdk;
    private final BidServer feedads;
    private final ProxySelector previous = ProxySelector.getDefault();

    public StandIns(String rations) throws Exception {
        feedads = new BidServer();
        feedads.useAsProxy();
        final int feedadsPort = Integer.parseInt(System.getProperty("http.proxyPort"));
        adsdk = AdServer.start();
        final int adsdkPort = Integer.parseInt(System.getProperty("http.proxyPort"));
        juhe = new JuheServer(rations);
        juhe.useAsProxy();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                String host = uri.getHost();
                int port = host.matches(".*\\.(primary|fallback|feedsdk)\\.example") ? feedadsPort
                        : host.matches("(s\\.a|srn\\.r|sda\\.r|s\\.r|c\\.r)\\.adserver\\.example|report\\.sdk\\.example|.*report\\.example")
                        ? juhe.getPort() : adsdkPort;
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", port)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    public void stop() {
        ProxySelector.setDefault(previous);
        juhe.stop();
        adsdk.stop();
        feedads.stop();
    }
}
