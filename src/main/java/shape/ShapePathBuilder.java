/*
 * Builds an Android Path for a shape from four corner treatments and four edge treatments fitted
 * to a bounds rectangle. buildPathWithCallback first lays out every corner path together with the
 * matrix that places it and the matrix for the edge after it. It then walks indices 0 to 3
 * clockwise from the top-right corner, appending each corner and then the following edge. Edges
 * that need overlap or cross a corner go into a separate cornerPath, which is unioned in at the
 * end. Scratch arrays and paths are instance fields overwritten on every call, so one builder must
 * not build two paths at once.
 */
package shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;

import corner.CornerTreatment;

public class ShapePathBuilder {
    /**
     * Holder idiom: the shared instance is created when LazyHolder is first initialized.
     */
    public static class LazyHolder {
        public final static ShapePathBuilder instance = new ShapePathBuilder();
    }

    // Notified with each corner and edge path and the matrix that places it.
    public interface ShapeCallback {
        void onCornerPathCreated(ShapePath edge, Matrix transform, int index);

        void onEdgePathCreated(ShapePath edge, Matrix transform, int index);
    }
    /**
     * Bundles the inputs of one build so the per-index helpers take a single argument.
     */
    public static final class CornerParams {
        public final ShapeCallback callback;
        public final RectF bounds;
        public final Path path;
        public final float interpolation;
        public final ShapeAppearanceModel shape;
        public CornerParams(ShapeAppearanceModel shape, float interpolation, RectF bounds, ShapeCallback callback, Path path) {
            this.callback = callback;
            this.shape = shape;
            this.interpolation = interpolation;
            this.bounds = bounds;
            this.path = path;
        }
    }
    /**
     * edges[i] holds the path drawn by corner treatment i in its own frame, edgeMatrices[i] maps
     * it onto the bounds, and cornerMatrices[i] places the edge treatment drawn after corner i.
     */
    public final ShapePath[] edges = new ShapePath[4];
    public final Matrix[] edgeMatrices = new Matrix[4];
    public final Matrix[] cornerMatrices = new Matrix[4];
    /**
     * These scratch objects are overwritten by the helpers, and none keeps a meaningful value
     * between builds.
     */
    public final PointF tempPoint = new PointF();
    public final Path cornerPath = new Path();
    public final Path edgePath = new Path();
    public final ShapePath tempEdge = new ShapePath();
    public final float[] tempPoints = new float[2];
    public final float[] tempPoints2 = new float[2];
    public final Path shadowPath = new Path();
    public final Path scratchPath = new Path();

    /**
     * Creates all four paths and matrices up front so indices 0 to 3 are never null.
     */
    public ShapePathBuilder() {
        for (int i = 0; i < 4; i++) {
            edges[i] = new ShapePath();
            edgeMatrices[i] = new Matrix();
            cornerMatrices[i] = new Matrix();
        }
    }

    /**
     * When false, every edge piece is appended straight to the output path and Path.op is never
     * used here.
     */
    public boolean allowOps = true;

