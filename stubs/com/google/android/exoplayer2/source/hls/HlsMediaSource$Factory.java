// Stand-in for ExoPlayer's HLS media source factory: the parts that UriMediaSourceBuilder assembles.
package com.google.android.exoplayer2.source.hls;

import composite.CompositeLoaderFactory;

import drmsupply.DrmManagerProvider;

import hls.HlsExtractorSource;

import hlsdata.HlsDataFactory;

import http.HttpSourceFactory;

import playlist.PlaylistParserSource;

import tracker.TrackerFactory;

import upstream.LoadErrorPolicy;

public final class HlsMediaSource$Factory {
    public final HlsDataFactory a;
    public final HlsExtractorSource b = new HlsExtractorSource();
    public final PlaylistParserSource c = new PlaylistParserSource();
    public final TrackerFactory d = new TrackerFactory();
    public final CompositeLoaderFactory e = new CompositeLoaderFactory();
    public final DrmManagerProvider f = new DrmManagerProvider();
    public final LoadErrorPolicy g = new LoadErrorPolicy(-1);
    public boolean h;
    public int i;
    public long j;

    public HlsMediaSource$Factory(HttpSourceFactory dataSourceFactory) {
        this.a = new HlsDataFactory(dataSourceFactory);
    }
}
