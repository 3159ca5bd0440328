/*
 * Lists the squares a queen can reach by sliding along eight rays (four straight, four diagonal)
 * over a board indexed board[col][row]. Each ray starts next to the queen and steps outward. An
 * empty square is added and the walk goes on. The first occupied square ends the ray, and it is
 * added only when it holds a piece of the other side. Every added square goes through
 * AppHelpers.addSquare into the result and through BoardRules.addMove along with the origin.
 */
package app.chess;

import com.game.hands.h5_chess.AppHelpers;

import java.util.Vector;
import board.BoardPosition;

public final class Queen extends Piece
{
    public Queen(Side side)
    {
        this.side = side;
        this.type = PieceType.QUEEN;
    }

    /**
     * Side and type are the only state a queen has, and the constructor sets both, so a new Queen
     * of the same side stands in for a copy.
     */
    @Override
    public final Object clone()
    {
        return new Queen(this.side);
    }

    @Override
    public final Vector generateMoves(BoardPosition current, Piece[][] board, boolean isPattern)
    {
        // Squares are collected in ray order: front, back, right, left, then the four diagonals.
        Vector moves = new Vector();

        int x = current.x,
            y = current.y;

        // "front"
        for (int cy = y + 1; cy < board.length; cy++)
        {
            // Vertical rays keep the column x and change only the row index. For example, with the
            // queen at (3, 3) and its own piece at (3, 5), this ray adds (3, 4) and then stops at
            // (3, 5) without adding it.
            if (board[x][cy] == null)
            {
                AppHelpers.addSquare(x, cy, moves);
                BoardRules.addMove(isPattern, this.side, board, x, y, cy, x, moves);
            }

            else
            {
                // An occupied square is added only as a capture of the other side; an own piece
                // blocks the ray but is never a target.
                if (board[x][cy] != null && board[x][cy].side != this.side)
                {
                    AppHelpers.addSquare(x, cy, moves);
                    BoardRules.addMove(isPattern, this.side, board, x, y, cy, x, moves);
                }

                // Breaking at the first occupied square is what keeps the queen from passing
                // through pieces; without it the ray would go on behind a blocker.
                break;
            }
        }

        // "back"
        for (int cy = y - 1; cy >= 0; cy--)
        {
            if (board[x][cy] == null)
            {
                AppHelpers.addSquare(x, cy, moves);
                BoardRules.addMove(isPattern, this.side, board, x, y, cy, x, moves);
            }

            else
            {
                if (board[x][cy] != null && board[x][cy].side != this.side)
                {
                    AppHelpers.addSquare(x, cy, moves);
                    BoardRules.addMove(isPattern, this.side, board, x, y, cy, x, moves);
                }

                break;
            }
        }

        // "right"
        for (int cx = x + 1; cx < board.length; cx++)
        {
            // Horizontal rays change the first index, since that index is the column;
            // BoardRules.addMove still gets the row y before the column cx.
            if (board[cx][y] == null)
            {
                AppHelpers.addSquare(cx, y, moves);
                BoardRules.addMove(isPattern, this.side, board, x, y, y, cx, moves);
            }

            else
            {
                if (board[cx][y] != null && board[cx][y].side != this.side)
                {
                    AppHelpers.addSquare(cx, y, moves);
                    BoardRules.addMove(isPattern, this.side, board, x, y, y, cx, moves);
                }

                break;
            }
        }

        // "left"
        for (int cx = x - 1; cx >= 0; cx--)
        {
            if (board[cx][y] == null)
            {
                AppHelpers.addSquare(cx, y, moves);
                BoardRules.addMove(isPattern, this.side, board, x, y, y, cx, moves);
            }

            else
            {
                if (board[cx][y] != null && board[cx][y].side != this.side)
                {
                    AppHelpers.addSquare(cx, y, moves);
                    BoardRules.addMove(isPattern, this.side, board, x, y, y, cx, moves);
                }

                break;
            }
        }

        // "diagonal up-right"
        for (int qx = x + 1, qy = y + 1; qy < board.length && qx < board[0].length; qx++, qy++)
        {
            // Diagonal rays move both indices together and stop when either leaves the board. The
            // bounds mix board.length and board[0].length for both coordinates, so they rely on
            // the board being square. For example, from (3, 3) with an enemy at (6, 6), this ray
            // adds (4, 4), (5, 5) and (6, 6), then stops.
            if (board[qx][qy] == null)
            {
                AppHelpers.addSquare(qx, qy, moves);
                BoardRules.addMove(isPattern, this.side, board, x, y, qy, qx, moves);
            }

            else
            {
                if (board[qx][qy] != null && board[qx][qy].side != this.side)
                {
                    AppHelpers.addSquare(qx, qy, moves);
                    BoardRules.addMove(isPattern, this.side, board, x, y, qy, qx, moves);
                }

                break;
            }
        }

        // "diagonal up-left"
        for (int qx = x - 1, qy = y + 1; qy < board.length && qx >= 0; qx--, qy++)
        {
            if (board[qx][qy] == null)
            {
                AppHelpers.addSquare(qx, qy, moves);
                BoardRules.addMove(isPattern, this.side, board, x, y, qy, qx, moves);
            }

            else
            {
                if (board[qx][qy] != null && board[qx][qy].side != this.side)
                {
                    AppHelpers.addSquare(qx, qy, moves);
                    BoardRules.addMove(isPattern, this.side, board, x, y, qy, qx, moves);
                }

                break;
            }
        }

        // "diagonal down-left"
        for (int qx = x - 1, qy = y - 1; qy >= 0 && qx >= 0; qx--, qy--)
        {
            if (board[qx][qy] == null)
            {
                AppHelpers.addSquare(qx, qy, moves);
                BoardRules.addMove(isPattern, this.side, board, x, y, qy, qx, moves);
            }

            else
            {
                if (board[qx][qy] != null && board[qx][qy].side != this.side)
                {
                    AppHelpers.addSquare(qx, qy, moves);
                    BoardRules.addMove(isPattern, this.side, board, x, y, qy, qx, moves);
                }

                break;
            }
        }

        // "diagonal down-right"
        for (int qx = x + 1, qy = y - 1; qy >= 0 && qx < board.length; qx++, qy--)
        {
            // From (6, 1) this ray adds (7, 0) if it is free; the next step has qx 8 and qy -1, so
            // the loop ends.
            if (board[qx][qy] == null)
            {
                AppHelpers.addSquare(qx, qy, moves);
                BoardRules.addMove(isPattern, this.side, board, x, y, qy, qx, moves);
            }

            else
            {
                if (board[qx][qy] != null && board[qx][qy].side != this.side)
                {
                    AppHelpers.addSquare(qx, qy, moves);
                    BoardRules.addMove(isPattern, this.side, board, x, y, qy, qx, moves);
                }

                break;
            }
        }

        // The queen's own square is never added, because every ray starts one step away from it.
        return moves;
    }
}
