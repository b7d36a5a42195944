package app.tvplayer;

import binding.PluginBinding;

import channel.CallCodec;
import channel.CallHandler;
import channel.EventOutput;
import channel.Messenger;
import channel.StreamListener;

import events.EventLine;

import http.HttpSourceFactory;

import io.flutter.plugin.platform.PlatformViewRegistry;

import methods.MethodLine;

import player.PlaybackEngine;

import plugin.EnginePlugin;

import props.RequestProps;

import result.CallResult;

import shared.ChannelCall;

import source.MediaSourceBase;

import android.net.Uri;
import android.os.Handler;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Connects the "tv_exoplayer" method channel, the "tv_exoplayer/events" event channel and the
 * "tv_exoplayer_view" view type. Player views are kept by view id.
 */
public final class TvExoplayerPlugin implements EnginePlugin, CallHandler, StreamListener {
    public EventLine eventChannel;
    public MethodLine methodChannel;
    /**
     * volatile so a sink set or cleared by onListen and onCancel is visible to whichever thread
     * calls sendEvent.
     */
    public volatile EventOutput eventSink;
    public final LinkedHashMap playerViews = new LinkedHashMap();

    public final void sendEvent(int viewId, String event, Map extra) {
        // Read once so that a concurrent onCancel cannot clear the field between the null check
        // and send. With no listener the event is dropped.
        EventOutput sink = this.eventSink;
        if (sink != null) {
            // Every event has the form {viewId, event, data}.
            Pair[] pairs = {new Pair("viewId", Integer.valueOf(viewId)), new Pair("event", event), new Pair("data", extra)};
            Map payload = MapsKt.mapOf(pairs);
            sink.send(payload);
        }
    }

    @Override
    public void onCancel() {
        this.eventSink = null;
    }

    @Override
    public void onDetachedFromEngine(PluginBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        // Detaching without a prior attach throws through throwUninitializedPropertyAccessException before anything is
        // released.
        MethodLine methodLine = this.methodChannel;
        if (methodLine == null) {
            Intrinsics.throwUninitializedPropertyAccessException("methodChannel");
            throw null;
        }
        methodLine.setHandler(null);
        EventLine eventLine = this.eventChannel;
        if (eventLine == null) {
            Intrinsics.throwUninitializedPropertyAccessException("eventChannel");
            throw null;
        }
        eventLine.setListener(null);
        this.eventSink = null;
        // Views are disposed and then forgotten, so any later call for their ids answers
        // NO_PLAYER.
        Iterator it = this.playerViews.values().iterator();
        while (it.hasNext()) {
            ((PlayerPlatformView) it.next()).dispose();
        }
        this.playerViews.clear();
    }

    @Override
    public void onAttachedToEngine(PluginBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        Object obj = binding.messenger;
        Messenger binaryMessenger = (Messenger) obj;
        this.methodChannel = new MethodLine(binaryMessenger, "tv_exoplayer");
        this.methodChannel.setHandler(this);
        this.eventChannel = new EventLine(binaryMessenger, "tv_exoplayer/events", CallCodec.STANDARD, 5);
        this.eventChannel.setListener(this);
        ((PlatformViewRegistry) binding.viewRegistry).registerViewFactory("tv_exoplayer_view", new PlayerViewFactory(this));
    }

    @Override
    public void onListen(EventOutput sink) {
        this.eventSink = sink;
    }

