/*
 * The six chess piece kinds, used by pieces and by promotion.
 */
package app.chess;

public enum PieceType {
    PAWN,
    ROOK,
    BISHOP,
    KNIGHT,
    KING,
    QUEEN
}
