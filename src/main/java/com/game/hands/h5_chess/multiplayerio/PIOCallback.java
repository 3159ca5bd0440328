/*
 * Receives connection events and incoming messages from the multiplayer service and turns them
 * into local state and broadcasts for the game screen. handleMessage dispatches on the message
 * type: join and left messages maintain onlinePlayers, keyed by the service's numeric player id.
 * Private messages carry Base64 JSON holding emoji or moves, and public messages carry JSON game
 * negotiation commands. The local id and flag are learned from the first ping, join or request
 * that names this username, so setUsername must run before messages arrive. Reactions go out as
 * local broadcasts or calls on the hosting GameActivity, and the current game lives in the static
 * GameActivity.networkGame, which this class reads and replaces.
 */
package com.game.hands.h5_chess.multiplayerio;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.game.hands.h5_chess.GameActivity;
import com.game.hands.h5_chess.multiplayermodels.EmojMessage;
import com.game.hands.h5_chess.multiplayermodels.GameMove;
import com.game.hands.h5_chess.multiplayermodels.GenericRequest;
import com.game.hands.h5_chess.multiplayermodels.RequestGame;
import com.google.gson.Gson;
import com.torsanex.Message;

import util.DialogHelper;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Callback will receive messages and errors from Player.IO
 */
public class PIOCallback implements ITorsaNexCallback {

    /**
     * Uses the fully qualified class name as the log tag.
     */
    private static final String TAG = PIOCallback.class.getName();

    /**
     * Matched against Message.messageType in handleMessage; the "ping" type is matched there as a
     * literal instead of a constant.
     */
    private static final String MSG_TYPE_JOIN = "join";
    private static final String MSG_TYPE_LEFT = "left";
    private static final String MSG_TYPE_PRIVATE = "private";
    private static final String MSG_TYPE_MSG = "msg";
    private static final String MSG_TYPE_PUBLIC = "public";

    /**
     * Serves as the context for LocalBroadcastManager and is cast to GameActivity on the join,
     * left and game request paths, so it must be a GameActivity for those messages.
     */
    private Activity activity;
    /**
     * Compared against player names in messages to recognise the local player's own entries; stays
     * null until setUsername is called.
     */
    private String username;
    /**
     * Keyed by the service-assigned player id: join adds or replaces an entry, left removes one,
     * and resetPIO clears them all.
     */
    private Hashtable<Integer, OPInfo> onlinePlayers = new Hashtable<Integer, OPInfo>();

    /**
     * Refreshed after each change to onlinePlayers whenever it has been set; it may be null.
     */
    private OnlinePlayersListDialog onlinePlayersListDialog;

    /**
     * -1 means the local id is not known yet. Ping, join and public messages assign it only while
     * it is still -1, so the first message that identifies this username wins.
     */
    volatile private int pioId = -1;  //This application's id per PIO
    /**
     * Set only from the flag value of the local player's own join message; it stays -1 if the id
     * was learned first from a ping or a request. It is passed to every NetworkGame as the local
     * flag.
     */
    private int localFlagId = -1;

    /**
     * Either may be null; exceptions they throw are logged and not rethrown.
     */
    private Callable<Void> successCallable, errorCallable;

    public PIOCallback(Activity activity, Callable<Void> successCallable, Callable<Void> errorCallable) {
        this.activity = activity;
        this.successCallable = successCallable;
        this.errorCallable = errorCallable;
    }

    /**
     * Returns the live table, so callers see later joins and leaves.
     */
    public Hashtable<Integer, OPInfo> getOnlinePlayers() {
        return onlinePlayers;
    }

    public OnlinePlayersListDialog getOnlinePlayersListDialog() {
        return onlinePlayersListDialog;
    }

    /**
     * Synchronized together with setPioId, on top of the volatile field.
     */
    @Override
    public synchronized int getPioId() {
        return pioId;
    }

    /**
     * Counts the local player too, once its own join message has been stored.
     */
    public int getTotalNumberOfOnlinePlayers() {
        return onlinePlayers.size();
    }

