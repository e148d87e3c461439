package com.google.android.exoplayer;

/** Stand-in for ExoPlayer 1.x (a renderer and device, not rebuilt): plays nothing, keeps its state. */
public class ExoPlayer {
    private boolean playWhenReady;

    public void prepare(TrackRenderer... renderers) {
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void stop() {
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
