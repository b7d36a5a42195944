/*
 * Turns a URI and an HTTP data source factory into a playback source. The static createMediaSource
 * builds a media entry without DRM, clipping, live target or metadata. It returns an HLS source
 * when the path ends in .m3u8, ignoring case, and a progressive source otherwise. The instance
 * fields serve two roles: a fresh instance acts as the DRM builder inside createMediaSource, while
 * the plugin's per-view controller uses drmLicenseUri for the PlaybackEngine, drmSessionManager
 * for a Handler, drmSettings for a ProgressTicker, drmUuid for the owning view, and
 * multiSessionEnabled as the ticker-posted flag.
 */
package app.tvplayer;

import callbacks.KindedCallback;

import composite.CompositeLoaderFactory;

import drm.DefaultDrmManager;
import drm.DrmManager;

import drmsupply.DrmManagerProvider;

import extractor.DefaultExtractors;

import hls.HlsExtractorSource;

import hlsdata.HlsDataFactory;

import http.HttpSourceFactory;

import player.ClipSettings;
import player.ClipSettingsBuilder;
import player.DrmSettings;
import player.LiveSettings;
import player.MediaEntry;
import player.MediaInfo;
import player.PlaybackEngine;
import player.PlaybackProperties;
import player.RequestInfo;

import playlist.PlaylistParserSource;
import playlist.PlaylistTracker;

import shared.ChannelCall;

import source.MediaSourceBase;
import source.ProgressiveSource;

import tracker.TrackerFactory;

import upstream.LoadErrorPolicy;

import util.Assert;
import util.Platform;

import android.net.Uri;
import android.os.Build;

import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class UriMediaSourceBuilder {
    public Object drmUuid;
    public Object drmLicenseUri;
    public Object drmCallback;
    public Object drmSessionManager;
    public Object drmSettings;
    public boolean multiSessionEnabled;
    public boolean forceDefaultLicenseUri;
    public boolean playClearContentWithoutKey;

    // Paths ending in .m3u8 get an HLS source, everything else a progressive one.
    public static MediaSourceBase createMediaSource(Uri uri, HttpSourceFactory dataSourceFactory) {
        String path = uri.getPath();
        // A null path becomes empty and so takes the progressive branch. Lowercasing with
        // Locale.ROOT lets "/live/Index.M3U8" match the HLS suffix.
        String lowerCase = path != null ? path.toLowerCase(Locale.ROOT) : "";
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        ClipSettingsBuilder clipBuilder = new ClipSettingsBuilder();
        // The fresh builder's drmUuid and drmLicenseUri stay null, so the state check passes and
        // drmSettings below is null.
        UriMediaSourceBuilder drmBuilder = new UriMediaSourceBuilder();
        drmBuilder.drmCallback = ImmutableMap.of();
        ImmutableList emptyImmutableList = ImmutableList.of();
        drmBuilder.drmSessionManager = emptyImmutableList;
        List emptyList = Collections.EMPTY_LIST;
        RequestInfo requestInfo = RequestInfo.EMPTY;
        // Requires a UUID whenever a license URI is set.
        Assert.checkState(drmBuilder.drmLicenseUri == null || drmBuilder.drmUuid != null);
        DrmSettings drmSettings = drmBuilder.drmUuid != null ? new DrmSettings(drmBuilder) : null;
        PlaybackProperties playback = new PlaybackProperties(uri, null, drmSettings, null, emptyList, null, emptyImmutableList);
        ClipSettings clipSettings = new ClipSettings(clipBuilder);
        // Unset time and rate markers: no live target is imposed.
        LiveSettings liveSettings = new LiveSettings(PlaybackEngine.TIME_UNSET, PlaybackEngine.TIME_UNSET, PlaybackEngine.TIME_UNSET, -Float.MAX_VALUE, -Float.MAX_VALUE);
        MediaInfo mediaInfo = MediaInfo.EMPTY;
        MediaEntry mediaEntry = new MediaEntry("", clipSettings, playback, liveSettings, mediaInfo, requestInfo);
        if (StringsKt.endsWith(lowerCase, ".m3u8", false)) {
            HlsMediaSource.Factory hlsFactory = new HlsMediaSource.Factory(dataSourceFactory);
            PlaylistParserSource parserSource = hlsFactory.parserSource;
            // emptyList is always empty here, so the factory's parser source is used unwrapped.
            if (!emptyList.isEmpty()) {
                parserSource = new ChannelCall(12, parserSource, emptyList);
            }
            HlsDataFactory hlsDataFactory = hlsFactory.dataFactory;
            HlsExtractorSource extractorSource = hlsFactory.extractorSource;
            CompositeLoaderFactory loaderFactory = hlsFactory.loaderFactory;
            DrmManagerProvider drmProvider = hlsFactory.drmProvider;
            drmProvider.getClass();
            mediaEntry.playback.getClass();
            DrmSettings entryDrm = mediaEntry.playback.drm;
            DrmManager drmManager = DrmManager.UNSUPPORTED;
            // entryDrm is null on this path, so this block is skipped and the manager stays
            // UNSUPPORTED. When it runs, the provider keeps one manager per configuration under
            // its lock and rebuilds it only when the configuration changes.
            if (entryDrm != null && Platform.sdkInt >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                synchronized (drmProvider.lock) {
                    if (!entryDrm.equals(drmProvider.config)) {
                        drmProvider.config = entryDrm;
                        drmProvider.manager = DrmManagerProvider.createManager(entryDrm);
                    }
                    drmManager = (DefaultDrmManager) drmProvider.manager;
                    drmManager.getClass();
                }
            }
            LoadErrorPolicy errorPolicy = hlsFactory.errorPolicy;
            TrackerFactory trackerFactory = hlsFactory.trackerFactory;
            trackerFactory.getClass();
            // The playlist tracker shares the factory's data factory and error policy with the
            // source it feeds.
            PlaylistTracker tracker = new PlaylistTracker(hlsDataFactory, errorPolicy, parserSource);
            long elapsedRealTimeOffsetMs = hlsFactory.elapsedRealTimeOffsetMs;
            boolean allowChunklessPreparation = hlsFactory.allowChunklessPreparation;
            int metadataType = hlsFactory.metadataType;
            return new HlsMediaSource(mediaEntry, hlsDataFactory, extractorSource, loaderFactory, drmManager, errorPolicy, tracker, elapsedRealTimeOffsetMs, allowChunklessPreparation, metadataType);
        }
        // Progressive path: each call builds a fresh default extractor set and its own error
        // policy.
        DefaultExtractors extractors = new DefaultExtractors();
        KindedCallback extractorCallback = new KindedCallback(29, extractors);
        Object lock = new Object();
        LoadErrorPolicy errorPolicy = new LoadErrorPolicy(25);
        mediaEntry.playback.getClass();
        DrmSettings entryDrm = mediaEntry.playback.drm;
        DrmManager drmManager = DrmManager.UNSUPPORTED;
        // As in the HLS branch, entryDrm is null, so the manager stays UNSUPPORTED. Here the lock
        // is a new local object, so nothing is cached across calls.
        if (entryDrm != null && Platform.sdkInt >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            synchronized (lock) {
                if (!entryDrm.equals(null)) {
                    drmManager = DrmManagerProvider.createManager(entryDrm);
                } else {
                    drmManager = null;
                }
                drmManager.getClass();
            }
        }
        return new ProgressiveSource(mediaEntry, dataSourceFactory, extractorCallback, drmManager, errorPolicy);
    }
}
