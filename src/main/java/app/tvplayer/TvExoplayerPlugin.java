/*
 * Connects Flutter to native video views over a method channel and an event channel.
 * onAttachedToEngine creates both channels and registers a view factory that puts each new view
 * into playerViews under its view id. onMethodCall routes each call by its viewId argument to that
 * view's controller. Events flow back through the sink that onListen stores, and sendEvent tags
 * each event with its view id. onDetachedFromEngine needs a prior attach: it unhooks both
 * channels, then disposes and forgets every view.
 */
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

public final class TvExoplayerPlugin implements EnginePlugin, CallHandler, StreamListener {
    public EventLine eventChannel;
    public MethodLine methodChannel;
    /**
     * Set and cleared by onListen, onCancel and detach, and read by sendEvent, so writes on one
     * thread are seen by reads on another.
     */
    public volatile EventOutput eventSink;
    /**
     * Maps Integer view ids to PlayerPlatformView; the view factory fills it, onMethodCall reads
     * it and detach empties it.
     */
    public final LinkedHashMap playerViews = new LinkedHashMap();

    /**
     * Builds the map {viewId, event, data} and sends it. When no listener is attached, the event
     * is dropped silently. The volatile field is read once into a local, so a concurrent cancel
     * cannot null it between the check and the send.
     */
    public final void sendEvent(int viewId, String event, Map extra) {
        EventOutput sink = this.eventSink;
        if (sink != null) {
            Pair[] pairs = {new Pair("viewId", Integer.valueOf(viewId)), new Pair("event", event), new Pair("data", extra)};
            Map payload = MapsKt.mapOf(pairs);
            sink.send(payload);
        }
    }

    @Override
    public void onCancel() {
        // Once the sink is cleared, events are dropped until the next onListen.
        this.eventSink = null;
    }

    @Override
    public void onDetachedFromEngine(PluginBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        // Detaching without a prior attach throws through
        // throwUninitializedPropertyAccessException before anything is released.
        MethodLine methodLine = this.methodChannel;
        if (methodLine == null) {
            Intrinsics.throwUninitializedPropertyAccessException("methodChannel");
            throw null;
        }
        // Both channels are unhooked before any view is disposed, so the channels no longer route
        // calls or listen requests to this plugin while teardown runs.
        methodLine.setHandler(null);
        EventLine eventLine = this.eventChannel;
        if (eventLine == null) {
            Intrinsics.throwUninitializedPropertyAccessException("eventChannel");
            throw null;
        }
        eventLine.setListener(null);
        this.eventSink = null;
        // Each view is disposed first, and the map is cleared only after the loop finishes, so the
        // iteration is never disturbed.
        Iterator it = this.playerViews.values().iterator();
        while (it.hasNext()) {
            ((PlayerPlatformView) it.next()).dispose();
        }
        this.playerViews.clear();
    }

