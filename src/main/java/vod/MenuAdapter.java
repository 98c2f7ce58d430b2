/*
 * Holds only a nested OnItemListener interface that declares no methods.
 */
package vod;

public class MenuAdapter {
    public interface OnItemListener {
    }
}
