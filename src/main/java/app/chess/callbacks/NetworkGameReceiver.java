/*
 * Turns multiplayer broadcasts for the game screen into UI and game-state work, chosen by the
 * integer DialogTypeKey extra. The handled events are online-list refreshes, incoming and outgoing
 * game requests, rejection, acceptance, the opponent giving up, remote moves, rejoin waits,
 * reconnection and emoji messages. It drives the shared static GameActivity.networkGame through
 * its states: it creates it on an outgoing request, marks it waiting, in game or neither, and
 * clears it when the opponent gives up. Some work is posted with runOnUiThread through
 * GameMenuRunnable, ReJoinWaitRunnable and similar tasks, while incoming moves run on a new
 * thread. Any exception in a branch is logged and closes the activity.
 */
package app.chess.callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.chess.BoardRules;
import app.reflect.LoadingToast;
import board.BoardPosition;
import game.GameManager;
import handlers.EmojiToastTask;
import runners.RejoinWaitCloser;
import tasks.MoveTask;
import ui.ErrorDialog;

import com.game.hands.h5_chess.GameActivity;
import com.game.hands.h5_chess.R;
import com.game.hands.h5_chess.multiplayerio.NetworkGame;
import com.game.hands.h5_chess.multiplayerio.ReceivedGameRequestDialog;
import com.game.hands.h5_chess.multiplayerio.WaitingForResponseDialog;
import com.game.hands.h5_chess.multiplayermodels.GameMove;
import com.game.hands.h5_chess.multiplayermodels.RequestGame;
import com.google.gson.Gson;

public final class NetworkGameReceiver extends BroadcastReceiver {
    public static final int DEFAULT_TYPE = 0;
    public final GameActivity activity;
    /**
     * Passed unchanged as the third NetworkGame argument when this device sends a game request.
     */
    public final int playerIndex;

