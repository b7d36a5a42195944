/*
 * Drives TvExoplayerPlugin as the Flutter engine would: @Before attaches it, collects the
 * "tv_exoplayer/events" stream into events and creates platform view 1 through the
 * "tv_exoplayer_view" factory, and then each test sends calls on the "tv_exoplayer" channel
 * through call. Replies are read synchronously, but progress events arrive only when runMainLooper
 * advances Robolectric's main looper, whose clock also moves the PlaybackEngine position.
 * Playlists come from temp files or, where request headers are checked, from a local HTTP server.
 */
package app.tvplayer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import binding.PluginBinding;

import channel.CallHandler;
import channel.Messenger;
import channel.StreamListener;

import com.google.android.exoplayer2.source.hls.HlsMediaSource;

import com.sun.net.httpserver.HttpServer;

import io.flutter.plugin.platform.PlatformViewRegistry;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.UninitializedPropertyAccessException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import player.PlaybackEngine;

import result.CallResult;

import shared.ChannelCall;

import source.ProgressiveSource;

@RunWith(RobolectricTestRunner.class)
public class TvExoplayerPluginTest {
    /**
     * The list has no #EXT-X-ENDLIST, so a player given it has no duration and getDuration answers
     * 0; tests that need a duration append the tag to get 10.0 + 8.5 s = 18500 ms.
     */
    private static final String PLAYLIST = "#EXTM3U\n#EXTINF:10.0,\na.ts\n#EXTINF:8.5,\nb.ts\n";
    private final Messenger messenger = new Messenger();
    private final PlatformViewRegistry views = new PlatformViewRegistry();
    private final PluginBinding binding = new PluginBinding(messenger, views);
    private final TvExoplayerPlugin plugin = new TvExoplayerPlugin();
    private final List<Object> events = new ArrayList<>();
    private PlayerPlatformView view;

    @Before
    public void attachAndCreateView() {
        plugin.onAttachedToEngine(binding);
        ((StreamListener) messenger.handlers.get("tv_exoplayer/events")).onListen(events::add);
        // The cast gives access to the view's controller fields, which player() reads.
        view = (PlayerPlatformView) views.factories.get("tv_exoplayer_view").create(RuntimeEnvironment.getApplication(), 1, null);
    }

    /**
     * Builds a LinkedHashMap from alternating keys and values; unlike Map.of it accepts null
     * values, which the null-header test needs, and an odd argument count throws
     * ArrayIndexOutOfBoundsException.
     */
    private static Map map(Object... keysAndValues) {
        Map map = new LinkedHashMap();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    // The reply: the success value, "error CODE" or "notImplemented".
    private Object call(String method, Object... arguments) {
        // The reply is read as soon as onMethodCall returns, so it stays "no reply" if the handler
        // answers later or never.
        Object[] reply = {"no reply"};
        ((CallHandler) messenger.handlers.get("tv_exoplayer")).onMethodCall(new ChannelCall(0, method, map(arguments)), new CallResult() {
            public void success(Object result) {
                reply[0] = result;
            }

            public void error(String code, String message, Object details) {
                reply[0] = "error " + code;
            }

            public void notImplemented() {
                reply[0] = "notImplemented";
            }
        });
        return reply[0];
    }

    /**
     * The HLS source's loadDurationMs reads the list through URL.openConnection, so a file: URI
     * works without a server.
     */
    private static String playlistUrl(String text) throws Exception {
        File file = File.createTempFile("list", ".m3u8");
        file.deleteOnExit();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file.toURI().toString();
    }

    private PlaybackEngine player() {
        // PlayerPlatformView keeps its PlaybackEngine in the controller's drmLicenseUri field.
        return (PlaybackEngine) view.controller.drmLicenseUri;
    }

    private static void runMainLooper(long ms) {
        // idleFor runs the tasks that fall due within the window and moves the clock by it, so
        // 1000 ms covers a run posted now plus reposts at 500 and 1000 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void detachDisposesViewsAndForgetsThem() throws Exception {
        call("play", "viewId", 1, "url", playlistUrl(PLAYLIST));
        // Detaching must remove both channel handlers and release the view's player, which nulls
        // its media source.
        plugin.onDetachedFromEngine(binding);
        assertTrue(messenger.handlers.isEmpty());
        assertNull(player().mediaSource);

        plugin.onAttachedToEngine(binding);
        ((StreamListener) messenger.handlers.get("tv_exoplayer/events")).onListen(events::add);
        events.clear();
        // After reattaching and clearing events, a second of looper time with no progress event
        // shows that the ticker was removed.
        runMainLooper(1000);
        assertEquals(List.of(), events);
        // The new attachment no longer knows view 1.
        assertEquals("error NO_PLAYER", call("getPosition", "viewId", 1));
    }

    @Test
    public void detachBeforeAttachThrows() {
        // methodChannel is set only in onAttachedToEngine, so detaching a fresh plugin throws.
        UninitializedPropertyAccessException e = assertThrows(UninitializedPropertyAccessException.class, () -> new TvExoplayerPlugin().onDetachedFromEngine(binding));
        assertEquals("lateinit property methodChannel has not been initialized", e.getMessage());
    }

    @Test
    public void playHlsSendsHeadersAndProgress() throws Exception {
        List<Object> requests = new ArrayList<>();
        // Port 0 picks a free port; the handler records the User-Agent, the Referer ("null" if
        // absent) and whether an X-Empty header arrived.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(List.of(exchange.getRequestHeaders().getFirst("User-Agent"), String.valueOf(exchange.getRequestHeaders().getFirst("Referer")), String.valueOf(exchange.getRequestHeaders().containsKey("X-Empty"))));
            byte[] body = (PLAYLIST + "#EXT-X-ENDLIST\n").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // The extension is upper case and followed by a query string, and the mediaSource
            // check below shows this still counts as HLS.
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/live.M3U8?token=x";
            // The headers hold user-agent twice in different case and an empty X-Empty; the one
            // recorded request got "first" and no X-Empty, and play replies success with null.
            assertNull(call("play", "viewId", 1, "url", url, "headers", map("user-agent", "first", "User-Agent", "second", "Referer", "r", "X-Empty", "")));
        } finally {
            // Stopping the server right after play limits the recorded requests to those made
            // during play, here exactly one.
            server.stop(0);
        }
        assertTrue(player().mediaSource instanceof HlsMediaSource);
        assertEquals(List.of(List.of("first", "r", "false")), requests);
        runMainLooper(1000);
        // After one second the position is 1000 and the duration 18500 (10.0 + 8.5 s, because the
        // served list ends with #EXT-X-ENDLIST); only the latest event is checked.
        assertEquals(map("viewId", 1, "event", "progress", "data", map("position", 1000, "duration", 18500)), events.get(events.size() - 1));
    }

