/*
 * Collects ad request settings into one AdParams through a chained builder. The Builder creates
 * the AdParams up front, each setter writes one value into it and returns the builder, and build
 * wraps that same object. Setter names do not match the AdParams fields they fill; for example,
 * setType writes the height and setMaxWidth writes the top. Read the mapping from the calls below,
 * not from the names.
 */
package com.simple.mpsdk;

import com.simple.mpsdk.framework.AdParams;

public class RequestParams {
    private AdParams request;

    public AdParams getRequest() {
        return request;
    }

    private RequestParams(AdParams request) {
        this.request = request;
    }

    public static class Builder {
        private AdParams request = null;

        public Builder() {
            this.request = new AdParams();
        }

        private AdParams getRequest() {
            return request;
        }

        /**
         * Wraps without copying, so setters called after build still change the AdParams inside
         * the returned RequestParams, and repeated builds share one object.
         */
        public RequestParams build() {
            return new RequestParams(request);
        }

        public Builder setType(int type) {
            getRequest().setHeight(type);
            return this;
        }

        public Builder setOrientation(int orientation) {
            getRequest().setMode(orientation);
            return this;
        }

        public Builder setCount(int count) {
            getRequest().setWidth(count);
            return this;
        }

        public Builder setTimeout(int timeout) {
            getRequest().setLeft(timeout);
            return this;
        }

        public Builder setMaxWidth(int maxWidth) {
            getRequest().setTop(maxWidth);
            return this;
        }

        public Builder setMaxHeight(int maxHeight) {
            getRequest().setRight(maxHeight);
            return this;
        }

        public Builder setPadding(int padding) {
            getRequest().setBottom(padding);
            return this;
        }

        public Builder setAnimation(int animation) {
            getRequest().setIndex(animation);
            return this;
        }

        public Builder setFlags(int flags) {
            getRequest().setCount(flags);
            return this;
        }

        /**
         * Adds a named integer beside the fixed fields; what a repeated name does is decided by
         * AdParams.putInt.
         */
        public Builder putExtra(String name, int value) {
            getRequest().putInt(name, value);
            return this;
        }
    }

}