    public String getUsername() {
        return username;
    }

    /**
     * Runs the success callable, if one was given, once the connection is up.
     */
    @Override
    public void handleConnectionSuccess() {
        //If connection success successfully
        if (successCallable != null) try {
            successCallable.call();
        } catch (Exception e) {
            // A failing callable does not stop the connection from being used.
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Only the player list is cleared; pioId, localFlagId and the current game are kept.
     */
    @Override
    public void handleDisconnect() {
        resetPIO();
    }

    @Override
    public void handleError() {
        // Clears the list before broadcasting dialog type -1, and only then runs the error
        // callable.
        resetPIO();
        Intent oppInfoIntent = new Intent("ACTION.SHOW.A.DIALOG.CHESS.H5");
        oppInfoIntent.putExtra("DialogTypeKey", -1);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(oppInfoIntent);

        if (errorCallable != null) try {
            errorCallable.call();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    public void handleMessage(Message m) {

        Gson gson;
        GenericRequest r;
        // Message types not listed below are ignored.
        switch (m.messageType) {
            // Value 0 is the sender's id and value 1 is its name. A ping is used only to learn the
            // local id while it is unknown.
            case "ping":
                if (getPioId() == -1) {
                    if (username.compareTo((String) m.getValue(1)) == 0) {
                        setPioId(m.getInt(0));
                        Log.d(TAG, "Setting pioID via ping: " + getPioId());
                    } else
                        Log.d(TAG, "Ping from other user");
                }
                break;
            case MSG_TYPE_JOIN:
                // Join values: 0 is the id, 1 the name, 2 the flag index, and 3 to 5 further
                // numbers, all sent as strings. Integer.parseInt throws NumberFormatException if
                // any of them is not numeric.
                int pid = m.getInt(0);
                Log.d(TAG, "Join message");
                if (getPioId() == -1 && username.compareTo((String) m.getValue(1)) == 0) {
                    setPioId(pid);
                    localFlagId = Integer.parseInt((String) m.getValue(2));
                    Log.d(TAG, "My pioId set: " + getPioId() + " flag id: " + localFlagId);
                }
                // The fourth and fifth OPInfo arguments are always zero here; only values 2 to 5
                // come from the message.
                OPInfo joinedPlayer = new OPInfo((String) m.getValue(1), Integer.parseInt((String) m.getValue(2)),
                        0, 0, Integer.parseInt((String) m.getValue(3)),
                        Integer.parseInt((String) m.getValue(4)),
                        Integer.parseInt((String) m.getValue(5)));

                // Marks the entry as the local player's own by exact name equality.
                if (username.compareTo((String) m.getValue(1)) != 0)
                    joinedPlayer.setThisIsMe(false);
                else
                    joinedPlayer.setThisIsMe(true);
                // put replaces any earlier entry stored under the same id.
                onlinePlayers.put(pid, joinedPlayer);
                ((GameActivity) activity).announcePlayerEntryOrExit(joinedPlayer.getName(), true);
                if (onlinePlayersListDialog != null)
                    onlinePlayersListDialog.updateThePlayersList();

                // Dumps the whole table to the debug log on every join.
                for (Map.Entry<Integer, OPInfo> entry : onlinePlayers.entrySet()) {
                    Log.d(TAG, "Online players: ID = " + entry.getKey() + "\n Value = " + entry.getValue().getName() + "\n");
                }
                // If the opponent of the running game rejoined, move its entry to the new id
                if (GameActivity.networkGame != null && GameActivity.networkGame.isInGame()) {
                    // A local black player's opponent is white. Example: the opponent "ann" had
                    // wpId "12" and rejoins as 17, so entry 12 is removed, wpId becomes "17", and
                    // the old OPInfo is stored under 17 in place of the entry just put there.
                    if (GameActivity.networkGame.isLocalPlayerBlack()) {
                        if (GameActivity.networkGame.getRequestGame().wp.compareTo((String) m.getValue(1)) == 0) {
                            OPInfo whitePlayerOldEntry = onlinePlayers.remove(Integer.parseInt(GameActivity.networkGame.getRequestGame().wpId));
                            // The request keeps ids as decimal strings, so the new int id is
                            // converted back.
                            GameActivity.networkGame.getRequestGame().wpId = m.getInt(0) + "";
                            if (whitePlayerOldEntry != null) {
                                onlinePlayers.put(m.getInt(0), whitePlayerOldEntry);
                                if (onlinePlayersListDialog != null)
                                    onlinePlayersListDialog.updateThePlayersList();
                            }
                            // Dialog type 8 is broadcast even when no old entry was found to move.
                            Intent oppInfoIntent = new Intent("ACTION.SHOW.A.DIALOG.CHESS.H5");
                            oppInfoIntent.putExtra("DialogTypeKey", 8);
                            oppInfoIntent.putExtra("OpponentPlayerNameKey", GameActivity.networkGame.getRequestGame().wp);
                            oppInfoIntent.putExtra("OpponentPlayerNameIdKey", m.getInt(0));
                            LocalBroadcastManager.getInstance(activity).sendBroadcast(oppInfoIntent);
                        }
                    } else {
                        if (GameActivity.networkGame.getRequestGame().bp.compareTo((String) m.getValue(1)) == 0) {
                            OPInfo blackPlayerOldEntry = onlinePlayers.remove(Integer.parseInt(GameActivity.networkGame.getRequestGame().bpId));
                            GameActivity.networkGame.getRequestGame().bpId = m.getInt(0) + "";
                            if (blackPlayerOldEntry != null) {
                                onlinePlayers.put(m.getInt(0), blackPlayerOldEntry);
                                if (onlinePlayersListDialog != null)
                                    onlinePlayersListDialog.updateThePlayersList();
                            }
                            Intent oppInfoIntent = new Intent("ACTION.SHOW.A.DIALOG.CHESS.H5");
                            oppInfoIntent.putExtra("DialogTypeKey", 8);
                            oppInfoIntent.putExtra("OpponentPlayerNameKey", GameActivity.networkGame.getRequestGame().bp);
                            oppInfoIntent.putExtra("OpponentPlayerNameIdKey", m.getInt(0));
                            LocalBroadcastManager.getInstance(activity).sendBroadcast(oppInfoIntent);
                        }
                    }
                }
                break;
            case MSG_TYPE_LEFT:
                // remove returns null when the id is not in the table.
                OPInfo playerLeftInfo = onlinePlayers.remove(m.getInt(0));
                // The id may be missing from the list, e.g. after a disconnect cleared it
                if (playerLeftInfo != null)
                    ((GameActivity) activity).announcePlayerEntryOrExit(playerLeftInfo.getName(), false);
                // The dialog refresh runs even when nothing was removed.
                if (onlinePlayersListDialog != null)
                    onlinePlayersListDialog.updateThePlayersList();
                // Tell the game when the opponent left
                if (GameActivity.networkGame != null && GameActivity.networkGame.isInGame()) {
                    if (GameActivity.networkGame.isLocalPlayerBlack()) {
                        // Matched by numeric id, while join matches by name. After a rejoin has
                        // moved wpId to the new id, a leave of the old id no longer matches here.
                        if (Integer.parseInt(GameActivity.networkGame.getRequestGame().wpId) == m.getInt(0)) {
                            android.content.Intent oppInfoIntent = new Intent("ACTION.SHOW.A.DIALOG.CHESS.H5");
                            oppInfoIntent.putExtra("DialogTypeKey", 7);
                            oppInfoIntent.putExtra("OpponentPlayerNameKey", GameActivity.networkGame.getRequestGame().wp);
                            oppInfoIntent.putExtra("OpponentPlayerNameIdKey", m.getInt(0));
                            LocalBroadcastManager.getInstance(activity).sendBroadcast(oppInfoIntent);
                        }
                    } else {
                        if (Integer.parseInt(GameActivity.networkGame.getRequestGame().bpId) == m.getInt(0)) {
                            android.content.Intent oppInfoIntent = new Intent("ACTION.SHOW.A.DIALOG.CHESS.H5");
                            oppInfoIntent.putExtra("DialogTypeKey", 7);
                            oppInfoIntent.putExtra("OpponentPlayerNameKey", GameActivity.networkGame.getRequestGame().bp);
                            oppInfoIntent.putExtra("OpponentPlayerNameIdKey", m.getInt(0));
                            LocalBroadcastManager.getInstance(activity).sendBroadcast(oppInfoIntent);
                        }
                    }
                }
                break;
            case MSG_TYPE_MSG:
                // Messages of this type are only logged.
                Log.d(TAG, m.getInt(0) + " " + (String) m.getValue(1));
                break;
            case MSG_TYPE_PRIVATE:
                // Value 1 holds Base64 text whose decoded bytes are UTF-8 JSON.
                byte[] decoded = Base64.decode((String) m.getValue(1), Base64.DEFAULT);
                try {
                    // UTF-8 is a charset every Java platform must support, so the catch below does
                    // not fire for this name.
                    String payloadJsonString = new String(decoded, "UTF-8");
                    Log.d(TAG, m.getInt(0) + " " + "\n" + payloadJsonString);

                    // Checked by substring, not by parsing. A payload containing both markers goes
                    // through both the emoji branch and the move branch.
                    if (payloadJsonString.contains("PrivateEmoji")) {
                        Intent oppInfoIntent = new Intent("ACTION.SHOW.A.DIALOG.CHESS.H5");
                        oppInfoIntent.putExtra("DialogTypeKey", 10);
                        EmojMessage emojMessage = new Gson().fromJson(payloadJsonString, EmojMessage.class);
                        oppInfoIntent.putExtra("EmojiText", emojMessage.emoji);
                        LocalBroadcastManager.getInstance(activity)
                                .sendBroadcast(oppInfoIntent);
                    }

                    // The break leaves the switch case when the payload does not mention the
                    // GameMove class name.
                    if (!payloadJsonString.contains(GameMove.class.getSimpleName()))
                        break;
                    else {
                        GameMove move = new Gson().fromJson(payloadJsonString, GameMove.class);

                        Intent oppInfoIntent = new Intent("ACTION.SHOW.A.DIALOG.CHESS.H5");
                        oppInfoIntent.putExtra("DialogTypeKey", 6);

                        // Receivers get the raw JSON string with dialog type 6 and parse it
                        // themselves.
                        oppInfoIntent.putExtra("MoveInString", payloadJsonString);
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(oppInfoIntent);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            case MSG_TYPE_PUBLIC:
                Log.d(TAG, m.getInt(0) + " " + (String) m.getValue(1));
                Log.d(TAG, "App thinks it's ID is = " + getPioId());
                // Public messages are seen by everyone, including the sender, so the local
                // player's own messages are dropped here.
                if (m.getInt(0) == getPioId()) {
                    return;
                }
                // A bare "ping" text, in any letter case, is not JSON and is dropped here.
                if (((String) m.getValue(1)).compareToIgnoreCase("ping") == 0) {//Will be handled by ping position
                    return;
                }

                gson = new Gson();
                try {
                    // Anything Gson cannot map to GenericRequest is logged and dropped.
                    r = gson.fromJson((String) m.getValue(1), GenericRequest.class);
                } catch (Exception e) {
                    Log.e(TAG, "Can't pass message to json type");
                    return;
                }

                // While the id is unknown, the four negotiation commands can supply it. Example:
                // username "bob", r.bp "bob" and r.bpId "5" give pioId 5.
                if (getPioId() == -1) {
                    Log.d(TAG, "pioId NOT set!, will obtain or try re-starting");
                    switch (r.command) {
                        case "RequestGame":
                        case "AcceptGame":
                        case "RejectGame":
                        case "GiveUp":
                            if (r.bp.compareTo(getUsername()) == 0) {
                                setPioId(Integer.parseInt(r.bpId));
                            } else if (r.wp.compareTo(getUsername()) == 0) {
                                setPioId(Integer.parseInt(r.wpId));
                            }
                            // Neither side of the request is this user, so dialog type 9 is
                            // broadcast and the message is dropped.
                            if (getPioId() == -1) {
                                Log.e(TAG, "Tried to get id from message, did not work");

                                android.content.Intent oppInfoIntent = new Intent("ACTION.SHOW.A.DIALOG.CHESS.H5");
                                oppInfoIntent.putExtra("DialogTypeKey", 9);
                                LocalBroadcastManager.getInstance(activity).sendBroadcast(oppInfoIntent);
                                return;
                            }
                            Log.d(TAG, "Tried to get id from message, id obtained");
                            break;
                        // Other commands are dropped until the local id is known.
                        default:
                            return;
                    }
                }

                // Only requests where one side carries the local id pass. Example: with pioId 5,
                // wpId "3" and bpId "5", the request goes on.
                if (Integer.parseInt(r.wpId) != getPioId() && Integer.parseInt(r.bpId) != getPioId()) {
                    //Not for this
                    Log.d(TAG, "Message not for me!");
                    return;
                }

                // The sender id comes from Player.IO; it has to belong to the other player named in the request
                if (!isSentByOpponent(m.getInt(0), r)) {
                    Log.d(TAG, "Message sender does not match the opponent");
                    return;
                }

                // Commands other than these four are ignored.
                switch (r.command) {
                    case "RequestGame":

                        // While a game is running, a new request is answered automatically. The
                        // user sees a dialog naming the requester, and a RejectGame command goes
                        // out on ACTION.PLAYER.IO.MSG for whatever listener sends it to the other
                        // side.
                        if (GameActivity.networkGame != null && GameActivity.networkGame.isInGame()) {
                            if (r.bp.equals(username)) {
                                DialogHelper.showDialog(activity, "Game Request: received from: " + r.wp + " (Automatically rejected since you are in a game).");
                            } else if (r.wp.equals(username)) {
                                DialogHelper.showDialog(activity, "Game Request: received from: " + r.bp + " (Automatically rejected since you are in a game).");
                            }
                            Log.d(TAG, "GameRequest: - IsInGameThough so rejecting!");
                            android.content.Intent oppInfoIntent;
                            oppInfoIntent = new Intent("ACTION.PLAYER.IO.MSG");
                            oppInfoIntent.putExtra("CommandKey", "RejectGame");
                            if (r.wp.equals(username)) {
                                oppInfoIntent.putExtra("OpponentPlayerNameKey", r.bp);
                                // This extra carries the id as an int, while the incoming request
                                // dialog below sends OpponentPlayerNameIdKey as a string, so each
                                // receiver must read the matching type.
                                oppInfoIntent.putExtra("OpponentPlayerIdKey", Integer.parseInt(r.bpId));

                            } else if (r.bp.equals(username)) {
                                oppInfoIntent.putExtra("OpponentPlayerNameKey", r.wp);
                                oppInfoIntent.putExtra("OpponentPlayerIdKey", Integer.parseInt(r.wpId));
                            }
                            LocalBroadcastManager.getInstance(activity).sendBroadcast(oppInfoIntent);
                        } else if (GameActivity.networkGame != null && GameActivity.networkGame.isWaitingForResponseToGameRequest()) {
                            Log.d(TAG, "GameRequest: - IsWaitingForGameThough so rejecting!");

                            if (r.bp.equals(username)) {
                                DialogHelper.showDialog(activity, "Game Request received from: " + r.wp + " (Automatically rejected since you are requesting your own game).");
                            } else if (r.wp.equals(username)) {
                                DialogHelper.showDialog(activity, "Game Request received from: " + r.bp + " (Automatically rejected since you are requesting your own game).");
                            }

                            android.content.Intent oppInfoIntent;
                            oppInfoIntent = new Intent("ACTION.PLAYER.IO.MSG");
                            oppInfoIntent.putExtra("CommandKey", "RejectGame");
                            if (r.wp.equals(username)) {
                                oppInfoIntent.putExtra("OpponentPlayerNameKey", r.bp);
                                oppInfoIntent.putExtra("OpponentPlayerIdKey", Integer.parseInt(r.bpId));
                            } else if (r.bp.equals(username)) {
                                oppInfoIntent.putExtra("OpponentPlayerNameKey", r.wp);
                                oppInfoIntent.putExtra("OpponentPlayerIdKey", Integer.parseInt(r.wpId));
                            }
                            LocalBroadcastManager.getInstance(activity).sendBroadcast(oppInfoIntent);
                        } else {
                            // Otherwise dialog type 1 asks the user. The NetworkGame is created
                            // here, before any answer, from a copy of the request, and names are
                            // compared after trimming.
                            android.content.Intent oppInfoIntent = new Intent("ACTION.SHOW.A.DIALOG.CHESS.H5");
                            oppInfoIntent.putExtra("DialogTypeKey", 1);
                            oppInfoIntent.putExtra("OnlineUserNameKey", username);
                            if (r.wp.trim().equals(username.trim())) {
                                oppInfoIntent.putExtra("OpponentPlayerNameKey", r.bp);
                                oppInfoIntent.putExtra("OpponentPlayerNameIdKey", r.bpId);
                                oppInfoIntent.putExtra("IsLocalPlayerSelectedBlackKey", false);
                                RequestGame rr = new RequestGame();
                                rr.wp = r.wp;
                                rr.bp = r.bp;
                                rr.wpId = r.wpId;
                                rr.bpId = r.bpId;
                                // The opponent's flag comes from the online list. A placeholder
                                // named "Unknown" with flag 0 is used when the opponent is not
                                // listed.
                                OPInfo ei2 = onlinePlayers.get(Integer.parseInt(rr.bpId));
                                if (ei2 == null)
                                    ei2 = new OPInfo("Unknown", 0,
                                            0, 0, 0, 0, 0);
                                // The boolean after the request copy mirrors the
                                // IsLocalPlayerSelectedBlackKey extra set above.
                                GameActivity.networkGame = new NetworkGame(rr, false,
                                        localFlagId, ei2.getFlagIndex(),
                                        false, false);
                            } else if (r.bp.trim().equals(username.trim())) {
                                oppInfoIntent.putExtra("OpponentPlayerNameKey", r.wp);
                                oppInfoIntent.putExtra("OpponentPlayerNameIdKey", r.wpId);
                                oppInfoIntent.putExtra("IsLocalPlayerSelectedBlackKey", true);
                                RequestGame rr = new RequestGame();
                                rr.wp = r.wp;
                                rr.bp = r.bp;
                                rr.wpId = r.wpId;
                                rr.bpId = r.bpId;
                                OPInfo ei2 = onlinePlayers.get(Integer.parseInt(rr.wpId));
                                if (ei2 == null)
                                    ei2 = new OPInfo("Unknown", 0, 0,
                                            0, 0, 0, 0);
                                GameActivity.networkGame = new NetworkGame(rr, true,
                                        localFlagId, ei2.getFlagIndex(),
                                        false, false);
                            } else
                                break;
                            // Reached only when one side of the request is this user; otherwise
                            // the break above skips the broadcast and the announcement.
                            LocalBroadcastManager.getInstance(activity).sendBroadcast(oppInfoIntent);
                            ((GameActivity) activity).announceIncomingGameRequest();
                        }

                        break;
                    case "AcceptGame":

                        // An accept counts only when there is no game object yet or when the local
                        // player is still waiting for an answer.
                        if (GameActivity.networkGame != null && GameActivity.networkGame.isInGame()) {
                            return;
                        } else if (GameActivity.networkGame != null && !GameActivity.networkGame.isWaitingForResponseToGameRequest()) {
                            return;
                        }

                        // Copies only the four player fields into a fresh RequestGame.
                        RequestGame rr = new RequestGame();
                        rr.bp = r.bp;
                        rr.wp = r.wp;
                        rr.bpId = r.bpId;
                        rr.wpId = r.wpId;

                        OPInfo ei22 = null;
                        // When neither side matches the username, networkGame is left as it was,
                        // yet dialog type 4 and the announcement below still go out.
                        if (rr.wp.equals(username)) {
                            ei22 = onlinePlayers.get(Integer.parseInt(rr.bpId));
                            if (ei22 == null)
                                ei22 = new OPInfo("Unknown", 0, 0, 0, 0, 0, 0);
                            GameActivity.networkGame = new NetworkGame(rr,
                                    false, localFlagId, ei22.getFlagIndex(),
                                    false, false);
                        } else if (r.bp.equals(username)) {
                            ei22 = onlinePlayers.get(Integer.parseInt(rr.wpId));
                            if (ei22 == null)
                                ei22 = new OPInfo("Unknown", 0, 0, 0, 0, 0, 0);
                            GameActivity.networkGame = new NetworkGame(rr,
                                    true, localFlagId, ei22.getFlagIndex(),
                                    false, false);
                        }
                        android.content.Intent oppInfoIntent = new Intent("ACTION.SHOW.A.DIALOG.CHESS.H5");
                        oppInfoIntent.putExtra("DialogTypeKey", 4);
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(oppInfoIntent);
                        ((GameActivity) activity).announceIncomingGameAccepted();
                        break;
                    case "RejectGame":

                        // A reject is ignored unless there is no game object or the local player
                        // is waiting for an answer.
                        if (GameActivity.networkGame != null && !GameActivity.networkGame.isWaitingForResponseToGameRequest()) {
                            return;
                        }
                        android.content.Intent oppInfoIntent3 = new Intent("ACTION.SHOW.A.DIALOG.CHESS.H5");
                        oppInfoIntent3.putExtra("DialogTypeKey", 3);
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(oppInfoIntent3);
                        ((GameActivity) activity).announceIncomingGameRejected();

                        break;
                    case "GiveUp":
                        // A give-up is acted on only during a running game, with dialog type 5.
                        if (GameActivity.networkGame == null || !GameActivity.networkGame.isInGame()) {
                            Log.d(TAG, "GiveUp stopped");
                            return;
                        } else {
                            android.content.Intent oppInfoIntent22 = new Intent("ACTION.SHOW.A.DIALOG.CHESS.H5");
                            oppInfoIntent22.putExtra("DialogTypeKey", 5);
                            LocalBroadcastManager.getInstance(activity).sendBroadcast(oppInfoIntent22);
                            ((GameActivity) activity).announceIncomingGameGiveUp();
                        }
                        break;
                }

                break;
        }
    }

    /**
     * Clears only the player list; pioId, localFlagId and GameActivity.networkGame are left as
     * they are.
     */
    public void resetPIO() {
        onlinePlayers.clear();
    }

    /**
     * The opponent is the side whose trimmed name is not this username; if neither side matches,
     * it is wp. The sender must be listed under senderId with that name. Example: username "bob",
     * wp "ann", bp "bob", sender 3 listed as "ann " gives true, while an unlisted sender gives
     * false.
     */
    private boolean isSentByOpponent(int senderId, GenericRequest r) {
        if (username == null || r.wp == null || r.bp == null)
            return false;
        String opponentName = r.wp.trim().equals(username.trim()) ? r.bp : r.wp;
        OPInfo senderInfo = onlinePlayers.get(senderId);
        return senderInfo != null && senderInfo.getName() != null
                && senderInfo.getName().trim().equals(opponentName.trim());
    }

    /**
     * Lets a list dialog receive refreshes after player changes; passing null stops them.
     */
    public void setOnlinePlayersListDialog(OnlinePlayersListDialog onlinePlayersListDialog) {
        this.onlinePlayersListDialog = onlinePlayersListDialog;
    }

    /**
     * Setting -1 makes the ping, join and request paths look up the local id again.
     */
    public synchronized void setPioId(int pioId) {
        this.pioId = pioId;
    }

    /**
     * Must be set before messages arrive, since every handler compares names against it.
     */
    public void setUsername(String username) {
        this.username = username;
    }
}
