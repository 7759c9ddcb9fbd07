/*
 * Declares one callback that takes a ShapeModel.
 */
package shadow;

public interface PathListener {
    void onPathChanged(ShapeModel path);
}
