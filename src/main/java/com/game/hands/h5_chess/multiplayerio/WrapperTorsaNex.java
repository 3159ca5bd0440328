/*
 * Connects in two stages: it authenticates a client, then joins a room with the player's name,
 * flag index and stored win, loss and draw counts. Only a successful room join makes the
 * connection field non-null, and every send checks that field first. Outgoing commands come in
 * through a local broadcast receiver and are serialized with Gson. They go out on short-lived
 * threads, either to the whole room or Base64-encoded to one player id. Incoming messages reach
 * the callback through a fixed thread pool, and connection state is published through a LiveData
 * fed by room and network callbacks.
 */
package com.game.hands.h5_chess.multiplayerio;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.game.hands.h5_chess.ChessH5App;
import com.game.hands.h5_chess.GameActivity;
import com.game.hands.h5_chess.database.OnlinePlayerStats;
import com.game.hands.h5_chess.multiplayermodels.AcceptGame;
import com.game.hands.h5_chess.multiplayermodels.EmojMessage;
import com.game.hands.h5_chess.multiplayermodels.GameMove;
import com.game.hands.h5_chess.multiplayermodels.GiveUp;
import com.game.hands.h5_chess.multiplayermodels.RejectGame;
import com.game.hands.h5_chess.multiplayermodels.RequestGame;
import com.google.gson.Gson;
import com.torsanex.Callback;
import com.torsanex.Client;
import com.torsanex.Connection;
import com.torsanex.DisconnectListener;
import com.torsanex.ErrorCode;
import com.torsanex.Message;
import com.torsanex.MessageListener;
import com.torsanex.TorsaNex;
import com.torsanex.TorsaNexError;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Bridges local broadcasts with ACTION_SEND_PIO_MESSAGE to a TorsaNex room connection, turning
 * each command into a JSON message. Incoming room messages and connection changes are passed to an
 * ITorsaNexCallback. Creating an instance starts the database read and the connect sequence at
 * once.
 */
public class WrapperTorsaNex {

    /**
     * Used both as a COMMAND_KEY value, which selects the ping case of the receiver, and as a
     * message body or type on the wire.
     */
    public static final String PING = "ping";
    /**
     * Extra keys the receiver reads from each command intent; a sender must put its values under
     * exactly these strings.
     */
    public static final String LOCAL_USER_SELECTED_BLACK_KEY = "LocalUserSelectedBlackKey";
    public static final String COMMAND_KEY = "CommandKey";
    public static final String OPPONENT_PLAYER_NAME_KEY = "OpponentPlayerNameKey";
    public static final String OPPONENT_PLAYER_ID_KEY = "OpponentPlayerIdKey";
    public static final String OPPONENT_FLAG_INDEX_KEY = "OpponentFlagIndexKey";
    /**
     * The only action the receiver's filter admits, so each command must be broadcast through the
     * same app's LocalBroadcastManager with this action.
     */
    public static final String ACTION_SEND_PIO_MESSAGE = "ACTION.PLAYER.IO.MSG";

    static final String TAG = WrapperTorsaNex.class.getName();
    /** Where error reports go; runs and tests point the chessh5.stats.server property at this machine. */
    static final String STATS_SERVER = System.getProperty("chessh5.stats.server", "https://stats.example");
    private static final String MSG_TYPE_JOIN = "join";
    private static final String MSG_TYPE_LEFT = "left";
    /**
     * Type of the single message sent on a new room connection, with PING as its body.
     */
    private static final String MSG_TYPE_MSG = "msg";
    /**
     * Room-wide type, used for game requests, accepts, rejects and give-ups; moves and emojis go
     * to one player id under the private type instead.
     */
    private static final String MSG_TYPE_PUBLIC = "public";
    private static final String MSG_TYPE_PRIVATE = "private";
    private static final String gameId = "YOUR_TORSANEX_GAME_ID";
    private static final String roomId = "mainroom";
    private static final String roomType = "Chat";
    /**
     * Key of the one entry in the authentication map, whose value is the local user's name.
     */
    private static final String userId = "userId";
    /**
     * Join-data keys for the name and flag index; the stats go under the literal keys Wins, Losses
     * and Draws.
     */
    private static final String joinDataNameKey = "name";

