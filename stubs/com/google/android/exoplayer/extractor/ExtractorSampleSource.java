/*
 * Ignores every constructor argument, unlike the real source, which reads media.
 */
package com.google.android.exoplayer.extractor;

import android.net.Uri;

import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;

/** Stand-in for ExoPlayer 1.x's sample source: reads nothing. */
public class ExtractorSampleSource {
    public ExtractorSampleSource(Uri uri, DefaultUriDataSource dataSource, DefaultAllocator allocator,
            int requestedBufferSize) {
    }
}
