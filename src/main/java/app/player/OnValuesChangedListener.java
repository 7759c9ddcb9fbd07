/*
 * Receives the new left and right float values whenever they change.
 */
package app.player;

public interface OnValuesChangedListener {
    void onValuesChanged(float leftValue, float rightValue);
}
