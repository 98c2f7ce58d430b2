/*
 * Declares SharedState, whose only member is the empty nested interface SharedHolder.
 */
package widgets;

public class SharedState {
    /**
     * With no methods, any class can implement it without adding code.
     */
    public interface SharedHolder {
    }
}
