// Stand-in for ExoPlayer's HLS media source and its factory: it loads the playlist for its duration and decodes nothing.
package com.google.android.exoplayer2.source.hls;

import composite.CompositeLoaderFactory;

import drm.DrmManager;

import drmsupply.DrmManagerProvider;

import hls.HlsExtractorSource;

import hlsdata.HlsDataFactory;

import http.HttpSourceFactory;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import player.MediaEntry;
import player.PlaybackEngine;

import playlist.PlaylistParserSource;
import playlist.PlaylistTracker;

import props.RequestProps;

import source.MediaSourceBase;

import tracker.TrackerFactory;

import upstream.LoadErrorPolicy;

public final class HlsMediaSource extends MediaSourceBase {
    public final HlsDataFactory dataFactory;

    public static final class Factory {
        public final HlsDataFactory dataFactory;
        public final HlsExtractorSource extractorSource = new HlsExtractorSource();
        public final PlaylistParserSource parserSource = new PlaylistParserSource();
        public final TrackerFactory trackerFactory = new TrackerFactory();
        public final CompositeLoaderFactory loaderFactory = new CompositeLoaderFactory();
        public final DrmManagerProvider drmProvider = new DrmManagerProvider();
        public final LoadErrorPolicy errorPolicy = new LoadErrorPolicy(-1);
        public boolean allowChunklessPreparation;
        public int metadataType;
        public long elapsedRealTimeOffsetMs;

        public Factory(HttpSourceFactory dataSourceFactory) {
            this.dataFactory = new HlsDataFactory(dataSourceFactory);
        }
    }

    /**
     * In this stub the constructor keeps only the media item and data factory and ignores the
     * rest, where ExoPlayer's HLS source uses them for extraction, DRM, load errors and playlist
     * tracking.
     */
    public HlsMediaSource(MediaEntry mediaEntry, HlsDataFactory dataFactory, HlsExtractorSource extractorSource, CompositeLoaderFactory loaderFactory, DrmManager drmManager, LoadErrorPolicy errorPolicy, PlaylistTracker tracker, long elapsedRealTimeOffsetMs, boolean allowChunklessPreparation, int metadataType) {
        super(mediaEntry);
        this.dataFactory = dataFactory;
    }

    // The summed #EXTINF durations in ms of a playlist that ends with #EXT-X-ENDLIST, else unset.
    public long loadDurationMs() {
        try {
            HttpSourceFactory factory = dataFactory.dataSourceFactory;
            // This fetch blocks the calling thread during prepare, unlike ExoPlayer, which loads
            // HLS playlists on its loader threads after prepare returns.
            URLConnection connection = new URL(mediaEntry.playback.uri.toString()).openConnection();
            connection.setRequestProperty("User-Agent", factory.userAgent);
            for (Object entry : ((RequestProps) factory.requestProperties).getSnapshot().entrySet()) {
                connection.setRequestProperty((String) ((Map.Entry) entry).getKey(), (String) ((Map.Entry) entry).getValue());
            }
            double seconds = 0;
            boolean ended = false;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    line = line.trim();
                    if (line.startsWith("#EXTINF:")) {
                        int comma = line.indexOf(',');
                        seconds += Double.parseDouble(line.substring(8, comma < 0 ? line.length() : comma));
                    } else if (line.equals("#EXT-X-ENDLIST")) {
                        ended = true;
                    }
                }
            }
            return ended ? Math.round(seconds * 1000) : PlaybackEngine.TIME_UNSET;
        } catch (Exception e) {
            return PlaybackEngine.TIME_UNSET;
        }
    }
}