    private static final int MAX_RETRY_COUNTER = 3;
    private static final String connectionId = "public";
    private static final String joinFlagIndexKey = "flagIndex";
    private int connectionCounter = 0;
    Client mClient;
    Connection connection;
    /**
     * Holds Boolean values posted from library and network callback threads; postValue hands them
     * to the main thread, and if several are posted before it runs, observers see only the latest.
     */
    MutableLiveData isCurrentlyConnected = new MutableLiveData();
    ITorsaNexCallback torsaNexCallback;
    /**
     * One thread per processor, e.g. 8 threads on an 8-core device. Incoming messages are handled
     * here rather than on the thread that delivered them, so with more than one thread two
     * messages can be handled at the same time or out of arrival order.
     */
    ExecutorService executorService =
            Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
    private String localUserName;
    private Gson gson;
    private LocalBroadcastManager localBroadcastManager;
    /** The command receiver, the network callback and its manager: what release gives back. */
    private BroadcastReceiver receiver;
    private ConnectivityManager.NetworkCallback networkCallback;
    private ConnectivityManager connectivityManager;
    /**
     * Null until the background database read finishes, and reset to null at each
     * updateScoresFromDB; written on a worker thread and read by the authentication success
     * callback.
     */
    List<OnlinePlayerStats> onlinePlayerStatsList = null;

    /**
     * True only with a non-null connection whose connected flag is set, so false before the room
     * join, after an error and after a disconnect.
     */
    public boolean getIsConnected(){
        return connection!=null && connection.connected;
    }

