/*
 * A board coordinate plus the move marks that move generation sets on it. Equality and hashing use
 * only x and y, so a plain position finds the marked legal move in a list.
 */
package board;

/**
 * One square of the board, board[x][y]: x is the file (a = 0 .. h = 7), y is 0 on rank 8 .. 7 on rank 1. A pawn's
 * move carries whether it is a double step or an en passant capture, and then which
 * square the captured pawn stands on.
 */
public final class BoardPosition {
    public final int x;
    public final int y;
    public boolean isDoubleStep;
    public boolean isEnPassant;
    public int captureCol;
    public int captureRow;

    public BoardPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public boolean sameAs(BoardPosition other) {
        return other != null && other.x == x && other.y == y;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BoardPosition && sameAs((BoardPosition) other);
    }

    @Override
    public int hashCode() {
        // Unique for coordinates 0..7: (4, 6) gives 38. This is not the view id, which is y * 8 +
        // x.
        return x * 8 + y;
    }
}
