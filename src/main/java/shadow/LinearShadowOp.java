/*
 * Paints a shadow band as deep as the elevation beside the line from (x, y) to the edge's end
 * point. The band is laid out as a rectangle on the x-axis, rotated by angle() and moved to (x,
 * y), then filled with a vertical gradient from the renderer's shared edge arrays.
 */
package shadow;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import render.ShadowRenderer;

/** Draws the shadow of a line. */
public final class LinearShadowOp extends ShadowOp {
    public final LineSegment edge;
    public final float x, y;

    public LinearShadowOp(final LineSegment edge, final float x, final float y) {
        this.edge = edge;
        this.x = x;
        this.y = y;
    }

    @Override
    public void draw(
            final Matrix matrix, final ShadowRenderer shadowRenderers, final int elevation, final Canvas canvas) {

        final float length = (float) Math.hypot(edge.y - y, edge.x - x);

        // Draw the line along the positive x-axis with the correct length
        final RectF lineBounds = new RectF(
                /* left = */ 0f,
                /* top = */ 0f,
                /* right = */ length,
                /* bottom = */ 0f);

        // Copied so the caller's matrix stays unchanged; with pre-operations the rotation acts
        // first, then the translation moves the origin to (x, y).
        final Matrix transformedMatrix = new Matrix(matrix);
        transformedMatrix.preTranslate(x, y);
        transformedMatrix.preRotate(angle());

        lineBounds.bottom += elevation;
        // Gives top -elevation and bottom 0, putting the band on the negative-y side: length 5 and
        // elevation 3 give (0, -3, 5, 0).
        lineBounds.offset(0f, -elevation);
        // End color lands at the band's outer edge and start color at the line.
        ShadowRenderer.edgeColors[0] = shadowRenderers.shadowEndColor;
        ShadowRenderer.edgeColors[1] = shadowRenderers.shadowMiddleColor;
        ShadowRenderer.edgeColors[2] = shadowRenderers.shadowStartColor;

        final Shader mShader =
                new LinearGradient(
                        lineBounds.left,
                        lineBounds.top,
                        lineBounds.left,
                        lineBounds.bottom,
                        ShadowRenderer.edgeColors,
                        ShadowRenderer.edgePositions,
                        Shader.TileMode.CLAMP);

        final Paint shaderPaint = shadowRenderers.edgeShadowPaint;
        shaderPaint.setShader(mShader);
        canvas.save();
        canvas.concat(transformedMatrix);
        canvas.drawRect(lineBounds, shaderPaint);
        canvas.restore();
    }

    /**
     * The angle, in degrees, of the line from the start point to the edge's end point.
     */
    public float angle() {
        final float rise = edge.y - y;
        final float run = edge.x - x;
        // atan keeps the result between -90 and 90: (0,0) to (3,3) gives 45, and a vertical line
        // gives ±90 since rise/run is infinite.
        return (float) Math.toDegrees(Math.atan(rise / run));
    }
}
