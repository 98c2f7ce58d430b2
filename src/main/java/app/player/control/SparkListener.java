/*
 * An interface with no methods; Spark keeps one as a SparkAwareCallback.
 */
package app.player.control;

public interface SparkListener {
}
