/*
 * Builds the Flutter platform views for one of three sources, chosen by whichever public
 * constructor ran. Each of those constructors delegates to the codec constructor and then records
 * a kind and its matching source object. create switches on kind and casts source to the type that
 * kind expects. Views built for kind 0 are also registered with the plugin, so that its method
 * calls can later find them by view id.
 */
package app.tvplayer;

import android.content.Context;
import android.util.LongSparseArray;
import android.view.View;

import channel.Codec;
import channel.StandardCodec;

import io.flutter.plugin.platform.PlatformView;

import registry.InstanceRegistry;

import shared.VideoRegistry;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import videoapi.PlayerViewArgs;
import videoapi.VideoEntry;
import videoapi.ViewCodec;

import views.NativeViewWrapper;

public final class PlayerViewFactory {
    // Selects where views come from: 0 the plugin, 1 a video registry, 2 an instance registry.
    public int kind;
    /**
     * Holds the plugin, the video registry or the instance registry, depending on kind; it is
     * typed Object and cast inside create.
     */
    public Object source;
    public final Codec codec;

    public PlayerViewFactory(Codec codec) {
        this.codec = codec;
    }

    /**
     * viewId is the platform view id and creationArgs the decoded creation arguments. Their meaning
     * depends on kind.
     */
    public final PlatformView create(Context context, int viewId, Object creationArgs) {
        switch (this.kind)
        {
            case 0:
                Intrinsics.checkNotNullParameter(context, "context");
                // Storing the view under viewId replaces any earlier view with the same id;
                // onMethodCall finds views through this map.
                PlayerPlatformView view = new PlayerPlatformView(context, viewId, (TvExoplayerPlugin) this.source);
                ((TvExoplayerPlugin) this.source).playerViews.put(viewId, view);
                return view;
            case 1:
                // creationArgs must be PlayerViewArgs whose playerId is registered in the video
                // registry.
                PlayerViewArgs args = (PlayerViewArgs) creationArgs;
                Objects.requireNonNull(args);
                long id = args.playerId;
                VideoRegistry videoRegistry = (VideoRegistry) this.source;
                LongSparseArray entries = (LongSparseArray) videoRegistry.players;
                // An unregistered playerId gives a null entry, and reading its player then throws
                // NullPointerException.
                VideoEntry streamVideoEntry = (VideoEntry) entries.get(id);
                return new NativeViewWrapper(context, streamVideoEntry.player);
            // Every kind other than 0 and 1 lands here, not only kind 2.
            default:
                // creationArgs is the instance identifier. A null identifier throws instead of
                // creating a view.
                Integer identifier = (Integer) creationArgs;
                if (identifier == null) {
                    throw new IllegalStateException("An identifier is required to retrieve a View instance.");
                }
                InstanceRegistry instanceRegistry = (InstanceRegistry) this.source;
                Object instance = instanceRegistry.getInstance(identifier.intValue());
                // An instance that is already a PlatformView is returned unchanged and a plain
                // View is wrapped; anything else throws, including a null result from the
                // registry.
                if (instance instanceof PlatformView) {
                    return (PlatformView) instance;
                }
                if (instance instanceof View) {
                    return new NativeViewWrapper((View) instance);
                }
                throw new IllegalStateException("Unable to find a PlatformView or View instance: " + creationArgs + ", " + instance);
        }
    }

    public PlayerViewFactory(TvExoplayerPlugin tvExoplayerPlugin) {
        this(StandardCodec.INSTANCE);
        this.kind = 0;
        this.source = tvExoplayerPlugin;
    }

    public PlayerViewFactory(VideoRegistry videoRegistry) {
        this(ViewCodec.instance());
        this.kind = 1;
        this.source = videoRegistry;
    }

    public PlayerViewFactory(InstanceRegistry instanceRegistry) {
        this(StandardCodec.INSTANCE);
        this.kind = 2;
        this.source = instanceRegistry;
    }
}
