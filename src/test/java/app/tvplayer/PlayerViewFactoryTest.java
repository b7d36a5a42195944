/*
 * Checks how PlayerViewFactory picks the view it returns from two kinds of registry: a
 * VideoRegistry, looked up by the playerId in PlayerViewArgs, and an InstanceRegistry, looked up
 * by the identifier passed as the creation argument. Each test fills its registry by hand, creates
 * views through the factory and compares object identity, and the second test also checks the
 * exact messages of the two failures.
 */
package app.tvplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.util.LongSparseArray;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import player.PlaybackEngine;

import registry.InstanceRegistry;

import shared.VideoRegistry;

import videoapi.PlayerViewArgs;
import videoapi.VideoEntry;

import views.NativeViewWrapper;

@RunWith(RobolectricTestRunner.class)
public class PlayerViewFactoryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void videoRegistryViewShowsTheRegisteredPlayer() {
        VideoRegistry registry = new VideoRegistry();
        VideoEntry entry = new VideoEntry();
        entry.player = new PlaybackEngine();
        ((LongSparseArray) registry.players).put(7L, entry);
        PlayerViewArgs args = new PlayerViewArgs();
        args.playerId = 7L;
        View view = new PlayerViewFactory(registry).create(context, 1, args).getView();
        // This is an identity check: the returned view must be the very object held in the
        // registered player's surfaceView field.
        assertSame(entry.player.surfaceView, view);
    }

    @Test
    public void instanceRegistryReturnsPlatformViewsAndWrapsViews() {
        InstanceRegistry registry = new InstanceRegistry();
        NativeViewWrapper platformView = new NativeViewWrapper(new View(context));
        View view = new View(context);
        // The three identifiers map to three kinds of object: a PlatformView, a plain View and a
        // String, which is neither.
        registry.addInstance(platformView, 1);
        registry.addInstance(view, 2);
        registry.addInstance("text", 3);
        PlayerViewFactory factory = new PlayerViewFactory(registry);
        // A registered PlatformView comes back as is, not wrapped.
        assertSame(platformView, factory.create(context, 1, 1));
        // A plain View comes back inside a platform view whose getView returns that same object.
        assertSame(view, factory.create(context, 2, 2).getView());
        // A null creation argument throws IllegalStateException with this message; view id 4 has
        // nothing registered either.
        assertEquals("An identifier is required to retrieve a View instance.", assertThrows(IllegalStateException.class, () -> factory.create(context, 4, null)).getMessage());
        // Identifier 3 finds the String, so the message names both the identifier and the value it
        // found.
        assertEquals("Unable to find a PlatformView or View instance: 3, text", assertThrows(IllegalStateException.class, () -> factory.create(context, 3, 3)).getMessage());
    }
}
