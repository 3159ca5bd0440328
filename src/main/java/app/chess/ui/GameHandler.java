/*
 * Runs messages on a looper and turns each msg.what code into a call on the game activity. The
 * activity is held weakly, so once it is collected every code is dropped. Codes 0 and 1 leave the
 * switch by break and run the shared showPossibleMoves tail; every other handled code returns
 * inside its case, and unknown codes are ignored.
 */
package app.chess.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.game.hands.h5_chess.GameActivity;

import java.lang.ref.WeakReference;

import board.BoardPosition;
import app.chess.Piece;

public final class GameHandler extends Handler {
    /**
     * Must be set before the first message, because handleMessage calls get() on it without a null
     * check.
     */
    public WeakReference activityRef;

    @Override
    public final void handleMessage(Message msg) {
        GameActivity activity = (GameActivity) activityRef.get();
        switch (msg.what) {
            // Code 0 syncs debug state, then through the break also shows possible moves.
            case 0:
                if (activity != null) {
                    activity.debugGameStateSync();
                }
                break;
            case 1:
                // Code 1 does nothing here beyond the shared possible-moves tail.
                break;
            case 3:
                if (activity != null) {
                    activity.updateChessBoard(false);
                    return;
                }
                return;
            case 4:
                if (activity != null) {
                    activity.grantMethodAccess();
                    return;
                }
                return;
            case 5:
                if (activity != null) {
                    activity.resetSquares();
                    return;
                }
                return;
            case 6:
                if (activity != null) {
                    // arg1 and arg2 give the square's x and y and obj the board; board[x][y] must
                    // hold a piece, since its side is read.
                    int x = msg.arg1, y = msg.arg2;
                    BoardPosition pos = new BoardPosition(x, y);
                    Piece[][] board = (Piece[][]) msg.obj;
                    activity.showPawnPromotion(board[x][y].side, pos, board);
                    return;
                }
                return;
            case 7:
                if (activity != null) {
                    activity.speechEngineToSay();
                    return;
                }
                return;
            case 8:
                if (activity != null) {
                    BoardPosition newPos = (BoardPosition) msg.obj;
                    // The position is logged only when present, but onAiOrVoiceMove receives it
                    // either way, null included.
                    if (newPos != null) {
                        Log.d("q1.b", "AI Select Move: X POS: " + newPos.x + " Y POS: " + newPos.y);
                        activity.onAiOrVoiceMove(newPos, true);
                        return;
                    }
                    activity.onAiOrVoiceMove(newPos, true);
                    return;
                }
                return;
            case 9:
                if (activity != null) {
                    BoardPosition newPos = (BoardPosition) msg.obj;
                    if (newPos != null) {
                        Log.d("q1.b", "AI New Move: X POS: " + newPos.x + " Y POS: " + newPos.y);
                        activity.onAiOrVoiceMove(newPos, true);
                        return;
                    }
                    activity.onAiOrVoiceMove(newPos, true);
                    return;
                }
                return;
            default:
                return;
        }
        // shared tail for 0 and 1
        if (activity != null) {
            activity.showPossibleMoves();
        }
    }

    public GameHandler(Looper looper) {
        super(looper);
    }
}
