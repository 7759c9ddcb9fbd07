package shadow;

import android.graphics.Canvas;
import android.graphics.Matrix;

import render.ShadowRenderer;

/**
 * Intermediate representation of a shadow edge or corner for drawing. Subclasses implement
 * {@link #draw(Matrix, ShadowRenderer, int, Canvas)} to handle their own rendering.
 */
public abstract class ShadowOp {
    /**
     * This is shared by all callers as a no-op transform, so it must never be mutated.
     */
    public static final Matrix identityMatrix = new Matrix();

    /**
     * Draws the ShadowOp to the canvas with the given properties.
     *
     * @param matrix a matrix concatenated to the canvas before drawing.
     * @param parameters colors as well as holders of paints and paths to use in drawing.
     * @param elevation the elevation of the object the shadow is attached to; sets how far the
     *     shadow reaches.
     * @param canvas the canvas to draw to.
     */
    public abstract void draw(
            Matrix matrix, ShadowRenderer parameters, int elevation, Canvas canvas);
}
