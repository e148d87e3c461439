package com.google.android.exoplayer;

/** Stand-in for ExoPlayer 1.x (a renderer and device, not rebuilt): plays nothing, keeps its state. */
public class ExoPlayer {
    private TrackRenderer[] renderers;
    private boolean playWhenReady;

    public void prepare(TrackRenderer... renderers) {
        this.renderers = renderers;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /** Drops the prepared tracks; the player is idle until prepared again. */
    public void stop() {
        renderers = null;
    }

    public void release() {
        stop();
        playWhenReady = false;
    }

    public static final class Factory {
        public static ExoPlayer newInstance(int rendererCount) {
            return new ExoPlayer();
        }
    }
}
