// Stand-in for another plugin of the app: its registry of video players by player id.
package shared;

import android.util.LongSparseArray;

public final class VideoRegistry {
    public final Object players = new LongSparseArray();
}
