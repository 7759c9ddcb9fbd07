/*
 * Callback that combines two int values into one int result.
 */
package app.player;

public interface IntCombiner {
    int combine(int first, int second);
}
