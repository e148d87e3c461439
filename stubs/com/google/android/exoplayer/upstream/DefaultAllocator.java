package com.google.android.exoplayer.upstream;

/** Stand-in for ExoPlayer 1.x's buffer allocator: allocates nothing. */
public class DefaultAllocator {
    public DefaultAllocator(int individualAllocationSize) {
    }
}