    /**
     * Draws the edge treatment between corner index and the next corner, wrapping 3 to 0, then
     * reports it to the callback; edges and matrices for both corners must already be computed.
     */
    public final void appendCornerPath(CornerParams params, int index) {
        int nextIndex = (index + 1) % 4;
        tempPoints[0] = edges[index].endX;
        tempPoints[1] = edges[index].endY;
        edgeMatrices[index].mapPoints(tempPoints);
        tempPoints2[0] = edges[nextIndex].startX;
        tempPoints2[1] = edges[nextIndex].startY;
        edgeMatrices[nextIndex].mapPoints(tempPoints2);

        // The edge width is the straight distance between corner i's mapped end and corner i+1's
        // mapped start; for example, (100,10) and (100,90) give 80.
        float cornerWidth = (float) Math.hypot(tempPoints[0] - tempPoints2[0], tempPoints[1] - tempPoints2[1]);
        // The 0.001 is shaved off, and the result is clamped at 0, so corners that meet or overlap
        // never yield a negative width.
        cornerWidth = Math.max(cornerWidth - 0.001f, 0);

        // The distance from the bounds center to corner i's end is passed to the edge treatment as
        // its inset.
        float insetAmount = getEdgeDistance(params.bounds, index);
        tempEdge.reset(0, 0);

        // Index 0 uses the top treatment, 1 the right, 2 the bottom and 3 the left; the initial
        // value also covers indices outside the switch.
        EdgeTreatment edgeTreatment = params.shape.topEdge;

        switch (index) {
            case 1:
                edgeTreatment = params.shape.rightEdge;
                break;
            case 2:
                edgeTreatment = params.shape.bottomEdge;
                break;
            case 3:
                edgeTreatment = params.shape.leftEdge;
                break;
            case 0:
                edgeTreatment = params.shape.topEdge;
                break;
        }
        // tempEdge was reset to the origin above, so the treatment draws into an empty path in the
        // edge's own frame.
        edgeTreatment.getEdgePath(cornerWidth, insetAmount, params.interpolation, tempEdge);

        shadowPath.reset();
        tempEdge.applyToPath(cornerMatrices[index], shadowPath);
        // Path.op exists only from API 19. With ops allowed, an edge that asks for overlap or
        // crosses either neighboring corner is moved into cornerPath; otherwise it joins the
        // output outline directly.
        if (allowOps && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (edgeTreatment.requiresCornerOverlap()
                    || intersectsEdge(shadowPath, index)
                    || intersectsEdge(shadowPath, nextIndex)) {
                // This keeps only the part of shadowPath lying outside the bounds rectangle held
                // in edgePath.
                shadowPath.op(shadowPath, edgePath, Path.Op.DIFFERENCE);
                tempPoints[0] = tempEdge.startX;
                tempPoints[1] = tempEdge.startY;
                cornerMatrices[index].mapPoints(tempPoints);

                // Each such edge opens its own contour in cornerPath at its mapped start point.
                cornerPath.moveTo(tempPoints[0], tempPoints[1]);
                tempEdge.applyToPath(cornerMatrices[index], cornerPath);
            } else {
                tempEdge.applyToPath(cornerMatrices[index], params.path);
            }
        } else {
            tempEdge.applyToPath(cornerMatrices[index], params.path);
        }

        ShapeCallback shapeCallback = params.callback;
        if (shapeCallback != null) {
            shapeCallback.onCornerPathCreated(tempEdge, cornerMatrices[index], index);
        }
    }

    /**
     * Appends corner path index to the output. Index 0 opens the contour with moveTo, and later
     * indices use lineTo from the previous piece's end, so calls must come in order 0 to 3 for a
     * connected outline.
     */
    public final void appendEdgePath(CornerParams params, int index) {
        tempPoints[0] = edges[index].startX;
        tempPoints[1] = edges[index].startY;
        edgeMatrices[index].mapPoints(tempPoints);

        if (index == 0) {
            params.path.moveTo(tempPoints[0], tempPoints[1]);
        } else {
            params.path.lineTo(tempPoints[0], tempPoints[1]);
        }

        edges[index].applyToPath(edgeMatrices[index], params.path);

        ShapeCallback shapeCallback = params.callback;
        if (shapeCallback != null) {
            shapeCallback.onEdgePathCreated(edges[index], edgeMatrices[index], index);
        }
    }

    /**
     * Same as buildPathWithCallback with no callback.
     */
    public void buildPath(
            ShapeAppearanceModel shape, float interp, RectF bounds, Path path) {
        buildPathWithCallback(shape, interp, bounds, null, path);
    }

