// Stand-in for ExoPlayer's platform utilities.
package util;

import android.os.Build;

public final class Platform {
    public static final int sdkInt = Build.VERSION.SDK_INT;
}