    @Override
    public void onAttachedToEngine(PluginBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        Messenger binaryMessenger = (Messenger) binding.messenger;
        this.methodChannel = new MethodLine(binaryMessenger, "tv_exoplayer");
        // This plugin is installed as the call handler only after its channel exists; the event
        // listener below follows the same order.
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
        // The id is checked before the method name. A missing or unknown viewId therefore answers
        // NO_PLAYER for every call, including method names that would otherwise be not
        // implemented.
        Integer id = (Integer) call.argument("viewId");
        PlayerPlatformView playerView = (PlayerPlatformView) this.playerViews.get(id);
        if (id == null || playerView == null) {
            result.error("NO_PLAYER", "Invalid viewId", null);
            return;
        }
        String method = (String) call.method;
        // A null method name skips the switch and ends at notImplemented.
        if (method != null) {
            switch (method) {
                case "getPosition": {
                    PlaybackEngine player = (PlaybackEngine) playerView.controller.drmLicenseUri;
                    // The long position is narrowed to int, so positions beyond 2,147,483,647 ms
                    // (about 24.8 days) wrap around.
                    result.success(Integer.valueOf((int) player.currentPosition()));
                    return;
                }
                case "resume": {
                    UriMediaSourceBuilder controller = playerView.controller;
                    ((PlaybackEngine) controller.drmLicenseUri).setPlayWhenReady(true);
                    // multiSessionEnabled marks that the ProgressTicker is already posted on the
                    // controller's Handler, so repeated resume calls post it only once.
                    if (!controller.multiSessionEnabled) {
                        controller.multiSessionEnabled = true;
                        ((Handler) controller.drmSessionManager).post((ProgressTicker) controller.drmSettings);
                    }
                    result.success(null);
                    return;
                }
                case "seekTo": {
                    Integer ms = (Integer) call.argument("ms");
                    // A missing ms argument seeks to position 0, and the seek stays within the
                    // current item index.
                    long position = ms != null ? ms.intValue() : 0L;
                    PlaybackEngine player = (PlaybackEngine) playerView.controller.drmLicenseUri;
                    player.seekTo(player.currentItemIndex(), position, false);
                    result.success(null);
                    return;
                }
                case "play": {
                    UriMediaSourceBuilder controller = playerView.controller;
                    String url = (String) call.argument("url");
                    Object headersArgument = call.argument("headers");
                    // A missing headers argument is treated as an empty map, so the loops below
                    // run zero times.
                    if (headersArgument == null) {
                        headersArgument = MapsKt.emptyMap();
                    }
                    Map headers = (Map) headersArgument;
                    // A null or empty url answers NO_URL and leaves the player untouched.
                    if (url == null || url.length() == 0) {
                        result.error("NO_URL", "url is null", null);
                        return;
                    }
                    try {
                        // Both controller flags are reset to false before each new source is
                        // loaded.
                        controller.forceDefaultLicenseUri = false;
                        controller.playClearContentWithoutKey = false;
                        // The User-Agent header goes to the data source factory, the rest become request properties.
                        Iterator it = headers.entrySet().iterator();
                        Object userAgentEntry;
                        // The first key that equals User-Agent ignoring case wins. For example,
                        // {"user-agent": "X", "Referer": "r"} yields the user agent X.
                        while (true) {
                            if (!it.hasNext()) {
                                userAgentEntry = null;
                                break;
                            }
                            Object next = it.next();
                            String key = (String) ((Map.Entry) next).getKey();
                            if (key != null && key.equalsIgnoreCase("User-Agent")) {
                                userAgentEntry = next;
                                break;
                            }
                        }
                        Map.Entry entry = (Map.Entry) userAgentEntry;
                        String userAgent = entry != null ? (String) entry.getValue() : null;
                        // With no User-Agent header, a fixed default string is used.
                        if (userAgent == null) {
                            userAgent = "Mozilla/5.0 (Linux; Android 12) AppleWebKit/537.36 ExoPlayer";
                        }
                        LinkedHashMap requestHeaders = new LinkedHashMap();
                        for (Map.Entry header : (Set<Map.Entry>) headers.entrySet()) {
                            String name = (String) header.getKey();
                            String value = (String) header.getValue();
                            // Every User-Agent key is skipped, as are empty values. For example,
                            // {"user-agent": "X", "Referer": "r", "Empty": ""} leaves only
                            // {Referer: r}.
                            if ((name == null || !name.equalsIgnoreCase("User-Agent")) && value.length() > 0) {
                                requestHeaders.put(name, value);
                            }
                        }
                        HttpSourceFactory httpFactory = new HttpSourceFactory(3);
                        httpFactory.userAgent = userAgent;
                        httpFactory.allowCrossProtocolRedirects = true;
                        // The factory's request properties are replaced only when some header
                        // survives. The map and its snapshot are reset together under the
                        // properties lock, so they stay consistent for other threads.
                        if (!requestHeaders.isEmpty()) {
                            RequestProps requestProps = (RequestProps) httpFactory.requestProperties;
                            synchronized (requestProps) {
                                requestProps.snapshot = null;
                                requestProps.map.clear();
                                requestProps.map.putAll(requestHeaders);
                            }
                        }
                        Uri uri = Uri.parse(url);
                        Intrinsics.checkNotNull(uri);
                        // The source type follows from the url path; see createMediaSource.
                        MediaSourceBase mediaSource = UriMediaSourceBuilder.createMediaSource(uri, httpFactory);
                        PlaybackEngine player = (PlaybackEngine) controller.drmLicenseUri;
                        player.setMediaSource(mediaSource);
                        player.prepare();
                        player.setPlayWhenReady(true);
                        // Same guard as in resume: the ticker is posted only if it is not already
                        // running.
                        if (!controller.multiSessionEnabled) {
                            controller.multiSessionEnabled = true;
                            ((Handler) controller.drmSessionManager).post((ProgressTicker) controller.drmSettings);
                        }
                    } catch (Throwable th) {
                        // Any failure from header handling through prepare is reported as an
                        // "error" event for the view kept in controller.drmUuid, with the message
                        // "play error" when the throwable has none. The call itself still answers
                        // success below, so the Dart side learns of the failure only through the
                        // event stream.
                        PlayerPlatformView errorView = (PlayerPlatformView) controller.drmUuid;
                        String message = th.getMessage();
                        if (message == null) {
                            message = "play error";
                        }
                        TvExoplayerPlugin owner = errorView.plugin;
                        int viewId = errorView.viewId;
                        Map data = Collections.singletonMap("message", message);
                        Intrinsics.checkNotNullExpressionValue(data, "singletonMap(...)");
                        owner.sendEvent(viewId, "error", data);
                    }
                    result.success(null);
                    return;
                }
                case "getDuration": {
                    PlaybackEngine player = (PlaybackEngine) playerView.controller.drmLicenseUri;
                    // Durations of zero or less are reported as 0; for example, -5 becomes 0.
                    // Positive values are narrowed to int, as with the position.
                    result.success(Integer.valueOf((int) (player.duration() > 0L ? player.duration() : 0L)));
                    return;
                }
                case "pause": {
                    UriMediaSourceBuilder controller = playerView.controller;
                    ((PlaybackEngine) controller.drmLicenseUri).setPlayWhenReady(false);
                    // Clearing the flag and removing the pending ticker lets the next resume or
                    // play post it again.
                    controller.multiSessionEnabled = false;
                    ((Handler) controller.drmSessionManager).removeCallbacks((ProgressTicker) controller.drmSettings);
                    result.success(null);
                    return;
                }
                default:
                    break;
            }
        }
        // Reached for method names that match no case and for a null method name.
        result.notImplemented();
    }
}
