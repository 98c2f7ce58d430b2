package shape;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

// A path of straight lines from its start point, drawn in its own frame and placed by a Matrix.
public class ShapePath {
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public final List<float[]> points = new ArrayList<>();

    public void reset(float x, float y) {
        startX = endX = x;
        startY = endY = y;
        points.clear();
    }

    public void lineTo(float x, float y) {
        points.add(new float[]{x, y});
        endX = x;
        endY = y;
    }

    // adds the lines after the start point to path, each mapped through transform
    public void applyToPath(Matrix transform, Path path) {
        float[] mapped = new float[2];
        for (float[] point : points) {
            mapped[0] = point[0];
            mapped[1] = point[1];
            transform.mapPoints(mapped);
            path.lineTo(mapped[0], mapped[1]);
        }
    }
}
