package app.loader;

import state.AppState;

/**
 * Builds an asset loader (the role of Glide's model loader factory) for the registry state it is
 * given.
 */
public interface LoaderFactory {
    Loader createLoader(AppState appState);
}
