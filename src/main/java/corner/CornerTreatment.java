package corner;

import shape.ShapePath;

// A cut corner: a line from (0, r) to the point at angle degrees on the circle of radius r, r = size * interpolation.
public class CornerTreatment {

    public void getCornerPath(ShapePath shapePath, float angle, float interpolation, float size) {
        float radius = size * interpolation;
        shapePath.reset(0, radius);
        shapePath.lineTo((float) (Math.sin(Math.toRadians(angle)) * radius), (float) (Math.cos(Math.toRadians(angle)) * radius));
    }
}
