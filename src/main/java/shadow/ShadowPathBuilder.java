/*
 * Walks a shape point to point, recording line segments and shadow ops: each lineTo adds an arc op
 * turning the shadow toward the new edge, then the edge's linear op. applyTo replays the segments
 * into a Path, and reset clears both lists.
 */
package shadow;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

public final class ShadowPathBuilder {
    public final ArrayList edges = new ArrayList();
    public final ArrayList ops = new ArrayList();
    public float currentAngle, currentX, currentY, offsetX, startAngle, startY;

    {reset(0.0f, 270.0f, 0.0f);}

    public final void sweepTo(final float targetAngle) {
        final float previousAngle = this.currentAngle;
        if (previousAngle == targetAngle)
            return;

        // Turn in 0..360: 270 to 315 gives 45; 0 to 270 gives 270, over 180, so no arc is added
        // and currentAngle stays.
        final float sweep = (targetAngle - previousAngle + 360.0f) % 360.0f;
        if (sweep > 180.0f)
            return;

        // A point-sized oval, grown later by ArcShadowOp to a radius equal to the elevation.
        final ArcSegment arc = new ArcSegment(this.currentX, this.currentY, this.currentX, this.currentY);
        arc.startAngle = previousAngle;
        arc.sweepAngle = sweep;

        this.ops.add(new ArcShadowOp(arc));

        this.currentAngle = targetAngle;
    }

    public final void lineTo(final float x, final float y) {
        final LineSegment edge = new LineSegment();
        edge.x = x;
        edge.y = y;
        this.edges.add(edge);

        final LinearShadowOp op = new LinearShadowOp(edge, this.currentX, this.currentY);

        // A line along +x has angle 0, giving 270, so from the initial angle no arc is added.
        final float shadowAngle = op.angle() + 270.0f;
        final float endShadowAngle = op.angle() + 270.0f;
        sweepTo(shadowAngle);

        this.ops.add(op);

        // Also needed when sweepTo skipped the turn and left the angle unchanged.
        this.currentAngle = endShadowAngle;
        this.currentX = x;
        this.currentY = y;
    }

    public final void applyTo(final Matrix matrix, final Path path) {
        final ArrayList edges = this.edges;
        for (int i = 0, e = edges.size(); i < e; ++i)
            ((PathSegment) edges.get(i)).applyToPath(matrix, path);
    }

    public final void reset(final float startY, final float shadowAngle, final float sweep) {
        this.offsetX = 0.0f;
        this.startY = startY;
        this.currentX = 0.0f;
        this.currentY = startY;
        this.currentAngle = shadowAngle;
        this.startAngle = ((shadowAngle + sweep) % 360.0f);
        this.edges.clear();
        this.ops.clear();
    }
}
