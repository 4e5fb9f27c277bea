/*
 * Stand-in for the Baidu ad SDK's com.baidu.mobad.feeds.RequestParameters (no registry serves the SDK): the request options the adapters
 * set; the stand-in's placeholder does not depend on them.
 */
package com.baidu.mobad.feeds;

public class RequestParameters {

    public static class Builder {
        public Builder downloadAppConfirmPolicy(int policy) {
            return this;
        }

        public Builder confirmDownloading(boolean confirm) {
            return this;
        }

        public Builder setWidth(int width) {
            return this;
        }

        public Builder setHeight(int height) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
