package com.danikula.videocache;

import android.content.Context;

/** Stand-in for AndroidVideoCache's proxy: no cache, the URL is handed on unchanged. */
public class HttpProxyCacheServer {
    public String getProxyUrl(String url) {
        return url;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder maxCacheSize(long bytes) {
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer();
        }
    }
}
