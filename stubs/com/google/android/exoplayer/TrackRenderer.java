package com.google.android.exoplayer;

/** Stand-in for ExoPlayer 1.x's renderer base class. */
public abstract class TrackRenderer {
}
