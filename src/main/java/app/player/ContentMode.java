/*
 * Selects which of two content sets a screen shows.
 */
package app.player;

public enum ContentMode {
    EXAMPLE, TRICK
}
