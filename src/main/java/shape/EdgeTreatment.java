package shape;

// A straight edge along the x axis of its frame.
public class EdgeTreatment {

    public void getEdgePath(float length, float center, float interpolation, ShapePath shapePath) {
        shapePath.lineTo(length, 0);
    }

    public boolean requiresCornerOverlap() {
        return false;
    }
}
