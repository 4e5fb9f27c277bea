/*
 * Holds the three base URLs a client can target; RetrofitService picks one by its index in
 * values().
 */
package com.garbelix.spreadnews.http;

public enum HostType {
    DEV("http://dev-api.example/"), Test("http://test-api.example/"), Official("https://prod-api.example/");

    String host;

    HostType(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }
}
