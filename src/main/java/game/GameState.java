/*
 * Lists the eight game states: each side to move, in check, checkmated or stalemated.
 */
package game;

/** Whose move it is, or how the game stands after the last move. */
public enum GameState {
    WHITE_MOVE,
    BLACK_MOVE,
    WHITE_IN_CHECK,
    BLACK_IN_CHECK,
    WHITE_IN_CHECK_MATE,
    BLACK_IN_CHECK_MATE,
    WHITE_IN_STALE_MATE,
    BLACK_IN_STALE_MATE
}
