/*
 * Generates a rook's targets along four straight rays on a fixed 8 by 8 Piece[x][y] board, and
 * keeps the canCastle flag through clone.
 */
package app.chess;

import com.game.hands.h5_chess.AppHelpers;
import java.util.Vector;
import board.BoardPosition;

/**
 * Rook: slides along the four straight rays. canCastle stays true until it moves.
 */
public final class Rook extends Piece {
    public boolean canCastle;

    public Rook(Side side) {
        this.side = side;
        this.type = PieceType.ROOK;
        this.canCastle = true;
    }

    @Override
    public final Object clone() {
        Rook copy = new Rook(this.side);
        // Copied so the clone keeps the original's castling flag.
        copy.canCastle = this.canCastle;
        return copy;
    }

    @Override
    public final Vector generateMoves(BoardPosition current, Piece[][] board, boolean isPattern) {
        Vector moves = new Vector();
        int x = current.x, y = current.y;
        // Ray order: y up, y down, x up, x down.
        int[][] rays = {{0, 1}, {0, -1}, {1, 0}, {-1, 0}};
        for (int[] ray : rays) {
            // Empty squares are added and the ray goes on; the first piece ends it, added only when it is an opponent's.
            for (int cx = x + ray[0], cy = y + ray[1]; cx >= 0 && cx < 8 && cy >= 0 && cy < 8; cx += ray[0], cy += ray[1]) {
                if (board[cx][cy] != null && board[cx][cy].side == this.side) {
                    break;
                }
                AppHelpers.addSquare(cx, cy, moves);
                // Arguments go as from x, from y, to y, to x, matching addMove's toY-before-toX
                // order; with isPattern true the square just added may be removed again.
                BoardRules.addMove(isPattern, this.side, board, x, y, cy, cx, moves);
                if (board[cx][cy] != null) {
                    break;
                }
            }
        }
        return moves;
    }
}
