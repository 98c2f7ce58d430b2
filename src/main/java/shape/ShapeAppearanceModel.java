/*
 * Every slot starts with a straight EdgeTreatment, a new CornerTreatment and a zero CornerSize.
 * All fields are public and mutable, so a caller replaces single sides or corners.
 */
package shape;

import corner.CornerTreatment;

// The treatments of a shape's four edges and four corners, and the corners' sizes.
public class ShapeAppearanceModel {
    public EdgeTreatment topEdge = new EdgeTreatment();
    public EdgeTreatment rightEdge = new EdgeTreatment();
    public EdgeTreatment bottomEdge = new EdgeTreatment();
    public EdgeTreatment leftEdge = new EdgeTreatment();
    public CornerTreatment topLeftCorner = new CornerTreatment();
    public CornerTreatment topRightCorner = new CornerTreatment();
    public CornerTreatment bottomRightCorner = new CornerTreatment();
    public CornerTreatment bottomLeftCorner = new CornerTreatment();
    /**
     * CornerSize takes the smaller of its size and half the shorter side, so 0 stays 0 for any
     * bounds whose sides are not negative.
     */
    public CornerSize topLeftCornerSize = new CornerSize(0);
    public CornerSize topRightCornerSize = new CornerSize(0);
    public CornerSize bottomRightCornerSize = new CornerSize(0);
    public CornerSize bottomLeftCornerSize = new CornerSize(0);
}