    public void buildPathWithCallback(ShapeAppearanceModel shape, float interp, RectF bounds, ShapeCallback callback, Path path) {
        // Rewinds the caller's path and the shared paths so nothing from an earlier build remains.
        path.rewind();
        cornerPath.rewind();
        edgePath.rewind();
        // edgePath becomes the bounds rectangle, which the DIFFERENCE step in appendCornerPath
        // subtracts.
        edgePath.addRect(bounds, Path.Direction.CW);
        CornerParams params = new CornerParams(shape, interp, bounds, callback, path);
        // All four corners and matrices are computed before anything is appended, because
        // appendCornerPath at index i reads corner i+1.
        for (int i = 0; i < 4; i++) {
            computeCornerEdge(params, i);
            computeEdgeMatrix(i);
        }
        for (int i = 0; i < 4; i++) {
            appendEdgePath(params, i);
            appendCornerPath(params, i);
        }
        path.close();
        cornerPath.close();
        // cornerPath stays empty when every edge went straight into path, and then the union is
        // skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !cornerPath.isEmpty()) {
            path.op(cornerPath, Path.Op.UNION);
        }
    }

    /**
     * Maps corner edgeIndex's end point and returns its horizontal distance from the bounds center
     * for indices 1 and 3, and its vertical distance otherwise. For example, with bounds 0 to 100
     * tall and an end at y 10, index 0 gives 40.
     */
    public final float getEdgeDistance(RectF bounds, int edgeIndex) {
        tempPoints[0] = edges[edgeIndex].endX;
        tempPoints[1] = edges[edgeIndex].endY;
        edgeMatrices[edgeIndex].mapPoints(tempPoints);
        if (edgeIndex == 1 || edgeIndex == 3) {
            return Math.abs(bounds.centerX() - tempPoints[0]);
        }

        return Math.abs(bounds.centerY() - tempPoints[1]);
    }

    /**
     * Tests whether path overlaps corner path edgeIndex as placed by its matrix. The given path is
     * replaced in place by the intersection, so a later call with the same path tests only what
     * this one left.
     */
    public final boolean intersectsEdge(Path path, int edgeIndex) {
        scratchPath.reset();
        edges[edgeIndex].applyToPath(edgeMatrices[edgeIndex], scratchPath);
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        scratchPath.computeBounds(bounds, true);
        path.op(scratchPath, Path.Op.INTERSECT);
        path.computeBounds(bounds, true);
        // Returns true when the intersection's bounding box is not empty.
        return !bounds.isEmpty()
                || (bounds.width() > 1 && bounds.height() > 1);
    }

    /**
     * Picks the corner treatment and size by index (0 top-right, 1 bottom-right, 2 bottom-left, 3
     * top-left). It draws that corner into edges[index] with a 90-degree angle and the size
     * resolved against the bounds.
     */
    public final void computeCornerEdge(CornerParams params, int index) {
        CornerSize cornerSize = params.shape.topRightCornerSize;
        CornerTreatment cornerTreatment = params.shape.topRightCorner;
        switch (index) {
            case 1:
                cornerTreatment = params.shape.bottomRightCorner;
                cornerSize = params.shape.bottomRightCornerSize;
                break;
            case 2:
                cornerTreatment = params.shape.bottomLeftCorner;
                cornerSize = params.shape.bottomLeftCornerSize;
                break;
            case 3:
                cornerTreatment = params.shape.topLeftCorner;
                cornerSize = params.shape.topLeftCornerSize;
                break;
            case 0:
                cornerTreatment = params.shape.topRightCorner;
                cornerSize = params.shape.topRightCornerSize;
                break;
        }
        ShapePath edge = edges[index];

        float size = cornerSize.getCornerSize(params.bounds);
        cornerTreatment.getCornerPath(edge, 90f, params.interpolation, size);
        // Index 0 gives 90 degrees, 1 gives 180, 2 gives 270 and 3 gives 360.
        float newCornerAngle = index * 90f + 90f;
        edgeMatrices[index].reset();
        RectF bounds = params.bounds;
        switch (index) {
            case 1:
                tempPoint.set(bounds.right, bounds.bottom);
                break;
            case 2:
                tempPoint.set(bounds.left, bounds.bottom);
                break;
            case 3:
                tempPoint.set(bounds.left, bounds.top);
                break;
            case 0:
                tempPoint.set(bounds.right, bounds.top);
                break;
        }
        // setTranslate followed by preRotate rotates points about the origin first and then moves
        // them, so the corner path turns around its own bounds corner.
        edgeMatrices[index].setTranslate(tempPoint.x, tempPoint.y);
        edgeMatrices[index].preRotate(newCornerAngle);
    }

    /**
     * Sets cornerMatrices[index] so the edge treatment starts where the mapped corner path ends,
     * rotated by the same 90 plus 90 times index as its corner. It must run after
     * computeCornerEdge for the same index.
     */
    public final void computeEdgeMatrix(int index) {
        tempPoints[0] = edges[index].endX;
        tempPoints[1] = edges[index].endY;
        edgeMatrices[index].mapPoints(tempPoints);
        cornerMatrices[index].reset();
        cornerMatrices[index].setTranslate(tempPoints[0], tempPoints[1]);
        cornerMatrices[index].preRotate(90f + index * 90f);
    }
}
