// Stand-in for the Flutter engine's wrapper that shows a native view as a platform view.
package views;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;

import io.flutter.plugin.platform.PlatformView;

import player.PlaybackEngine;

public final class NativeViewWrapper implements PlatformView {
    private final View view;

    public NativeViewWrapper(Context context, PlaybackEngine player) {
        SurfaceView surfaceView = new SurfaceView(context);
        player.setVideoSurfaceView(surfaceView);
        this.view = surfaceView;
    }

    public NativeViewWrapper(View view) {
        this.view = view;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void dispose() {
    }
}
