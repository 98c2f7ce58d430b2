/*
 * Checks that ShapePathBuilder draws a 200 by 100 rectangle with the corners of a
 * ShapeAppearanceModel. It also checks that CornerSize limits a size to the shape and that
 * CornerTreatment scales a corner by its interpolation. cornersOf gives all four corners one size,
 * start maps a path's start point into the shape's space, and assertNear compares rectangles to
 * within 0.001.
 */
package shape;

import static org.junit.Assert.*;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import corner.CornerTreatment;

@RunWith(RobolectricTestRunner.class)
public class ShapePathBuilderTest {
    final RectF bounds = new RectF(0, 0, 200, 100);

    static ShapeAppearanceModel cornersOf(float size) {
        ShapeAppearanceModel shape = new ShapeAppearanceModel();
        shape.topLeftCornerSize = shape.topRightCornerSize = new CornerSize(size);
        shape.bottomLeftCornerSize = shape.bottomRightCornerSize = new CornerSize(size);
        return shape;
    }

    static float[] start(ShapePath path, Matrix transform) {
        // The path's start is in its own space; the transform handed with it maps it onto the
        // bounds.
        float[] point = {path.startX, path.startY};
        transform.mapPoints(point);
        return point;
    }

    static void assertNear(RectF expected, RectF actual) {
        float[] a = {expected.left, expected.top, expected.right, expected.bottom};
        float[] b = {actual.left, actual.top, actual.right, actual.bottom};
        for (int i = 0; i < 4; i++) {
            assertEquals(a[i], b[i], 0.001f);
        }
    }

    @Test
    public void sharpCornersEncloseTheBoundsAndEachCornerOfSizeRIsDrawnBackByR() {
        Path path = new Path();
        new ShapePathBuilder().buildPath(cornersOf(0), 1f, bounds, path);
        RectF built = new RectF();
        // With size 0, the exact bounds of the path match the rectangle.
        path.computeBounds(built, true);
        assertNear(bounds, built);

        final List<String> heard = new ArrayList<>();
        final List<float[]> cornerStarts = new ArrayList<>();
        new ShapePathBuilder().buildPathWithCallback(cornersOf(10), 1f, bounds, new ShapePathBuilder.ShapeCallback() {
            @Override
            public void onCornerPathCreated(ShapePath edge, Matrix transform, int index) {
                heard.add("edge" + index);
            }

            @Override
            public void onEdgePathCreated(ShapePath corner, Matrix transform, int index) {
                heard.add("corner" + index);
                cornerStarts.add(start(corner, transform));
            }
        }, path);
        // The labels alternate corner then edge for indices 0 to 3, and cornerStarts holds the
        // start sent with each corner label.
        assertEquals(Arrays.asList("corner0", "edge0", "corner1", "edge1", "corner2", "edge2", "corner3", "edge3"), heard);
        // Clockwise from top right, each start is 10 back from its corner: (200,0) gives (190,0),
        // (200,100) gives (200,90), (0,100) gives (10,100) and (0,0) gives (0,10).
        float[][] expected = {{190, 0}, {200, 90}, {10, 100}, {0, 10}};
        for (int i = 0; i < 4; i++) {
            assertEquals(expected[i][0], cornerStarts.get(i)[0], 0.01f);
            assertEquals(expected[i][1], cornerStarts.get(i)[1], 0.01f);
        }
        path.computeBounds(built, true);
        assertNear(bounds, built);
    }

    @Test
    public void aCornerSizeIsAtMostHalfTheShorterSide() {
        assertEquals(10f, new CornerSize(10).getCornerSize(bounds), 0f);
        // The shorter side is 100, so 80 is cut to half of it, 50, while 10 stands.
        assertEquals(50f, new CornerSize(80).getCornerSize(bounds), 0f);
    }

    @Test
    public void theInterpolationScalesTheCornerAndZeroMakesItSharp() {
        ShapePath corner = new ShapePath();
        // Interpolation 0.5 of size 20 gives a corner of 10, running from (0,10) to (10,0).
        new CornerTreatment().getCornerPath(corner, 90f, 0.5f, 20f);
        assertEquals(0f, corner.startX, 0.001f);
        assertEquals(10f, corner.startY, 0.001f);
        assertEquals(10f, corner.endX, 0.001f);
        assertEquals(0f, corner.endY, 0.001f);

        // At interpolation 0 the corner collapses to one point.
        new CornerTreatment().getCornerPath(corner, 90f, 0f, 20f);
        assertEquals(corner.startX, corner.endX, 0f);
        assertEquals(corner.startY, corner.endY, 0f);
    }
}
