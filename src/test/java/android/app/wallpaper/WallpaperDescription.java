// For the host: Robolectric 4.18.1's WallpaperManager shadow names this API 36 class in its methods, and android-all for
// SDK 35 lacks it, so WallpaperManager could not load. An empty class lets the shadow load; nothing uses it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
