// Stand-in for another plugin of the app: one registered video player.
package videoapi;

import player.PlaybackEngine;

public final class VideoEntry {
    public PlaybackEngine player;
}