    /**
     * The database read starts first, so it has the whole authentication round trip to finish. The
     * receiver is registered before init starts connecting; commands broadcast before the room
     * join are dropped by the connected check in the send helpers.
     */
    private WrapperTorsaNex(Activity activity, String localUserName, int localUserFlagIndex, ITorsaNexCallback torsaNexCallback){
        updateScoresFromDB(activity);
        gson = new Gson();
        this.localUserName = localUserName;
        this.torsaNexCallback = torsaNexCallback;
        localBroadcastManager = LocalBroadcastManager.getInstance(activity);
        localBroadcastManager.registerReceiver(receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter only admits this action, so getAction is non-null here and the check
                // always passes for this receiver.
                if (intent.getAction().equals(ACTION_SEND_PIO_MESSAGE)) {
                    String finalJsonCommand = "";

                        // The callback is used before the command is checked, so torsaNexCallback
                        // must be non-null whenever this action is broadcast.
                        int myId = torsaNexCallback.getPioId();

                        // Missing extras give a null name, an opponent id of -1 (sent as "-1"),
                        // and false for the black flag, meaning the local user plays white.
                        String name = intent.getStringExtra(OPPONENT_PLAYER_NAME_KEY);
                        int id = intent.getIntExtra(OPPONENT_PLAYER_ID_KEY,-1);
                        String commandType = intent.getStringExtra(COMMAND_KEY);
                        boolean iWasSelectedBlack = intent.getBooleanExtra(LOCAL_USER_SELECTED_BLACK_KEY, false);


                        // Returns without sending anything; a non-null command that matches no
                        // case also falls through the switch and sends nothing.
                        if (commandType == null) {
                            Log.e(TAG, "Error" + " " + "commandType is null!");
                            return;
                        }

                        switch (commandType) {
                            case PING:
                                sendPioMessage("ping", PING);
                                break;

                            case "RequestGame":
                                finalJsonCommand = "";
                                RequestGame requestGame = new RequestGame();

                                // Maps the two players to colours. E.g. local "A" with id 5 picked
                                // black against opponent "B" with id 9 gives bp=A, bpId=5, wp=B,
                                // wpId=9; with the flag false the pairs swap.
                                if (iWasSelectedBlack) {
                                    requestGame.bp = localUserName;
                                    requestGame.bpId = String.valueOf(myId);
                                    requestGame.wp = name;
                                    requestGame.wpId = String.valueOf(id);
                                } else {
                                    requestGame.bp = name;
                                    requestGame.bpId = String.valueOf(id);
                                    requestGame.wp = localUserName;
                                    requestGame.wpId = String.valueOf(myId);
                                }

                                // Opponent flag index is -1 when the extra is absent; manual
                                // promotion and board rotation are both passed as false.
                                int opponentFlagIndex = intent.getIntExtra(OPPONENT_FLAG_INDEX_KEY, -1);
                                boolean assumeManualPromotion = false;
                                boolean assumeRotateBoard = false;

                                // Built from the same RequestGame object that is serialized and
                                // sent just below.
                                new NetworkGame(
                                        requestGame,
                                        iWasSelectedBlack,
                                        localUserFlagIndex,
                                        opponentFlagIndex,
                                        assumeManualPromotion,
                                        assumeRotateBoard
                                        );

                                finalJsonCommand = gson.toJson(requestGame);
                                Log.d(TAG, "Json Msg: " + finalJsonCommand);
                                // Sent as plain JSON to the whole room, unlike moves and emojis,
                                // which are encoded and sent to one player.
                                sendPioMessage(finalJsonCommand, MSG_TYPE_PUBLIC);

                                break;

                            case "AcceptGame":
                                finalJsonCommand = "";
                                AcceptGame acceptGame = new AcceptGame();

                                // Same colour mapping as in RequestGame, so each side's name and
                                // id stay paired.
                                if (iWasSelectedBlack) {
                                    acceptGame.bp = localUserName;
                                    acceptGame.bpId = String.valueOf(myId);
                                    acceptGame.wp = name;
                                    acceptGame.wpId = String.valueOf(id);
                                } else {
                                    acceptGame.bp = name;
                                    acceptGame.bpId = String.valueOf(id);
                                    acceptGame.wp = localUserName;
                                    acceptGame.wpId = String.valueOf(myId);
                                }

                                finalJsonCommand = gson.toJson(acceptGame);
                                Log.d(TAG, "Json Msg: " + finalJsonCommand);
                                sendPioMessage(finalJsonCommand, MSG_TYPE_PUBLIC);

                                break;

                            case "RejectGame":
                                finalJsonCommand = "";
                                RejectGame rejectGame = new RejectGame();

                                // Same colour mapping as in RequestGame.
                                if (iWasSelectedBlack) {
                                    rejectGame.bp = localUserName;
                                    rejectGame.bpId = String.valueOf(myId);
                                    rejectGame.wp = name;
                                    rejectGame.wpId = String.valueOf(id);
                                } else {
                                    rejectGame.bp = name;
                                    rejectGame.bpId = String.valueOf(id);
                                    rejectGame.wp = localUserName;
                                    rejectGame.wpId = String.valueOf(myId);
                                }

                                finalJsonCommand = gson.toJson(rejectGame);
                                Log.d(TAG, "Json Msg: " + finalJsonCommand);
                                sendPioMessage(finalJsonCommand, MSG_TYPE_PUBLIC);

                                break;

                            case "GameMove":
                                GameMove gameMove = new GameMove();

                                // This extra picks the recipient: true sends the move to the white
                                // player of GameActivity.networkGame's request game, false to the
                                // black player. GameActivity.networkGame must be set before any
                                // GameMove command arrives.
                                boolean iAmWinner = intent.getBooleanExtra("IsLocalPlayerSelectedBlackKey", false);
                                if (iAmWinner) {
                                    gameMove.toplayer = GameActivity.networkGame.getRequestGame().wp;
                                    gameMove.toplayerid = GameActivity.networkGame.getRequestGame().wpId;
                                } else {
                                    gameMove.toplayer = GameActivity.networkGame.getRequestGame().bp;
                                    gameMove.toplayerid = GameActivity.networkGame.getRequestGame().bpId;
                                }

                                // Absent extras leave the strings null, the coordinates -1 and
                                // both castling flags false.
                                gameMove.colour = intent.getStringExtra("Colour");
                                gameMove.promoted = intent.getStringExtra("Promoted");
                                gameMove.cap = intent.getStringExtra("Captured");
                                gameMove.type = intent.getStringExtra("Type");
                                gameMove.isLongRook = intent.getBooleanExtra("IsLongRook", false);
                                gameMove.isShortRook = intent.getBooleanExtra("IsShortRook", false);
                                gameMove.origx = intent.getIntExtra("OrigX", -1);
                                gameMove.origy = intent.getIntExtra("OrigY", -1);
                                gameMove.newx = intent.getIntExtra("NewX", -1);
                                gameMove.newy = intent.getIntExtra("NewY", -1);

                                finalJsonCommand = gson.toJson(gameMove);
                                Log.d(TAG, "Json Msg: " + finalJsonCommand);
                                // java.util.Base64 exists from API 26 on, so older devices use
                                // android.util.Base64; getBytes encodes with the platform default
                                // charset in both branches.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    finalJsonCommand = Base64.getEncoder().encodeToString(finalJsonCommand.getBytes());
                                }else{
                                    finalJsonCommand = android.util.Base64.encodeToString(finalJsonCommand.getBytes(), android.util.Base64.DEFAULT);
                                }
                                // parseInt throws NumberFormatException when toplayerid is null or
                                // not a decimal number, and nothing in onReceive catches it.
                                sendPioPrivateMessage(finalJsonCommand, MSG_TYPE_PRIVATE, Integer.parseInt(gameMove.toplayerid));
                                break;

                            // Same colour mapping as in RequestGame; the give-up goes to the whole
                            // room.
                            case "GiveUp":
                                finalJsonCommand = "";
                                GiveUp giveUp = new GiveUp();

                                if (iWasSelectedBlack) {
                                    giveUp.bp = localUserName;
                                    giveUp.bpId = String.valueOf(myId);
                                    giveUp.wp = name;
                                    giveUp.wpId = String.valueOf(id);
                                } else {
                                    giveUp.bp = name;
                                    giveUp.bpId = String.valueOf(id);
                                    giveUp.wp = localUserName;
                                    giveUp.wpId = String.valueOf(myId);
                                }

                                finalJsonCommand = gson.toJson(giveUp);
                                Log.d(TAG, "Json Msg: " + finalJsonCommand);
                                sendPioMessage(finalJsonCommand, MSG_TYPE_PUBLIC);

                                break;
                            case "PrivateEmoji":
                                finalJsonCommand = "";

                                // A missing extra leaves emoji null, which Gson omits from the
                                // JSON by default.
                                String emojToSend = intent.getStringExtra("EmojiTextToSend");
                                EmojMessage emojMessage = new EmojMessage();
                                emojMessage.emoji = emojToSend;
                                finalJsonCommand = gson.toJson(emojMessage);
                                Log.d(TAG, "Json Msg: " + emojMessage);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    finalJsonCommand = Base64.getEncoder().encodeToString(finalJsonCommand.getBytes());
                                }else{
                                    finalJsonCommand = android.util.Base64.encodeToString(finalJsonCommand.getBytes(), android.util.Base64.DEFAULT);
                                }

                                // The target id must be a decimal string; a null or non-numeric
                                // extra throws NumberFormatException from parseInt.
                                String emojiPlayerIdToSendTo = intent.getStringExtra("PlayerIdToSendEmoji");
                                sendPioPrivateMessage(finalJsonCommand, MSG_TYPE_PRIVATE, Integer.parseInt(emojiPlayerIdToSendTo));
                                break;
                        }//switch

                }//if
            }//onReceive
        }, new IntentFilter(ACTION_SEND_PIO_MESSAGE));

        init(activity, localUserName, localUserFlagIndex);
    }

    public static WrapperTorsaNex createTorsaNex(Activity activity, String localUserName, int localUserFlagIndex, ITorsaNexCallback torsaNexCallback){
        return new WrapperTorsaNex(activity ,localUserName, localUserFlagIndex, torsaNexCallback);
    }

    private void sendMessageOnConnection(String msg, String msgType){
        // A disconnect may have cleared the field since the caller's connected check.
        Connection connection = this.connection;
        if (connection == null) return;
        connection.send(msgType, msg);
    }

    private void sendPrivateMessageOnConnection(String msg, int targetPlayerId, String msgType){
        // The field is read once for the same reason as in sendMessageOnConnection, so the null
        // check and the send use one connection.
        Connection connection = this.connection;
        if (connection == null) return;
        connection.send(msgType, targetPlayerId, msg);
    }

    private void sendPioMessage(String msg, String msgType){
        // When not connected, the message is dropped without notice. Each send gets its own new
        // thread, so two sends started back to back may reach the connection in either order.
        if (getIsConnected()) {
            new Thread(() -> sendMessageOnConnection(msg, msgType)).start();
        }
    }

    private void sendPioPrivateMessage(String msg, String msgType, int targetPlayerId){
        // Same drop-when-disconnected and one-thread-per-send rules as sendPioMessage.
        if (getIsConnected()) {
            new Thread(() -> sendPrivateMessageOnConnection(msg, targetPlayerId, msgType)).start();
        }
    }

    /**
     * Returns -2 when no client exists yet, -3 when the state reports -1 (turned into an
     * AccessDenied error and caught here), and otherwise the count itself, e.g. 12 gives 12.
     */
    public int getTotalNumberOfOnlinePlayers(){
        int totalNumberOfOnlinePlayers = -2;
        try {
            if (mClient != null) {
                totalNumberOfOnlinePlayers = mClient.insight.state.playersOnline;
                if (totalNumberOfOnlinePlayers == -1) {
                    throw new TorsaNexError(ErrorCode.AccessDenied, "The current connection does not have the rights required to read the playersonline variable.");
                }
            }
        }catch (TorsaNexError error){
            error.printStackTrace();
            return -3;
        }
        return totalNumberOfOnlinePlayers;
    }

    /**
     * Clears the list before starting the read; with a null activity the list stays null, so the
     * next join sends zero stats.
     */
    public void updateScoresFromDB(Activity activity){
        onlinePlayerStatsList = null;
        if(activity != null){
            new Thread(() -> updateScoresFromDbInBackground(activity)).start();
        }
    }

    private void updateScoresFromDbInBackground(Activity activity){
        // The application object must be a ChessH5App for this cast. Only this background thread
        // assigns the loaded list.
        onlinePlayerStatsList = ((ChessH5App)activity.getApplication()).getDatabase()
                        .onlinePlayerStatsDao().getAll();
    }

    /**
     * Public, so calling it again starts another authentication; its callbacks then overwrite
     * mClient and connection.
     */
    public void init(final Activity activity, final String name, int localUserFlagIndex) {

        Log.d(TAG, "TorsaNex Connecting...");
        final Map<String, String> connectObject = new HashMap<>();
        connectObject.put(userId, name);

        final Callback<Client> pioClientCallback = new Callback<Client>() {
            @Override
            public void onError(TorsaNexError error) {
                // Clearing the field makes getIsConnected false, so later commands are dropped
                // until a room join succeeds.
                connection = null;
                Log.e(TAG, "TorsaNex error: " + error.getMessage());
                if (torsaNexCallback != null) {
                    torsaNexCallback.handleError();
                }

                // Report the error details to the stats endpoint
                new Thread(
                        new Runnable() {
                            @Override
                            public void run() {
                                // The error report runs on its own thread and its result is only
                                // logged. It is sent once with no retry, and a new request queue
                                // is made for each report.
                                // The queue is stopped once the report is answered.
                                RequestQueue requestQueue = Volley.newRequestQueue(activity);
                                // The query holds the error message, error code and localized
                                // message joined by spaces inside brackets; the two-listener
                                // StringRequest constructor sends it as a GET.
                                String url = STATS_SERVER + "/chess/block.gif/?media=[" + error.getMessage() + " "
                                        + error.errorCode + " " + error.getLocalizedMessage() + "] ";
                                StringRequest stringRequest = new StringRequest(url,
                                        new Response.Listener<String>() {
                                            @Override
                                            public void onResponse(String response) {
                                                Log.d(TAG, "Response: " + response.isEmpty());
                                                // Stopping the queue ends its worker threads; both
                                                // listeners do this, so the queue stops whether the
                                                // report succeeds or fails.
                                                requestQueue.stop();
                                            }
                                        }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        Log.d(TAG, "Error: " + error.getMessage());
                                        requestQueue.stop();
                                    }
                                });

                                // Add the request to the RequestQueue.
                                requestQueue.add(stringRequest);
                            }
                        }
                ).start();

            }

            @Override
            public void onSuccess(final Client client) {
                // Stored before the room join, so getClient and getTotalNumberOfOnlinePlayers work
                // after authentication even if the join later fails.
                mClient = client;

                OnlinePlayerStats statsForLocalUser = null;
                // Only the first row is used. An empty or not-yet-loaded list, or a null first
                // row, gives "0" for wins, draws and losses.
                if(onlinePlayerStatsList!=null && onlinePlayerStatsList.size() > 0){
                    statsForLocalUser = onlinePlayerStatsList.get(0);
                    if(statsForLocalUser == null){
                        statsForLocalUser = new OnlinePlayerStats();
                        statsForLocalUser.onlinewins="0";
                        statsForLocalUser.onlinedraws="0";
                        statsForLocalUser.onlinelosses="0";
                    }
                }else{
                    statsForLocalUser = new OnlinePlayerStats();
                    statsForLocalUser.onlinewins="0";
                    statsForLocalUser.onlinedraws="0";
                    statsForLocalUser.onlinelosses="0";
                }

                Log.d(TAG, ("TorsaNex connected"));
                // Every value is a string, e.g. flag index 3 goes in as "3"; the three counts go
                // in exactly as stored.
                final Map<String, String> joinData = new HashMap<>();
                joinData.put(joinDataNameKey, name);
                joinData.put(joinFlagIndexKey, Integer.toString(localUserFlagIndex));
                joinData.put("Wins", statsForLocalUser.onlinewins);
                joinData.put("Losses", statsForLocalUser.onlinelosses);
                joinData.put("Draws", statsForLocalUser.onlinedraws);


                Callback<Void> playerInsightCallback = new Callback<Void>() {
                    @Override
                    public void onError(TorsaNexError error) {
                        Log.d(TAG, "Error: " + error.getMessage());
                    }

                    @Override
                    public void onSuccess(Void value) {
                        Log.d(TAG, "client.playerInsight.refresh onSuccess");
                    }
                };
                // Both insight callbacks only log, so a failed refresh or keep-alive does not stop
                // the room join below.
                client.insight.refresh(playerInsightCallback);

                playerInsightCallback = new Callback<Void>() {
                    @Override
                    public void onError(TorsaNexError error) {
                        Log.d(TAG, "Error: " + error.getMessage());
                    }

                    @Override
                    public void onSuccess(Void value) {
                        Log.d(TAG, "client.playerInsight.sessionKeepAlive onSuccess");
                    }
                };
                client.insight.sessionKeepAlive(playerInsightCallback);

                try {
                    // A value of -1 is turned into an AccessDenied error that is caught and
                    // printed right away, so the join goes on either way.
                    int totalNumberOfOnlinePlayers = client.insight.state.playersOnline;
                    if (totalNumberOfOnlinePlayers == -1) {
                        throw new TorsaNexError(ErrorCode.AccessDenied, "The current connection does not have the rights required to read the playersonline variable.");
                    } else {
                        Log.d(TAG, "Player insight: " + totalNumberOfOnlinePlayers + " : " + client.gameId);
                    }
                } catch (TorsaNexError error) {
                    error.printStackTrace();
                }

                final Callback<Connection> roomConnectionCallback = new Callback<Connection>() {
                    @Override
                    public void onError(TorsaNexError error) {
                        // Only the room connection is cleared; mClient keeps the authenticated
                        // client.
                        connection = null;
                        Log.e(TAG, "TorsaNex room error: " + error.getMessage());
                        if (torsaNexCallback != null) {
                            torsaNexCallback.handleError();
                        }

                        // Report the error details to the stats endpoint
                        new Thread(new Runnable() {
                                       @Override
                                       public void run() {
                                           // Same one-shot report as on the authentication error
                                           // path, built from the room error's details.
                                           RequestQueue requestQueue = Volley.newRequestQueue(activity);
                                           String url = STATS_SERVER + "/chess/block.gif/?media=[" + error.getMessage() + " "
                                                   + error.errorCode + " " + error.getLocalizedMessage() + "] ";
                                           StringRequest stringRequest = new StringRequest(url,
                                                   new Response.Listener<String>() {
                                                       @Override
                                                       public void onResponse(String response) {
                                                           Log.d(TAG, "Response: " + response.isEmpty());
                                                           requestQueue.stop();
                                                       }
                                                   }, new Response.ErrorListener() {
                                               @Override
                                               public void onErrorResponse(VolleyError error) {
                                                   Log.d(TAG, "Error: " + error.getMessage());
                                                   requestQueue.stop();
                                               }
                                           });

                                           // Add the request to the RequestQueue.
                                           requestQueue.add(stringRequest);
                                       }
                                   }
                        ).start();

                    }

                    @Override
                    public void onSuccess(final Connection conn) {
                        // Set before the callback runs, so handleConnectionSuccess already sees
                        // getIsConnected follow this connection's connected flag.
                        connection = conn;
                        isCurrentlyConnected.postValue(connection.connected);
                        if (torsaNexCallback != null) {
                            // The callback is told of success before the message and disconnect
                            // listeners are attached below.
                            torsaNexCallback.handleConnectionSuccess();
                        }
                        Log.d(TAG, ("TorsaNex room connection success"));
                        // Add a message listener
                        MessageListener messageListener = new MessageListener() {
                            @Override
                            public void onMessage(Message m) {
                                if (torsaNexCallback != null) {
                                    // Logging only; the message itself is handled below.
                                    Log.d(TAG, "MY CURRENT ID: " + torsaNexCallback.getPioId());
                                }
                                Log.d(TAG, "onMessage: " + m.toString());
                                // After release the pool takes no more messages.
                                if (torsaNexCallback != null && !executorService.isShutdown()) {
                                    executorService.submit(() -> torsaNexCallback.handleMessage(m));
                                }
                            }
                        };

                        // "*" registers the listener for every message type
                        ArrayList<MessageListener> messageListeners = new ArrayList<>();
                        // Listeners are kept in a map by message type. When a list under "*"
                        // already exists, the new listener is appended to it, and the cast
                        // requires that list to be an ArrayList.
                        if (!connection.messageListeners.containsKey("*")) {
                            connection.messageListeners.put("*", messageListeners);
                        } else {
                            messageListeners = (ArrayList<MessageListener>) connection.messageListeners.get("*");
                        }
                        messageListeners.add(messageListener);

                        DisconnectListener disconnectListener = new DisconnectListener() {
                            @Override
                            public void onDisconnect() {
                                // The connection is cleared (unless a newer one replaced it) before handleDisconnect
                                // runs, so the callback already sees getIsConnected as false.
                                if (connection == conn) connection = null;
                                isCurrentlyConnected.postValue(false);
                                Log.d(TAG, ("onDisconnect"));
                                if (torsaNexCallback != null) {
                                    torsaNexCallback.handleDisconnect();
                                }
                            }
                        };

                        // Stays attached until leave clears the disconnect listeners.
                        connection.disconnectListeners.add(disconnectListener);

                        // Called for its side effect only: an access-denied read prints a stack
                        // trace here.
                        getTotalNumberOfOnlinePlayers();

                        // The type here is "msg" and the body is PING. The PING command case sends
                        // body "ping" with type PING.
                        conn.send(MSG_TYPE_MSG, PING);
                    }
                };

                // The cast holds because joinData was created as a HashMap.
                client.multiplayer.createJoinRoom((HashMap<String, String>) joinData, roomConnectionCallback);
            }

        };

        // Passes the one-entry user map and an empty array; all further steps run from
        // pioClientCallback's onSuccess or onError.
        TorsaNex.authenticate(activity, connectObject, new String[0], pioClientCallback);
    }

    /**
     * Null until authentication succeeds.
     */
    public Client getClient() {
        return mClient;
    }

    /**
     * May be null, and can change between calls when a disconnect or error clears it.
     */
    public Connection getConnection() {
        return connection;
    }

    /**
     * Raw LiveData; the shown code posts only Boolean values to it.
     */
    public MutableLiveData getIsCurrentlyConnected() {
        return isCurrentlyConnected;
    }

    public ITorsaNexCallback getTorsaNexCallback() {
        return torsaNexCallback;
    }

    /**
     * Any exception, including a null connection before joining or after a disconnect, is caught
     * and printed. Calling this when not connected only logs a stack trace. Leaving is no lost
     * connection: the disconnect listeners are dropped first, so that a late disconnect event of
     * this connection does not close the players list or reset the players of the next one.
     */
    public void leave() {
        try {
            connection.disconnectListeners.clear();
            connection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives back what the wrapper holds for its screen's lifetime: the command receiver, the
     * message threads and the network callback. For when the screen is destroyed; unlike leave,
     * the wrapper cannot be used again after it.
     */
    public void release() {
        // Unregistering first stops new commands. shutdown then lets already queued handleMessage
        // tasks finish, while the isShutdown check in the message listener stops new ones from
        // being submitted.
        localBroadcastManager.unregisterReceiver(receiver);
        executorService.shutdown();
        // Only set when setupWifiStateListener has been called.
        if (networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
    }

    /**
     * Every use reads the field anew, so a replacement applies to the next event. With null, the
     * guarded callback calls are skipped.
     */
    public void setTorsaNexCallback(ITorsaNexCallback torsaNexCallback) {
        this.torsaNexCallback = torsaNexCallback;
    }

    /**
     * Must be called for network changes to reach isCurrentlyConnected; it keeps the callback and
     * manager so release can unregister them.
     */
    public void setupWifiStateListener(Context context) {

        ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // A returning network reports the room state rather than just the link, so the
                // value is true only while a room connection is live.
                isCurrentlyConnected.postValue( connection != null && connection.connected);
            }

            @Override
            public void onLost(Network network) {
                isCurrentlyConnected.postValue( false);
            }
        };
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // API 24 and later follow the default network; older versions watch any network with
        // internet capability.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cm.registerDefaultNetworkCallback(networkCallback);
        } else {
            NetworkRequest.Builder builder = new NetworkRequest.Builder();

            NetworkRequest request = builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .build();

            cm.registerNetworkCallback(request, networkCallback);
        }
        this.networkCallback = networkCallback;
        this.connectivityManager = cm;
    }
}
