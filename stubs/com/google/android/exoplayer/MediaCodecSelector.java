package com.google.android.exoplayer;

/** Stand-in for ExoPlayer 1.x's decoder choice. */
public interface MediaCodecSelector {
    MediaCodecSelector DEFAULT = new MediaCodecSelector() {
    };
}
