/*
 * Paints an arc's shadow with a radial gradient, using the renderer's paints and scratch path.
 * Each call overwrites the renderer's static corner color and position arrays just before building
 * its gradient. A positive sweep grows the oval by the elevation and clips out the arc's own pie
 * wedge. A negative sweep keeps the oval, reverses the colors and skips clipping.
 */
package shadow;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import render.ShadowRenderer;

/**
 * Draws the shadow of an arc.
 */
public final class ArcShadowOp extends ShadowOp {
    public final ArcSegment arc;

    public ArcShadowOp(final ArcSegment arc) {
        this.arc = arc;
    }

    @Override
    public void draw(final Matrix matrix, final ShadowRenderer shadowRenderers, final int elevation,
                     final Canvas canvas) {

        final float startAngle = arc.startAngle;
        final float sweepAngle = arc.sweepAngle;

        RectF oval = new RectF(
                arc.left,
                arc.top,
                arc.right,
                arc.bottom);

        final boolean drawNegative = sweepAngle < 0;
        final Path arcPath = shadowRenderers.scratchPath;

        if (drawNegative) {
            ShadowRenderer.cornerColors[0] = 0;
            ShadowRenderer.cornerColors[1] = shadowRenderers.shadowEndColor;
            ShadowRenderer.cornerColors[2] = shadowRenderers.shadowMiddleColor;
            ShadowRenderer.cornerColors[3] = shadowRenderers.shadowStartColor;
        } else {
            // The scratch path belongs to the renderer, so it is rewound before reuse; moving to
            // the center, arcing and closing yields a pie wedge.
            arcPath.rewind();

            arcPath.moveTo(oval.centerX(), oval.centerY());
            arcPath.arcTo(oval, startAngle, sweepAngle);
            arcPath.close();

            // A negative inset grows each side by elevation, so a point-sized oval becomes 8 wide
            // at elevation 4.
            oval.inset(-elevation, -elevation);
            ShadowRenderer.cornerColors[0] = 0;
            ShadowRenderer.cornerColors[1] = shadowRenderers.shadowStartColor;
            ShadowRenderer.cornerColors[2] = shadowRenderers.shadowMiddleColor;
            ShadowRenderer.cornerColors[3] = shadowRenderers.shadowEndColor;
        }

        final float drawRadius = oval.width() / 2f;
        // A zero-width oval, possible for a negative sweep since it isn't grown, draws nothing.
        if (drawRadius <= 0f) {
            return;
        }

        // Where the band starts along the radius: width 28 and elevation 4 give radius 14, stop 1
        // - 4/14 ≈ 0.714 and a middle stop of 0.714 + 0.286/2 ≈ 0.857.
        final float edgeStops =
                (1f - (1f * elevation / drawRadius));
        ShadowRenderer.cornerPositions[1] = edgeStops;
        ShadowRenderer.cornerPositions[2] = edgeStops + ((1f - edgeStops) / 2f);
        final Shader mShader =
                new RadialGradient(
                        oval.centerX(),
                        oval.centerY(),
                        drawRadius,
                        ShadowRenderer.cornerColors,
                        ShadowRenderer.cornerPositions,
                        Shader.TileMode.CLAMP);

        final Paint shaderPaint = shadowRenderers.cornerShadowPaint;
        shaderPaint.setShader(mShader);
        canvas.save();
        canvas.concat(matrix);
        canvas.scale(1f, oval.height() / oval.width());
        if (!drawNegative) {
            canvas.clipPath(arcPath, Region.Op.DIFFERENCE);
            canvas.drawPath(arcPath, shadowRenderers.transparentPaint);
        }
        canvas.drawArc(oval, startAngle, sweepAngle, true, shaderPaint);
        canvas.restore();
    }
}
