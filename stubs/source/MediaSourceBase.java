// Stand-in for ExoPlayer's media source base class.
package source;

import player.MediaEntry;

public class MediaSourceBase {
    public final MediaEntry mediaEntry;

    public MediaSourceBase(MediaEntry mediaEntry) {
        this.mediaEntry = mediaEntry;
    }
}
