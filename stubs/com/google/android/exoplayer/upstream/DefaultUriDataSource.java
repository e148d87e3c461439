package com.google.android.exoplayer.upstream;

import android.content.Context;

/** Stand-in for ExoPlayer 1.x's data source: opens nothing. */
public class DefaultUriDataSource {
    public DefaultUriDataSource(Context context, String userAgent) {
    }
}
