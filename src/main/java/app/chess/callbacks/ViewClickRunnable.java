/*
 * Same two-step flow as PieceSelectionRunnable, but driven by a clicked View whose id is used
 * directly as the square index. Index 0 selects the piece at that square and posts handler message
 * 4. Any other index moves the selected piece there and recomputes check, checkmate or stalemate
 * for the side getCurrentTurn reports after the move. It then posts messages 3 and 7.
 */
package app.chess.callbacks;

import android.view.View;

import com.game.hands.h5_chess.GameActivity;

import app.chess.BoardRules;
import app.chess.Side;
import game.GameState;

public final class ViewClickRunnable implements Runnable {
    public final GameActivity activity;
    public final View view;
    public final int caseIndex;

    public ViewClickRunnable(GameActivity activity, View view, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        switch (this.caseIndex) {
            case 0: {
                int id = this.view.getId();
                // Unlike the position-based runnable, selecting here never wakes an engine.
                this.activity.selectChessPieceToMove(id);
                activity.gameStateHandler.obtainMessage(4).sendToTarget();
                return;
            }
            default: {
                int id = this.view.getId();
                // The source square is whatever the earlier selection step stored in
                // mSelectedChessPieceLocation.
                this.activity.moveSelectedChessPiece(id, this.activity.mSelectedChessPieceLocation);
                if (this.activity.gameManager.getCurrentTurn() == Side.BLACK) {
                    if (BoardRules.isInCheck(this.activity.mChessBoard.getBoard(), Side.BLACK)) {
                        this.activity.gameManager.setGameState(GameState.BLACK_IN_CHECK);
                        int num = BoardRules.countLegalMoves(this.activity.mChessBoard.getBoard(), Side.BLACK);
                        int mate = BoardRules.countKingMoves(this.activity.mChessBoard.getBoard(), Side.BLACK);
                        // Example: in check with 0 legal moves and 0 king moves is mate; any
                        // nonzero total leaves the state as check.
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
                // Both messages go out after the state is final, 3 first.
                this.activity.gameStateHandler.obtainMessage(3).sendToTarget();
                this.activity.gameStateHandler.obtainMessage(7).sendToTarget();
            }
        }
    }
}
