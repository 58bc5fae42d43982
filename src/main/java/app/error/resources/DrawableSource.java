package app.error.resources;

/**
 * Where a loaded image came from: the memory cache, or decoded from the app's assets.
 */
public enum DrawableSource {
    MEMORY,
    ASSETS
}
