/*
 * Owns one 8x8 Piece array, set to the start position on construction, and the move list beside
 * it. clone makes an independent copy for trying moves, and getUciMoves formats the list for a UCI
 * position command.
 */
package board;

import java.util.Vector;

import app.chess.BoardRules;
import app.chess.Piece;

/**
 * The game's board (board[x][y], the same array for the whole game) with the moves played so far in UCI form
 * ("e2e4", "e7e8q"), and whether taps select pieces and squares are highlighted.
 */
public final class BoardWrapper {
    private final Piece[][] board;
    public final Vector<String> uciMoves = new Vector<>();
    public boolean selectionEnabled = true;
    public boolean highlightEnabled = true;

    public BoardWrapper() {
        board = new Piece[8][8];
        BoardRules.resetBoard(board);
    }

    public Piece[][] getBoard() {
        return board;
    }

    /** Deep copy: every piece is cloned, so moves tried on the copy never touch this board. */
    @Override
    public BoardWrapper clone() {
        // The start position set by the copy's constructor is overwritten square by square. The
        // copy's two flags stay at true rather than being copied.
        BoardWrapper copy = new BoardWrapper();
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                copy.board[x][y] = board[x][y] == null ? null : (Piece) board[x][y].clone();
            }
        }
        copy.uciMoves.addAll(uciMoves);
        return copy;
    }

    /** "moves e2e4 e7e5 ..." to follow "position startpos ", or "" before the first move. */
    public String getUciMoves() {
        // Example: [e2e4, e7e5] gives "moves e2e4 e7e5".
        return uciMoves.isEmpty() ? "" : "moves " + String.join(" ", uciMoves);
    }
}
