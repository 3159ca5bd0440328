/*
 * Lists the squares a knight on a board indexed board[col][row] can reach: the eight L-shaped
 * offsets are tried one by one from the current square. Each target that passes Piece.isOnBoard
 * and is empty or holds a piece of the other side is added to the result and also passed to
 * BoardRules.addMove. Other pieces on the way are ignored, since a knight jumps.
 */
package app.chess;

import java.util.Vector;
import board.BoardPosition;

public final class Knight extends Piece
{
    public Knight(Side side)
    {
        this.side = side;
        this.type = PieceType.KNIGHT;
    }

    /**
     * Side and type are the only state a knight has, and the constructor sets both, so a new
     * Knight of the same side stands in for a full copy.
     */
    @Override
    public final Object clone()
    {
        return new Knight(this.side);
    }

    @Override
    public final Vector generateMoves(BoardPosition current, Piece[][] board, boolean isPattern)
    {
        Vector moves = new Vector();

        int x = current.x,
            y = current.y;

        // A new BoardPosition is built for each target, so every entry added to moves is its own
        // object, even though the variable is reused.
        BoardPosition bp;

        // move up-right long jump
        bp = new BoardPosition(x + 2, y + 1);
        // Piece.isOnBoard is tested before the board is indexed, and the && stops early when it
        // fails. For example, from (4, 4) this long jump targets (6, 5) and the next short jump
        // targets (5, 6); an own piece on the target keeps it out of the list.
        if (Piece.isOnBoard(bp) && (board[x + 2][y + 1] == null || (board[x + 2][y + 1] != null &&
            board[x + 2][y + 1].side != this.side)))
        {
            moves.add(bp);
            // BoardRules.addMove takes the origin column and row, then the target row before the
            // target column, so this jump passes y + 1 and then x + 2.
            BoardRules.addMove(isPattern, this.side, board, x, y, y + 1, x + 2, moves);
        }

        // move up-right short jump
        bp = new BoardPosition(x + 1, y + 2);
        if (Piece.isOnBoard(bp) && (board[x + 1][y + 2] == null || (board[x + 1][y + 2] != null &&
            board[x + 1][y + 2].side != this.side)))
        {
            moves.add(bp);
            BoardRules.addMove(isPattern, this.side, board, x, y, y + 2, x + 1, moves);
        }

        // move up-left long jump
        bp = new BoardPosition(x - 2, y + 1);
        if (Piece.isOnBoard(bp) && (board[x - 2][y + 1] == null || (board[x - 2][y + 1] != null &&
            board[x - 2][y + 1].side != this.side)))
        {
            moves.add(bp);
            BoardRules.addMove(isPattern, this.side, board, x, y, y + 1, x - 2, moves);
        }

        // move down-right short jump
        bp = new BoardPosition(x + 1, y - 2);
        if (Piece.isOnBoard(bp) && (board[x + 1][y - 2] == null || (board[x + 1][y - 2] != null &&
            board[x + 1][y - 2].side != this.side)))
        {
            moves.add(bp);
            BoardRules.addMove(isPattern, this.side, board, x, y, y - 2, x + 1, moves);
        }

        // move down-left long jump
        bp = new BoardPosition(x - 2, y - 1);
        if (Piece.isOnBoard(bp) && (board[x - 2][y - 1] == null || (board[x - 2][y - 1] != null &&
            board[x - 2][y - 1].side != this.side)))
        {
            moves.add(bp);
            BoardRules.addMove(isPattern, this.side, board, x, y, y - 1, x - 2, moves);
        }

        // move down-left short jump
        bp = new BoardPosition(x - 1, y - 2);
        if (Piece.isOnBoard(bp) && (board[x - 1][y - 2] == null || (board[x - 1][y - 2] != null &&
            board[x - 1][y - 2].side != this.side)))
        {
            moves.add(bp);
            BoardRules.addMove(isPattern, this.side, board, x, y, y - 2, x - 1, moves);
        }

        // move down-right long jump
        bp = new BoardPosition(x + 2, y - 1);
        if (Piece.isOnBoard(bp) && (board[x + 2][y - 1] == null || (board[x + 2][y - 1] != null &&
            board[x + 2][y - 1].side != this.side)))
        {
            moves.add(bp);
            BoardRules.addMove(isPattern, this.side, board, x, y, y - 1, x + 2, moves);
        }

        // move up-left short jump
        bp = new BoardPosition(x - 1, y + 2);
        if (Piece.isOnBoard(bp) && (board[x - 1][y + 2] == null || (board[x - 1][y + 2] != null &&
            board[x - 1][y + 2].side != this.side)))
        {
            moves.add(bp);
            BoardRules.addMove(isPattern, this.side, board, x, y, y + 2, x - 1, moves);
        }

        // Moves come out in the fixed order the jumps are tried, whether or not isPattern is set;
        // this method only forwards isPattern to BoardRules.addMove.
        return moves;
    }
}