    @Override
    public void onMethodCall(ChannelCall call, CallResult result) {
        Intrinsics.checkNotNullParameter(call, "call");
        // A missing viewId looks up null in the map, and both cases end in NO_PLAYER.
        Integer num = (Integer) call.argument("viewId");
        PlayerPlatformView playerView = (PlayerPlatformView) this.playerViews.get(num);
        if (num == null || playerView == null) {
            result.error("NO_PLAYER", "Invalid viewId", null);
            return;
        }
        String str = (String) call.method;
        if (str != null) {
            switch (str) {
                case "getPosition": {
                    PlaybackEngine player = (PlaybackEngine) playerView.controller.drmLicenseUri;
                    // The position is narrowed to int for the channel. Values above
                    // Integer.MAX_VALUE would wrap.
                    result.success(Integer.valueOf((int) player.currentPosition()));
                    return;
                }
                case "resume": {
                    UriMediaSourceBuilder uriMediaSourceBuilder2 = playerView.controller;
                    ((PlaybackEngine) uriMediaSourceBuilder2.drmLicenseUri).setPlayWhenReady(true);
                    // The flag records that the ticker is already posted. Checking it keeps resume
                    // and play from scheduling a second copy.
                    if (!uriMediaSourceBuilder2.multiSessionEnabled) {
                        uriMediaSourceBuilder2.multiSessionEnabled = true;
                        ((Handler) uriMediaSourceBuilder2.drmSessionManager).post((ProgressTicker) uriMediaSourceBuilder2.drmSettings);
                    }
                    result.success(null);
                    return;
                }
                case "seekTo": {
                    Integer ms = (Integer) call.argument("ms");
                    // A missing "ms" seeks to 0 within the current item.
                    long position = ms != null ? ms.intValue() : 0L;
                    PlaybackEngine player = (PlaybackEngine) playerView.controller.drmLicenseUri;
                    player.seekTo(player.currentItemIndex(), position, false);
                    result.success(null);
                    return;
                }
                case "play": {
                    UriMediaSourceBuilder uriMediaSourceBuilder3 = playerView.controller;
                    String str2 = (String) call.argument("url");
                    Object objU = call.argument("headers");
                    // Missing headers are treated as an empty map.
                    if (objU == null) {
                        objU = MapsKt.emptyMap();
                    }
                    Map map = (Map) objU;
                    if (str2 == null || str2.length() == 0) {
                        result.error("NO_URL", "url is null", null);
                        return;
                    }
                    try {
                        uriMediaSourceBuilder3.forceDefaultLicenseUri = false;
                        uriMediaSourceBuilder3.playClearContentWithoutKey = false;
                        // The User-Agent header goes to the data source factory, the rest become request properties.
                        Iterator it = map.entrySet().iterator();
                        Object userAgentEntry;
                        while (true) {
                            if (!it.hasNext()) {
                                userAgentEntry = null;
                                break;
                            }
                            Object next = it.next();
                            String key = (String) ((java.util.Map.Entry) next).getKey();
                            // Header names are matched case-insensitively, and the first
                            // User-Agent entry wins.
                            if (key != null && key.equalsIgnoreCase("User-Agent")) {
                                userAgentEntry = next;
                                break;
                            }
                        }
                        java.util.Map.Entry entry = (java.util.Map.Entry) userAgentEntry;
                        String str3 = entry != null ? (String) entry.getValue() : null;
                        // This default applies when no User-Agent header is given.
                        if (str3 == null) {
                            str3 = "Mozilla/5.0 (Linux; Android 12) AppleWebKit/537.36 ExoPlayer";
                        }
                        LinkedHashMap linkedHashMap = new LinkedHashMap();
                        for (java.util.Map.Entry entry32 : (Set<java.util.Map.Entry>) map.entrySet()) {
                            String key2 = (String) entry32.getKey();
                            String str32 = (String) entry32.getValue();
                            // Entries with an empty value are dropped. A null value throws here,
                            // and the catch below reports it as an error event.
                            if ((key2 == null || !key2.equalsIgnoreCase("User-Agent")) && str32.length() > 0) {
                                linkedHashMap.put(key2, str32);
                            }
                        }
                        HttpSourceFactory httpFactory = new HttpSourceFactory(3);
                        httpFactory.userAgent = str3;
                        // Redirects between http and https are followed.
                        httpFactory.allowCrossProtocolRedirects = true;
                        if (!linkedHashMap.isEmpty()) {
                            RequestProps requestProps = (RequestProps) httpFactory.requestProperties;
                            // The cached snapshot is cleared under the same lock as the map, so
                            // readers rebuild it from the new headers.
                            synchronized (requestProps) {
                                requestProps.snapshot = null;
                                requestProps.map.clear();
                                requestProps.map.putAll(linkedHashMap);
                            }
                        }
                        Uri uri = Uri.parse(str2);
                        Intrinsics.checkNotNull(uri);
                        MediaSourceBase mediaSource = UriMediaSourceBuilder.createMediaSource(uri, httpFactory);
                        PlaybackEngine player = (PlaybackEngine) uriMediaSourceBuilder3.drmLicenseUri;
                        player.setMediaSource(mediaSource);
                        ((PlaybackEngine) uriMediaSourceBuilder3.drmLicenseUri).prepare();
                        ((PlaybackEngine) uriMediaSourceBuilder3.drmLicenseUri).setPlayWhenReady(true);
                        if (!uriMediaSourceBuilder3.multiSessionEnabled) {
                            uriMediaSourceBuilder3.multiSessionEnabled = true;
                            ((Handler) uriMediaSourceBuilder3.drmSessionManager).post((ProgressTicker) uriMediaSourceBuilder3.drmSettings);
                        }
                    } catch (Throwable th) {
                        // A failure while building or starting playback is sent as an "error"
                        // event for this view. If there is no message, "play error" is used.
                        PlayerPlatformView errorView = (PlayerPlatformView) uriMediaSourceBuilder3.drmUuid;
                        String message = th.getMessage();
                        if (message == null) {
                            message = "play error";
                        }
                        TvExoplayerPlugin owner = errorView.plugin;
                        int viewId = errorView.viewId;
                        Map mapSingletonMap = Collections.singletonMap("message", message);
                        Intrinsics.checkNotNullExpressionValue(mapSingletonMap, "singletonMap(...)");
                        owner.sendEvent(viewId, "error", mapSingletonMap);
                    }
                    // The call succeeds even after a failure, so callers learn of play errors only
                    // from the event stream.
                    result.success(null);
                    return;
                }
                case "getDuration": {
                    PlaybackEngine player = (PlaybackEngine) playerView.controller.drmLicenseUri;
                    // Zero or negative durations, such as an unknown one, are reported as 0.
                    result.success(Integer.valueOf((int) (player.duration() > 0L ? player.duration() : 0L)));
                    return;
                }
                case "pause": {
                    UriMediaSourceBuilder uriMediaSourceBuilder = playerView.controller;
                    ((PlaybackEngine) uriMediaSourceBuilder.drmLicenseUri).setPlayWhenReady(false);
                    // Clearing the flag together with removing the ticker stops progress ticks.
                    // The next resume or play posts it again.
                    uriMediaSourceBuilder.multiSessionEnabled = false;
                    ((Handler) uriMediaSourceBuilder.drmSessionManager).removeCallbacks((ProgressTicker) uriMediaSourceBuilder.drmSettings);
                    result.success(null);
                    return;
                }
                default:
                    break;
            }
        }
        // A null or unrecognised method name falls through to here.
        result.notImplemented();
    }
}
