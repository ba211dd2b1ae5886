/*
 * Test-host shim: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class, which SDK
 * 35's android-all lacks, so WallpaperManager cannot load under Robolectric without it. Below API
 * 36 the shadow only reads the crop hints of descriptions that were never set.
 */
package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

public class WallpaperDescription {
    public SparseArray<Rect> getCropHints() {
        return new SparseArray<>();
    }
}
