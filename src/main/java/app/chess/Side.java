/*
 * The two player colours, black and white.
 */
package app.chess;

public enum Side {
    BLACK,
    WHITE
}
