/*
 * Holds the turn and state of one game and applies moves to a board indexed [x][y]. makeMove
 * changes the board in place, updates the pieces' move flags and the turn, and only ever sets
 * WHITE_MOVE or BLACK_MOVE. Mate and stalemate states come in through setGameState, and isGameOver
 * reads them. Each player type is a plain int per side.
 */
package game;

import app.chess.King;
import app.chess.Pawn;
import app.chess.Piece;
import app.chess.Rook;
import app.chess.Side;
import app.chess.ui.GameHandler;
import board.BoardPosition;

import com.game.hands.h5_chess.GameActivity;

/**
 * Whose turn it is, the game state and who plays each side: 0 a player on this device, 1 the remote player of an
 * online game, 2 an AI brain, 4 the local player of an online game, 5 nobody.
 */
public final class GameManager {
    public static final int HUMAN = 0;
    public final GameHandler gameStateHandler;
    public int whitePlayerType = HUMAN;
    public int blackPlayerType = HUMAN;
    private volatile Side turn = Side.WHITE;
    private volatile GameState state = GameState.WHITE_MOVE;

    /** A new manager on a game screen that is already set up (an accepted online game) starts that screen's game afresh. */
    public GameManager(GameHandler gameStateHandler) {
        this.gameStateHandler = gameStateHandler;
        // A missing handler, weak reference or activity leaves the screen alone.
        GameActivity activity = gameStateHandler == null || gameStateHandler.activityRef == null ? null : (GameActivity) gameStateHandler.activityRef.get();
        // A null mChessBoard means the screen is not set up yet, so no game is restarted.
        if (activity != null && activity.mChessBoard != null) {
            activity.startNewGame();
        }
    }

    public GameState getState() {
        return state;
    }

    public void setGameState(GameState state) {
        this.state = state;
    }

    public Side getCurrentTurn() {
        return turn;
    }

    public int getPlayerType(Side side) {
        return side == Side.WHITE ? whitePlayerType : blackPlayerType;
    }

    public boolean isGameOver() {
        return state == GameState.WHITE_IN_CHECK_MATE || state == GameState.BLACK_IN_CHECK_MATE
                || state == GameState.WHITE_IN_STALE_MATE || state == GameState.BLACK_IN_STALE_MATE;
    }

    /**
     * Plays a legal move (to as generated, with its en passant and double-step marks): moves the rook when the king
     * castles, takes the pawn passed en passant, updates the castling and en passant flags and hands the turn over.
     * Returns true when a pawn reached the last rank and waits for its promotion.
     */
    public boolean makeMove(Piece[][] board, BoardPosition from, BoardPosition to) {
        Piece piece = board[from.x][from.y];
        // Every pawn's en passant mark is cleared first, so only a pawn that has just
        // double-stepped can be taken en passant on the next move.
        for (Piece[] column : board) {
            for (Piece other : column) {
                if (other instanceof Pawn) {
                    ((Pawn) other).enPassantable = false;
                }
            }
        }
        // In an en passant capture the taken pawn is not on the target square, so it is removed
        // from captureCol, captureRow instead.
        if (to.isEnPassant) {
            board[to.captureCol][to.captureRow] = null;
        }
        // A king moving two files is castling. to.x 6 moves the rook from file 7 to file 5, and
        // any other target (2) moves it from 0 to 3, on the king's rank.
        if (piece instanceof King && Math.abs(to.x - from.x) == 2) {
            int rookX = to.x == 6 ? 7 : 0;
            board[to.x == 6 ? 5 : 3][to.y] = board[rookX][to.y];
            board[rookX][to.y] = null;
        }
        // Overwriting the destination is how an ordinary capture removes the taken piece.
        board[to.x][to.y] = piece;
        board[from.x][from.y] = null;
        // Castling and first-move rights are lost for good after any move of that piece.
        piece.hasMoved = true;
        if (piece instanceof King) {
            ((King) piece).castlingAllowed = false;
        } else if (piece instanceof Rook) {
            ((Rook) piece).canCastle = false;
        } else if (piece instanceof Pawn) {
            ((Pawn) piece).firstMove = false;
            ((Pawn) piece).enPassantable = to.isDoubleStep;
        }
        // The turn passes to the side opposite the moved piece, whoever was recorded as on turn.
        turn = piece.side == Side.WHITE ? Side.BLACK : Side.WHITE;
        state = turn == Side.WHITE ? GameState.WHITE_MOVE : GameState.BLACK_MOVE;
        // True when a pawn lands on rank 0 or 7. The piece stays a Pawn here; the promotion itself
        // is not done in this method.
        return piece instanceof Pawn && (to.y == 0 || to.y == 7);
    }
}