    @Test
    public void playOtherPathsProgressivelyWithDefaultUserAgent() {
        // The path ends in .mp4 although it contains .m3u8, so it is played progressively; nothing
        // connects to port 1, yet the call still succeeds.
        assertNull(call("play", "viewId", 1, "url", "http://127.0.0.1:1/list.m3u8.mp4"));
        assertTrue(player().mediaSource instanceof ProgressiveSource);
        // With no User-Agent header given, this default agent is set on the data source factory.
        assertEquals("Mozilla/5.0 (Linux; Android 12) AppleWebKit/537.36 ExoPlayer", ((ProgressiveSource) player().mediaSource).dataSourceFactory.userAgent);
    }

    @Test
    public void playWithoutUrlOrWithNullHeaderFails() throws Exception {
        // A missing url and an empty one both get the NO_URL error.
        assertEquals("error NO_URL", call("play", "viewId", 1));
        assertEquals("error NO_URL", call("play", "viewId", 1, "url", ""));
        // A null header value still gets a success reply, but the failure arrives as an "error"
        // event for view 1 and no media source is set.
        assertNull(call("play", "viewId", 1, "url", playlistUrl(PLAYLIST), "headers", map("X-Null", null)));
        Map event = (Map) events.get(0);
        assertEquals(List.of(1, "error"), List.of(event.get("viewId"), event.get("event")));
        assertNull(player().mediaSource);
    }

    @Test
    public void unknownViewOrMethodIsRefused() {
        // No viewId and an unknown one both give NO_PLAYER; a known view with an unknown method
        // gives notImplemented.
        assertEquals("error NO_PLAYER", call("pause"));
        assertEquals("error NO_PLAYER", call("pause", "viewId", 2));
        assertEquals("notImplemented", call("stop", "viewId", 1));
    }

    @Test
    public void pauseResumeAndSeek() throws Exception {
        call("play", "viewId", 1, "url", playlistUrl(PLAYLIST));
        runMainLooper(1000);
        // Pausing at 1000 ms freezes the position there and stops progress events, as the next
        // checks show.
        call("pause", "viewId", 1);
        events.clear();
        runMainLooper(1000);
        assertEquals(List.of(), events);
        assertEquals(1000, call("getPosition", "viewId", 1));

        call("resume", "viewId", 1);
        // Resuming twice must not start a second ticker: one chain runs at 0, 500 and 1000 ms for
        // three events, where two chains would give six.
        call("resume", "viewId", 1);
        runMainLooper(1000);
        assertEquals(3, events.size());
        // 1000 ms kept from before the pause plus 1000 ms since resume.
        assertEquals(2000, call("getPosition", "viewId", 1));

        call("seekTo", "viewId", 1, "ms", 5000);
        assertEquals(5000, call("getPosition", "viewId", 1));
        // seekTo without ms seeks to 0.
        call("seekTo", "viewId", 1);
        assertEquals(0, call("getPosition", "viewId", 1));
    }

    @Test
    public void getDurationIsEndedPlaylistLengthElseZero() throws Exception {
        call("play", "viewId", 1, "url", playlistUrl(PLAYLIST + "#EXT-X-ENDLIST\n"));
        assertEquals(18500, call("getDuration", "viewId", 1));
        // Playing again replaces the source, and without #EXT-X-ENDLIST the duration is unset and
        // answered as 0.
        call("play", "viewId", 1, "url", playlistUrl(PLAYLIST));
        assertEquals(0, call("getDuration", "viewId", 1));
    }

    @Test
    public void eventsAreDroppedAfterCancel() throws Exception {
        ((StreamListener) messenger.handlers.get("tv_exoplayer/events")).onCancel();
        // After onCancel, a second of playback delivers no events to the list.
        call("play", "viewId", 1, "url", playlistUrl(PLAYLIST));
        runMainLooper(1000);
        assertEquals(List.of(), events);
    }
}
