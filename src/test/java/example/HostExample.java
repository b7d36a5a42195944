/*
 * Prints instead of asserting, so its output shows the plugin's replies and events for any URL
 * given. The first half goes through the plugin's channels in call order, with one second of
 * main-looper time after play so progress events fire. The second half registers PlayerViewFactory
 * over a VideoRegistry and an InstanceRegistry under two more view types in the same registry and
 * prints the class each one returns.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.LongSparseArray;
import android.view.View;

import app.tvplayer.PlayerViewFactory;
import app.tvplayer.TvExoplayerPlugin;

import binding.PluginBinding;

import channel.CallHandler;
import channel.Messenger;
import channel.StreamListener;

import io.flutter.plugin.platform.PlatformViewRegistry;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import player.PlaybackEngine;

import registry.InstanceRegistry;

import result.CallResult;

import shared.ChannelCall;
import shared.VideoRegistry;

import videoapi.PlayerViewArgs;
import videoapi.VideoEntry;

/**
 * Does the Flutter engine's part: attaches the plugin, plays -Durl with -Dheaders (Name=value
 * pairs separated by |) in view 1, prints each event and reply, and detaches. Run it with the
 * README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    /**
     * A field, so that send can look up the "tv_exoplayer" handler that attaching put in it.
     */
    private final Messenger messenger = new Messenger();

    /**
     * Replies print from inside onMethodCall's callback; a handler that never answers prints
     * nothing for that call.
     */
    private void send(String method, Map arguments) {
        ((CallHandler) messenger.handlers.get("tv_exoplayer")).onMethodCall(new ChannelCall(0, method, arguments), new CallResult() {
            public void success(Object result) {
                System.out.println(method + " -> " + result);
            }

            public void error(String code, String message, Object details) {
                System.out.println(method + " -> error " + code + ": " + message);
            }

            public void notImplemented() {
                System.out.println(method + " -> not implemented");
            }
        });
    }

    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();
        PlatformViewRegistry views = new PlatformViewRegistry();
        PluginBinding binding = new PluginBinding(messenger, views);
        TvExoplayerPlugin plugin = new TvExoplayerPlugin();
        plugin.onAttachedToEngine(binding);
        ((StreamListener) messenger.handlers.get("tv_exoplayer/events")).onListen(event -> System.out.println("event " + event));
        // View 1 must exist before play, because a call for an unknown view is answered NO_PLAYER.
        views.factories.get("tv_exoplayer_view").create(context, 1, null);

        Map headers = new LinkedHashMap();
        // "A=1|B=x=y" gives A=1 and B=x=y, since only the first '=' splits; an entry with no '='
        // or an empty name is skipped, so the default "" adds no header.
        for (String pair : System.getProperty("headers", "").split("\\|")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                headers.put(pair.substring(0, equals), pair.substring(equals + 1));
            }
        }
        // Without -Durl the url is "" and play prints the NO_URL error.
        send("play", Map.of("viewId", 1, "url", System.getProperty("url", ""), "headers", headers));
        // One second runs the progress ticker, so if play succeeded getPosition then prints 1000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        send("getPosition", Map.of("viewId", 1));
        send("getDuration", Map.of("viewId", 1));
        send("seekTo", Map.of("viewId", 1, "ms", 5000));
        send("pause", Map.of("viewId", 1));
        send("resume", Map.of("viewId", 1));
        // Detaching disposes view 1 and removes both channel handlers, but views keeps its
        // factories, so more can be added afterwards.
        plugin.onDetachedFromEngine(binding);

        // The app's other plugins register factories over their own registries.
        VideoRegistry videoRegistry = new VideoRegistry();
        VideoEntry entry = new VideoEntry();
        entry.player = new PlaybackEngine();
        ((LongSparseArray) videoRegistry.players).put(7L, entry);
        PlayerViewArgs args = new PlayerViewArgs();
        args.playerId = 7L;
        views.registerViewFactory("video_player_view", new PlayerViewFactory(videoRegistry));
        // Prints the class of the platform view made for player 7, which is found through
        // args.playerId.
        System.out.println("video registry view: " + views.factories.get("video_player_view").create(context, 2, args).getClass().getName());
        InstanceRegistry instanceRegistry = new InstanceRegistry();
        instanceRegistry.addInstance(new View(context), 3);
        views.registerViewFactory("instance_view", new PlayerViewFactory(instanceRegistry));
        // The creation argument 3 selects the View added under 3; as the factory test shows, a
        // plain View comes back wrapped, so the printed class is not View.
        System.out.println("instance registry view: " + views.factories.get("instance_view").create(context, 3, 3).getClass().getName());
    }
}
