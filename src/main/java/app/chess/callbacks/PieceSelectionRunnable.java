/*
 * Applies one step of a move for a square given as a BoardPosition. Index 0 selects the piece on
 * that square. When the side to move has player type 2, it also wakes the engine picked by the
 * ChosenGameKey intent extra. Any other index moves the selected piece to the square, then
 * recomputes check, checkmate and stalemate for the side now to move. Handler message 4 follows a
 * selection, and messages 3 then 7 follow a move.
 */
package app.chess.callbacks;

import com.game.hands.h5_chess.GameActivity;
import com.game.hands.h5_chess.ai.TemplateBrain;

import board.BoardPosition;
import app.chess.BoardRules;
import app.chess.Side;
import game.GameState;

public final class PieceSelectionRunnable implements Runnable {
    public final GameActivity activity;
    public final BoardPosition source;
    public final int caseIndex;

    public PieceSelectionRunnable(GameActivity activity, int caseIndex, BoardPosition source) {
        this.caseIndex = caseIndex;
        this.activity = activity;
        this.source = source;
    }

    @Override
    public void run() {
        switch (this.caseIndex) {
            case 0: {
                // The BoardPosition is turned into the square index that the select and move
                // methods take.
                int square = BoardRules.toSquareIndex(this.source);
                this.activity.selectChessPieceToMove(square);
                int n;
                // Message 4 is sent before the engine is chosen, so it goes out even when no
                // engine is woken.
                activity.gameStateHandler.obtainMessage(4).sendToTarget();
                Side side = activity.gameManager.getCurrentTurn();
                TemplateBrain brain = null;
                if (side == Side.BLACK) {
                    if (this.activity.gameManager.blackPlayerType != 2) {
                        return;
                    }
                    // For Black, keys 5, 2 and 7 pick dfsMinMaxBrain, 3 picks rePlayBrain2, and
                    // anything else, including the default -1, picks stockFish14AI.
                    n = this.activity.getIntent().getIntExtra("ChosenGameKey", -1);
                    GameActivity gameActivity = this.activity;
                    brain = n == 5 || n == 2 || n == 7 ? gameActivity.dfsMinMaxBrain : (n == 3 ? gameActivity.rePlayBrain2 : gameActivity.stockFish14AI);
                } else if (side == Side.WHITE && this.activity.gameManager.whitePlayerType == 2) {
                    n = this.activity.getIntent().getIntExtra("ChosenGameKey", -1);
                    GameActivity gameActivity = this.activity;
                    // For White, 3 picks rePlayBrain1, 7 and 5 pick dfsMinMaxBrain, and every
                    // other key, 2 included, picks stockFish14AI.
                    brain = n == 3 ? gameActivity.rePlayBrain1 : (n == 7 || n == 5 ? gameActivity.dfsMinMaxBrain : gameActivity.stockFish14AI);
                } else {
                    return;
                }
                // brain is non-null here, because each branch that reaches this line assigns it.
                brain.notifySelectComplete();
                return;
            }
            default: {
                int square = BoardRules.toSquareIndex(this.source);
                this.activity.moveSelectedChessPiece(square, this.activity.mSelectedChessPieceLocation);
                // The side is read after the move, so the verdict applies to whichever side
                // getCurrentTurn now reports.
                if (this.activity.gameManager.getCurrentTurn() == Side.BLACK) {
                    if (BoardRules.isInCheck(this.activity.mChessBoard.getBoard(), Side.BLACK)) {
                        this.activity.gameManager.setGameState(GameState.BLACK_IN_CHECK);
                        int num = BoardRules.countLegalMoves(this.activity.mChessBoard.getBoard(), Side.BLACK);
                        int mate = BoardRules.countKingMoves(this.activity.mChessBoard.getBoard(), Side.BLACK);
                        // Mate only when in check and both counts are zero, e.g. 0 legal moves
                        // plus 0 king moves; 0 plus 1 stays plain check.
                        if (num + mate == 0) {
                            this.activity.gameManager.setGameState(GameState.BLACK_IN_CHECK_MATE);
                        }
                    } else if (!BoardRules.hasLegalMove(this.activity.mChessBoard.getBoard(), Side.BLACK)) {
                        this.activity.gameManager.setGameState(GameState.BLACK_IN_STALE_MATE);
                    }
                } else if (this.activity.gameManager.getCurrentTurn() == Side.WHITE) {
                    if (BoardRules.isInCheck(this.activity.mChessBoard.getBoard(), Side.WHITE)) {
                        this.activity.gameManager.setGameState(GameState.WHITE_IN_CHECK);
                        int num = BoardRules.countLegalMoves(this.activity.mChessBoard.getBoard(), Side.WHITE);
                        int mate = BoardRules.countKingMoves(this.activity.mChessBoard.getBoard(), Side.WHITE);
                        if (num + mate == 0) {
                            this.activity.gameManager.setGameState(GameState.WHITE_IN_CHECK_MATE);
                        }
                    } else if (!BoardRules.hasLegalMove(this.activity.mChessBoard.getBoard(), Side.WHITE)) {
                        this.activity.gameManager.setGameState(GameState.WHITE_IN_STALE_MATE);
                    }
                }
                // Both messages go out only after the state is settled, 3 before 7.
                this.activity.gameStateHandler.obtainMessage(3).sendToTarget();
                this.activity.gameStateHandler.obtainMessage(7).sendToTarget();
            }
        }
    }
}