    public NetworkGameReceiver(GameActivity activity, int playerIndex) {
        this.activity = activity;
        this.playerIndex = playerIndex;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        GameActivity gameActivity = this.activity;
        try {
            // The broadcast carries the kind of multiplayer event to handle
            switch (intent.getIntExtra("DialogTypeKey", -1)) {
                // A broadcast without DialogTypeKey also lands here. GameMenuRunnable selector 0
                // is posted only when the online players list is currently added.
                case -1:
                    if (gameActivity.onlinePlayersListDialog != null && gameActivity.onlinePlayersListDialog.isAdded()) {
                        gameActivity.runOnUiThread(new GameMenuRunnable(this, 0));
                        return;
                    }
                    return;
                case 0:
                    // Selector 1 needs both a live connection and an existing list dialog;
                    // otherwise the broadcast is dropped.
                    if (gameActivity.wrapperTorsaNex.getIsConnected() && gameActivity.onlinePlayersListDialog != null) {
                        gameActivity.runOnUiThread(new GameMenuRunnable(this, 1));
                        return;
                    }
                    return;
                case 1:
                    // Selector 2 is posted only when the list exists, but the request dialog below
                    // is shown either way.
                    if (gameActivity.onlinePlayersListDialog != null) {
                        gameActivity.runOnUiThread(new GameMenuRunnable(this, 2));
                    }
                    String playerName = intent.getStringExtra("OnlineUserNameKey");
                    String opponentName = intent.getStringExtra("OpponentPlayerNameKey");
                    boolean localPlayerBlack = intent.getBooleanExtra("IsLocalPlayerSelectedBlackKey", false);
                    // The id arrives as a string. A missing extra makes parseInt(null) throw
                    // NumberFormatException, which the catch at the end turns into a log entry and
                    // finish().
                    int opponentId = Integer.parseInt(intent.getStringExtra("OpponentPlayerNameIdKey"));
                    // The callback carries this receiver so that, when the request dialog invokes
                    // it, it can reach the activity and the shared networkGame.
                    AcceptGameCallback acceptGameCallback = new AcceptGameCallback(this, localPlayerBlack);
                    DialogFragment receivedGameRequestDialog = ReceivedGameRequestDialog.Companion.newInstance(playerName, opponentName, opponentId, localPlayerBlack, acceptGameCallback);
                    receivedGameRequestDialog.show(gameActivity.getSupportFragmentManager(), GameActivity.TAG);
                    return;
                case 2:
                    // The local user is sending a request, so names and ids are placed by the
                    // colour the user chose. Choosing black puts the local username and getPioId()
                    // value in bp and bpId and the opponent in wp and wpId. A missing
                    // OpponentPlayerIdKey is stored as "-1".
                    RequestGame requestGame = new RequestGame();
                    int opponentFlagIndex = intent.getIntExtra("OpponentFlagIndexKey", 0);
                    boolean localUserSelectedBlack = intent.getBooleanExtra("LocalUserSelectedBlackKey", false);
                    if (localUserSelectedBlack) {
                        requestGame.bp = gameActivity.pioCallback.getUsername();
                        requestGame.wp = intent.getStringExtra("OpponentPlayerNameKey");
                        requestGame.bpId = String.valueOf(gameActivity.pioCallback.getPioId());
                        requestGame.wpId = String.valueOf(intent.getIntExtra("OpponentPlayerIdKey", -1));
                    } else {
                        requestGame.bp = intent.getStringExtra("OpponentPlayerNameKey");
                        requestGame.wp = gameActivity.pioCallback.getUsername();
                        requestGame.bpId = String.valueOf(intent.getIntExtra("OpponentPlayerIdKey", -1));
                        requestGame.wpId = String.valueOf(gameActivity.pioCallback.getPioId());
                    }
                    // The request becomes the shared networkGame before the waiting dialog is
                    // shown, so the later rejection and acceptance branches find it.
                    GameActivity.networkGame = new NetworkGame(requestGame, localUserSelectedBlack, this.playerIndex, opponentFlagIndex, false, false);
                    gameActivity.waitingForResponseDialog = WaitingForResponseDialog.Companion.newInstance(new WaitingResponseListener(4));
                    if (gameActivity.waitingForResponseDialog != null) {
                        NetworkGame networkGame = GameActivity.networkGame;
                        if (networkGame != null) {
                            networkGame.setWaiting();
                        }
                        gameActivity.waitingForResponseDialog.show(gameActivity.getSupportFragmentManager(), GameActivity.TAG);
                        return;
                    }
                    return;
                case 3:
                    // Rejection: the waiting dialog is closed and the game leaves the waiting
                    // state but stays set. Then an error dialog is shown whose dismiss callback
                    // reopens the online list.
                    if (gameActivity.waitingForResponseDialog != null) {
                        gameActivity.waitingForResponseDialog.dismiss();
                    }
                    NetworkGame networkGame2 = GameActivity.networkGame;
                    if (networkGame2 != null) {
                        networkGame2.setNotInGameNotWaiting();
                    }
                    final DialogDismissCallback dialogDismissCallback = new DialogDismissCallback(this, 0);
                    new ErrorDialog("Game request rejected", "Player has declined the game request, try another player.", dialogDismissCallback).show(gameActivity.getSupportFragmentManager(), GameActivity.TAG);
                    return;
                case 4:
                    // Acceptance of our own request repeats AcceptGameCallback's setup without the
                    // AcceptGame broadcast, reading the flag array once into flags.
                    if (gameActivity.waitingForResponseDialog != null) {
                        gameActivity.waitingForResponseDialog.dismiss();
                    }
                    NetworkGame networkGame3 = GameActivity.networkGame;
                    if (networkGame3 != null) {
                        networkGame3.setInGame();
                    }
                    if (GameActivity.networkGame != null) {
                        // This is built only after setInGame and only when networkGame is set, so
                        // an acceptance with no game leaves the current GameManager in place.
                        gameActivity.gameManager = new GameManager(gameActivity.gameStateHandler);
                        ((TextView) gameActivity.mWhitePlayerDetails.findViewById(R.id.player_details_player_name_text)).setText(GameActivity.networkGame.getRequestGame().wp);
                        ((TextView) gameActivity.mBlackPlayerDetails.findViewById(R.id.player_details_player_name_text)).setText(GameActivity.networkGame.getRequestGame().bp);
                        String[] flags = gameActivity.getResources().getStringArray(R.array.flagsIndex);
                        int networkFlagIndex = GameActivity.networkGame.getNetworkFlagIndex();
                        int localFlagIndex = GameActivity.networkGame.getLocalFlagIndex();
                        // Out-of-range flag indices fall back to the first flag
                        if (networkFlagIndex < 0 || networkFlagIndex >= flags.length) {
                            networkFlagIndex = 0;
                        }
                        if (localFlagIndex < 0 || localFlagIndex >= flags.length) {
                            localFlagIndex = 0;
                        }
                        if (GameActivity.networkGame.isLocalPlayerBlack()) {
                            ((TextView) gameActivity.mWhitePlayerDetails.findViewById(R.id.player_details_flag_index)).setText(flags[networkFlagIndex]);
                            ((TextView) gameActivity.mBlackPlayerDetails.findViewById(R.id.player_details_flag_index)).setText(flags[localFlagIndex]);
                        } else {
                            ((TextView) gameActivity.mWhitePlayerDetails.findViewById(R.id.player_details_flag_index)).setText(flags[localFlagIndex]);
                            ((TextView) gameActivity.mBlackPlayerDetails.findViewById(R.id.player_details_flag_index)).setText(flags[networkFlagIndex]);
                        }
                        if (gameActivity.gameManager != null) {
                            if (GameActivity.networkGame.isLocalPlayerBlack()) {
                                gameActivity.gameManager.whitePlayerType = 1;
                                gameActivity.gameManager.blackPlayerType = 4;
                            } else {
                                gameActivity.gameManager.whitePlayerType = 4;
                                gameActivity.gameManager.blackPlayerType = 1;
                                gameActivity.mBlackPlayerDetails.findViewById(R.id.activeCheckedBtn).setVisibility(View.VISIBLE);
                                gameActivity.mWhitePlayerDetails.findViewById(R.id.activeCheckedBtn).setVisibility(View.INVISIBLE);
                            }
                        }
                        // Unlike AcceptGameCallback, this branch leaves the give-up item entirely
                        // to GameMenuRunnable selector 3 on the UI thread.
                        if (gameActivity.giveUpAction != null) {
                            Log.d(GameActivity.TAG, "!GIVE UP NOT NULL");
                            gameActivity.runOnUiThread(new GameMenuRunnable(this, 3));
                        }
                        gameActivity.speechEngineToSay();
                        return;
                    }
                    return;
                case 5:
                    // Opponent gave up: the shared game is cleared first. Then both panels, the
                    // player types and the board are reset, and selection and highlighting are
                    // turned off.
                    GameActivity.networkGame = null;
                    // with no game left, there is no game to leave
                    if (gameActivity.snackbar != null) {
                        gameActivity.snackbar.dismiss();
                    }
                    gameActivity.mBlackPlayerDetails.findViewById(R.id.activeCheckedBtn).setVisibility(View.INVISIBLE);
                    gameActivity.mWhitePlayerDetails.findViewById(R.id.activeCheckedBtn).setVisibility(View.INVISIBLE);
                    gameActivity.gameManager.whitePlayerType = 5;
                    gameActivity.gameManager.blackPlayerType = 5;
                    ((TextView) gameActivity.mWhitePlayerDetails.findViewById(R.id.player_details_player_name_text)).setText("NOT SET");
                    ((TextView) gameActivity.mBlackPlayerDetails.findViewById(R.id.player_details_player_name_text)).setText("NOT SET");
                    ((TextView) gameActivity.mWhitePlayerDetails.findViewById(R.id.player_details_flag_index)).setText("");
                    ((TextView) gameActivity.mBlackPlayerDetails.findViewById(R.id.player_details_flag_index)).setText("");
                    // The board is reset and input disabled before updateChessBoard(false) redraws
                    // it.
                    BoardRules.resetBoard(gameActivity.mChessBoard.getBoard());
                    BoardRules.setSelectionEnabled(gameActivity.mChessBoard, false);
                    BoardRules.setHighlightingEnabled(gameActivity.mChessBoard, false);
                    gameActivity.updateChessBoard(false);
                    if (gameActivity.giveUpAction != null) {
                        gameActivity.runOnUiThread(new GameMenuRunnable(this, 4));
                    }
                    // Selector 5 runs on a fresh background thread rather than on the UI thread.
                    new Thread(new GameMenuRunnable(this, 5)).start();
                    // The give-up dialog is created once and kept on the activity. Later
                    // broadcasts reuse it and show it only when it is not already added, so
                    // repeated give-up events do not stack dialogs.
                    if (gameActivity.giveUpDialog == null) {
                        final DialogDismissCallback dialogDismissCallback2 = new DialogDismissCallback(this, 1);
                        gameActivity.giveUpDialog = new ErrorDialog("Opponent has given up", "The opponent has forfeited the game, you win by default.", dialogDismissCallback2);
                        gameActivity.giveUpDialog.show(gameActivity.getSupportFragmentManager(), GameActivity.TAG);
                        return;
                    } else if (!gameActivity.giveUpDialog.isAdded()) {
                        gameActivity.giveUpDialog.show(gameActivity.getSupportFragmentManager(), GameActivity.TAG);
                        return;
                    } else {
                        return;
                    }
                case 6:
                    String moveJson = intent.getStringExtra("MoveInString");
                    // The move arrives as GameMove JSON: origx/origy become the source square and
                    // newx/newy the target. A missing MoveInString makes Gson return null, so the
                    // field access throws and ends in the catch below.
                    GameMove gameMove = new Gson().fromJson(moveJson, GameMove.class);
                    BoardPosition from = new BoardPosition(gameMove.origx, gameMove.origy);
                    BoardPosition to = new BoardPosition(gameMove.newx, gameMove.newy);
                    // The promotion choice is stored on networkHuman before the MoveTask thread
                    // starts, so it is already in place whenever that task runs.
                    gameActivity.networkHuman.setPromoteToStr(gameMove.promoted);
                    new Thread(new MoveTask(this, from, to, 12)).start();
                    return;
                case 7:
                    gameActivity.runOnUiThread(new ReJoinWaitRunnable(this));
                    return;
                case 8:
                    // The closer is posted only while the rejoin dialog is showing, so a dialog
                    // that was built but never shown is left alone.
                    if (gameActivity.waitingForOpponentToReJoin != null && gameActivity.waitingForOpponentToReJoin.isAdded()) {
                        gameActivity.runOnUiThread(new RejoinWaitCloser(22, this));
                        return;
                    }
                    return;
                case 9:
                    // Reconnection: after the toast, the activity hands result code 6 to its
                    // caller and closes.
                    LoadingToast.show("Please wait...", "Updating connection", gameActivity);
                    gameActivity.setResult(6);
                    gameActivity.finish();
                    return;
                case 10:
                    // The whole intent is handed to EmojiToastTask on the UI thread.
                    gameActivity.runOnUiThread(new EmojiToastTask(this, intent, 20, false));
                    return;
                // Unknown event types are ignored.
                default:
                    return;
            }
        } catch (Exception e) {
            Log.e(GameActivity.TAG, e.getMessage());
            gameActivity.finish();
        }
    }
}
