// Stand-in for Glide's model loader (ModelLoader, named app.loader.Loader by app code): what a
// loader factory builds.
package app.loader;

public interface Loader {
}
