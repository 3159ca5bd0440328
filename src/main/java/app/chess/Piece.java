/*
 * Abstract chess piece that holds its type, side and whether it has moved. Subclasses generate
 * candidate moves from a position on an 8x8 array and copy themselves. isOnBoard accepts only
 * coordinates from 0 to 7 on both axes.
 */
package app.chess;

import java.util.Vector;

import board.BoardPosition;

public abstract class Piece {
    public PieceType type;
    public Side side;
    public boolean hasMoved;

    public abstract Vector generateMoves(BoardPosition boardPosition, Piece[][] board, boolean verify);

    public abstract Object clone();

    public static boolean isOnBoard(BoardPosition boardPosition) {
        int row = boardPosition.y;
        if (row < 0 || row > 7) {
            return false;
        }
        int col = boardPosition.x;
        if (col < 0 || col > 7) {
            return false;
        }
        return true;
    }
}
