/*
 * A single instance created at class load, exposing a count that starts at 0 and that no method
 * here changes.
 */
package com.evrovan.feedads.data.net;

public class RequestCounter {
    private static RequestCounter instance = new RequestCounter();
    private RequestCounter(){}
    private int count = 0;

    public int getCount(){
        return this.count;
    }

    public static RequestCounter getInstance(){
        return instance;
    }
}
