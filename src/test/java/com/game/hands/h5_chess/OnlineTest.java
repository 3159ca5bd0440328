package com.game.hands.h5_chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.game.hands.h5_chess.database.AppDatabase;
import com.game.hands.h5_chess.database.OnlinePlayerStats;
import com.game.hands.h5_chess.multiplayerio.GamePlayerTypeFragment;
import com.game.hands.h5_chess.multiplayerio.ReceivedGameRequestDialog;
import com.game.hands.h5_chess.multiplayermodels.EmojMessage;
import com.game.hands.h5_chess.multiplayermodels.GameMove;
import com.game.hands.h5_chess.multiplayermodels.GenericRequest;
import com.google.gson.Gson;
import com.torsanex.Callback;
import com.torsanex.Client;
import com.torsanex.Connection;
import com.torsanex.GameServerStandIn;
import com.torsanex.Message;
import com.torsanex.MessageListener;
import com.torsanex.ServerEndpoint;
import com.torsanex.TorsaNex;
import com.torsanex.TorsaNexError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import app.chess.Piece;
import app.chess.PieceType;
import app.chess.Side;

/** Online play from the main menu's online button, against the game-server stand-in and a second player on it. */
@RunWith(RobolectricTestRunner.class)
public class OnlineTest {
    private static final Gson GSON = new Gson();
    private GameServerStandIn server;
    private final List<Opponent> opponents = new ArrayList<>();
    private ActivityController<GameActivity> controller;

    @Before
    public void startServer() throws Exception {
        server = new GameServerStandIn(0);
        System.setProperty(TorsaNex.SERVER_PROPERTY, server.address());
        GameActivity.networkGame = null;
    }

    @After
    public void stopServer() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        for (Opponent opponent : opponents) {
            opponent.connection.disconnect();
        }
        server.close();
        System.clearProperty(TorsaNex.SERVER_PROPERTY);
    }

    /** A second player, connected to the stand-in through the project's own client (TorsaNex, Multiplayer, Connection). */
    private final class Opponent {
        final String name;
        final BlockingQueue<Message> received = new LinkedBlockingQueue<>();
        final Connection connection;
        final int id;

        Opponent(String name) throws Exception {
            this(name, "2");
        }

        Opponent(String name, String flagIndex) throws Exception {
            this.name = name;
            CompletableFuture<Connection> joined = new CompletableFuture<>();
            TorsaNex.authenticate(RuntimeEnvironment.getApplication(), Collections.singletonMap("userId", name), new String[0], new Callback<Client>() {
                @Override
                public void onSuccess(Client client) {
                    HashMap<String, String> data = new HashMap<>();
                    data.put("name", name);
                    data.put("flagIndex", flagIndex);
                    data.put("Wins", "3");
                    data.put("Losses", "1");
                    data.put("Draws", "0");
                    client.multiplayer.createJoinRoom(data, new Callback<Connection>() {
                        @Override
                        public void onSuccess(Connection connection) {
                            joined.complete(connection);
                        }

                        @Override
                        public void onError(TorsaNexError error) {
                            joined.completeExceptionally(error);
                        }
                    });
                }

                @Override
                public void onError(TorsaNexError error) {
                    joined.completeExceptionally(error);
                }
            });
            connection = joined.get(10, TimeUnit.SECONDS);
            ArrayList<MessageListener> all = new ArrayList<>();
            all.add(received::add);
            connection.messageListeners.put("*", all);
            connection.send("msg", "ping");
            id = next("join", m -> name.equals(m.getValue(1))).getInt(0);
            opponents.add(this);
        }

        /** The next message of this type that matches, while the app runs. */
        Message next(String type, Predicate<Message> matches) throws InterruptedException {
            long end = System.currentTimeMillis() + 15000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Message m = received.poll(50, TimeUnit.MILLISECONDS);
                if (m != null && m.messageType.equals(type) && matches.test(m)) {
                    return m;
                }
            }
            throw new AssertionError(name + " received no " + type);
        }

        GenericRequest nextRequest(String command) throws InterruptedException {
            Message m = next("public", p -> ((String) p.getValue(1)).contains(command));
            return GSON.fromJson((String) m.getValue(1), GenericRequest.class);
        }

        String nextPrivate(String command) throws InterruptedException {
            Message m = next("private", p -> decode(p).contains(command));
            return decode(m);
        }

        void sendPublic(String command, GenericRequest players) {
            GenericRequest request = GSON.fromJson(GSON.toJson(players), GenericRequest.class);
            request.command = command;
            connection.send("public", GSON.toJson(request));
        }

        void sendPrivate(int to, Object body) {
            connection.send("private", to, Base64.getEncoder().encodeToString(GSON.toJson(body).getBytes(StandardCharsets.UTF_8)));
        }
    }

    private static String decode(Message m) {
        return new String(Base64.getDecoder().decode((String) m.getValue(1)), StandardCharsets.UTF_8);
    }

    private static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The user (stored name and flag) taps the main menu's online button; the game screen connects and lists the players. */
    private GameActivity goOnline(String name) {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.game.hands.h5_chess.SavedGameStates", 0).edit()
                .putString("UserNameKey", name).putInt("FlagSelectionKey", 1).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.onlineViewButton).performClick();
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        controller = Robolectric.buildActivity(GameActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        GameActivity game = controller.get();
        idleUntil(() -> game.pioCallback.getPioId() != -1 && game.onlinePlayersListDialog.isAdded());
        return game;
    }

    private static <T extends Fragment> T shown(GameActivity game, Class<T> type) {
        for (Fragment fragment : game.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static AlertDialog dialogOf(DialogFragment fragment) {
        return (AlertDialog) fragment.getDialog();
    }

    private static View rowOf(ViewGroup list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.tv_op_opponentName);
            if (label.getText().toString().contains(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The players of a game between the app's user Alice (white) and the opponent (black). */
    private static GenericRequest players(Opponent bob, GameActivity game) {
        GenericRequest players = new GenericRequest();
        players.wp = "Alice";
        players.wpId = String.valueOf(game.pioCallback.getPioId());
        players.bp = bob.name;
        players.bpId = String.valueOf(bob.id);
        return players;
    }

    /** The opponent gives the game up; the app shows that it has. */
    private static void giveUpFrom(Opponent bob, GameActivity game) {
        bob.sendPublic("GiveUp", players(bob, game));
        idleUntil(() -> game.giveUpDialog != null && game.giveUpDialog.isAdded());
    }

    /** The opponent asks for a game (the app's user plays white) and the app's user accepts it. */
    private void acceptRequestFrom(Opponent bob, GameActivity game) throws Exception {
        GenericRequest players = players(bob, game);
        bob.sendPublic("RequestGame", players);
        idleUntil(() -> shown(game, ReceivedGameRequestDialog.class) != null);
        dialogOf(shown(game, ReceivedGameRequestDialog.class)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GenericRequest accept = bob.nextRequest("AcceptGame");
        assertEquals(players.wpId, accept.wpId);
        assertTrue(GameActivity.networkGame.isInGame());
    }

    private static <T> T query(java.util.concurrent.Callable<T> read) {
        try {
            return Executors.newSingleThreadExecutor().submit(read).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static Piece at(GameActivity game, String square) {
        return game.mChessBoard.getBoard()[square.charAt(0) - 'a'][8 - (square.charAt(1) - '0')];
    }

    @Test
    public void playersListRequestAcceptedAndMovesBothWays() throws Exception {
        GameActivity game = goOnline("Alice");
        Opponent bob = new Opponent("Bob");
        idleUntil(() -> game.pioCallback.getOnlinePlayers().size() == 2);
        ViewGroup list = game.onlinePlayersListDialog.getDialog().findViewById(R.id.playerListRecyclerView);
        idleUntil(() -> rowOf(list, "Bob") != null);
        assertEquals("Connected", ((TextView) game.onlinePlayersListDialog.getDialog().findViewById(R.id.connectedStatusTextView)).getText().toString());
        TextView wins = rowOf(list, "Bob").findViewById(R.id.tv_op_wins);
        assertEquals("WINS:3", wins.getText().toString());
        // ranked by wins: Bob (3) first, Alice (0) second; Alice's rank is saved
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tv_op_opponentName)).getText().toString().contains("Bob"));
        AppDatabase db = ((ChessH5App) game.getApplication()).getDatabase();
        idleUntil(() -> !query(() -> db.lastRankStatsDao().getAll()).isEmpty());
        assertEquals(2, query(() -> db.lastRankStatsDao().getAll()).get(0).ranka);
        assertEquals(2, query(() -> db.lastRankStatsDao().getAll()).get(0).rankb);

        // a tap on Bob's row, white chosen, confirm: the request goes out and the app waits for the answer
        rowOf(list, "Bob").performClick();
        idleUntil(() -> shown(game, GamePlayerTypeFragment.class) != null);
        AlertDialog side = dialogOf(shown(game, GamePlayerTypeFragment.class));
        ((ToggleButton) side.findViewById(R.id.toggleButton)).setChecked(false);
        side.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GenericRequest request = bob.nextRequest("RequestGame");
        assertEquals("Alice", request.wp);
        assertEquals(String.valueOf(game.pioCallback.getPioId()), request.wpId);
        assertEquals(String.valueOf(bob.id), request.bpId);
        assertTrue(GameActivity.networkGame.isWaitingForResponseToGameRequest());

        bob.sendPublic("AcceptGame", request);
        idleUntil(() -> GameActivity.networkGame != null && GameActivity.networkGame.isInGame());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bob", ((TextView) game.mBlackPlayerDetails.findViewById(R.id.player_details_player_name_text)).getText().toString());

        movesBothWays(game, bob);
    }

    /** Alice's (white) e2-e4 reaches Bob; Bob's e7-e5 is played on Alice's board. */
    private static void movesBothWays(GameActivity game, Opponent bob) throws Exception {
        game.findViewById(52).performClick();
        game.gameThread.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
        game.findViewById(36).performClick();
        GameMove sent = GSON.fromJson(bob.nextPrivate("GameMove"), GameMove.class);
        assertEquals(4, sent.origx);
        assertEquals(6, sent.origy);
        assertEquals(4, sent.newy);
        GameMove reply = new GameMove();
        reply.origx = 4;
        reply.origy = 1;
        reply.newx = 4;
        reply.newy = 3;
        bob.sendPrivate(game.pioCallback.getPioId(), reply);
        idleUntil(() -> at(game, "e5") != null);
        assertEquals(PieceType.PAWN, at(game, "e5").type);
        assertEquals(Side.BLACK, at(game, "e5").side);
        assertNull(at(game, "e7"));
        assertEquals(Side.WHITE, game.gameManager.getCurrentTurn());
    }

    /** An opponent whose flag lies past the app's flag list is listed and played with the first flag (the user plays black). */
    @Test
    public void aFlagPastTheFlagListShowsTheFirstFlag() throws Exception {
        GameActivity game = goOnline("Alice");
        Opponent bob = new Opponent("Bob", "12");
        idleUntil(() -> game.pioCallback.getOnlinePlayers().size() == 2);
        GenericRequest players = new GenericRequest();
        players.wp = bob.name;
        players.wpId = String.valueOf(bob.id);
        players.bp = "Alice";
        players.bpId = String.valueOf(game.pioCallback.getPioId());
        bob.sendPublic("RequestGame", players);
        idleUntil(() -> shown(game, ReceivedGameRequestDialog.class) != null);
        dialogOf(shown(game, ReceivedGameRequestDialog.class)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(players.bpId, bob.nextRequest("AcceptGame").bpId);
        assertEquals("United Kingdom", ((TextView) game.mWhitePlayerDetails.findViewById(R.id.player_details_flag_index)).getText().toString());
        assertEquals("United States", ((TextView) game.mBlackPlayerDetails.findViewById(R.id.player_details_flag_index)).getText().toString());
    }

    @Test
    public void incomingRequestRejectedByTheUserOrAfterSixtySeconds() throws Exception {
        GameActivity game = goOnline("Alice");
        Opponent bob = new Opponent("Bob");
        idleUntil(() -> game.pioCallback.getOnlinePlayers().size() == 2);
        GenericRequest players = players(bob, game);

        bob.sendPublic("RequestGame", players);
        idleUntil(() -> shown(game, ReceivedGameRequestDialog.class) != null);
        dialogOf(shown(game, ReceivedGameRequestDialog.class)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(players.bpId, bob.nextRequest("RejectGame").bpId);

        bob.sendPublic("RequestGame", players);
        idleUntil(() -> shown(game, ReceivedGameRequestDialog.class) != null);
        TextView timer = shown(game, ReceivedGameRequestDialog.class).getDialog().findViewById(R.id.timerTv);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(timer.getText().toString().startsWith("AUTO REJECT IN: 2"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(players.bpId, bob.nextRequest("RejectGame").bpId);
        assertNull(shown(game, ReceivedGameRequestDialog.class));
    }

    @Test
    public void aRequestDialogRecreatedWithItsScreenClosesAndRejectsNothingLater() throws Exception {
        GameActivity game = goOnline("Alice");
        Opponent bob = new Opponent("Bob");
        idleUntil(() -> game.pioCallback.getOnlinePlayers().size() == 2);
        bob.sendPublic("RequestGame", players(bob, game));
        idleUntil(() -> shown(game, ReceivedGameRequestDialog.class) != null);
        // the screen is recreated (turned): the request went with the old screen's room, and its dialog with it
        controller.recreate();
        // the countdown of the gone dialog would end here, with no context left
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertNull(shown(controller.get(), ReceivedGameRequestDialog.class));
    }

    @Test
    public void emojiBothWaysAndGivingUpCreditsTheOpponent() throws Exception {
        GameActivity game = goOnline("Alice");
        Opponent bob = new Opponent("Bob");
        idleUntil(() -> game.pioCallback.getOnlinePlayers().size() == 2);
        acceptRequestFrom(bob, game);

        EmojMessage smile = new EmojMessage();
        smile.emoji = "\uD83D\uDE00";
        bob.sendPrivate(game.pioCallback.getPioId(), smile);
        idleUntil(() -> ("Opponent: " + smile.emoji).equals(ShadowToast.getTextOfLatestToast()));

        game.mBlackPlayerDetails.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog emojiDialog = shown(game, app.shop.ErrorDialogFragment.class).getDialog();
        ((EditText) emojiDialog.findViewById(R.id.editTextEmojiToSend)).setText("\uD83D\uDC4D");
        emojiDialog.findViewById(R.id.sendEmojiBtn).performClick();
        assertTrue(bob.nextPrivate("PrivateEmoji").contains("\uD83D\uDC4D"));

        giveUpFrom(bob, game);
        assertNull(GameActivity.networkGame);
        AppDatabase db = ((ChessH5App) game.getApplication()).getDatabase();
        idleUntil(() -> {
            List<OnlinePlayerStats> stats = query(() -> db.onlinePlayerStatsDao().getAll());
            return !stats.isEmpty() && "1".equals(stats.get(0).onlinewins);
        });
    }

    @Test
    public void aSecondGameStartsFromTheStartAndLeaveReturnsToThePlayersList() throws Exception {
        GameActivity game = goOnline("Alice");
        Opponent bob = new Opponent("Bob");
        idleUntil(() -> game.pioCallback.getOnlinePlayers().size() == 2);
        acceptRequestFrom(bob, game);
        movesBothWays(game, bob);
        giveUpFrom(bob, game);
        assertFalse(game.snackbar.isShownOrQueued());

        acceptRequestFrom(bob, game);
        assertTrue(game.moveList.isEmpty());
        assertEquals(PieceType.PAWN, at(game, "e2").type);
        assertNull(at(game, "e4"));
        movesBothWays(game, bob);
        assertEquals(java.util.Arrays.asList("e2e4", "e7e5"), game.moveList);

        // Leave: the game is left, the app connects again and lists the players over a fresh board
        idleUntil(() -> game.snackbar.isShown());
        game.snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        idleUntil(() -> game.onlinePlayersListDialog.isAdded() && game.pioCallback.getOnlinePlayers().size() == 2);
        assertNull(GameActivity.networkGame);
        assertEquals(PieceType.PAWN, at(game, "e2").type);
        assertNull(at(game, "e4"));
        assertNull(at(game, "e5"));
    }

    @Test
    public void givingUpTellsTheOpponentAndCountsALoss() throws Exception {
        GameActivity game = goOnline("Alice");
        Opponent bob = new Opponent("Bob");
        idleUntil(() -> game.pioCallback.getOnlinePlayers().size() == 2);
        acceptRequestFrom(bob, game);

        game.onBackPressed();
        ((AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
        GenericRequest giveUp = bob.nextRequest("GiveUp");
        assertEquals("Alice", giveUp.wp);
        controller.pause().stop().destroy();
        controller = null;
        AppDatabase db = ((ChessH5App) game.getApplication()).getDatabase();
        idleUntil(() -> {
            List<OnlinePlayerStats> stats = query(() -> db.onlinePlayerStatsDao().getAll());
            return !stats.isEmpty() && "1".equals(stats.get(0).onlinelosses);
        });
    }

    @Test
    public void opponentLeavingShowsTheRejoinWaitUntilItRejoins() throws Exception {
        GameActivity game = goOnline("Alice");
        Opponent bob = new Opponent("Bob");
        idleUntil(() -> game.pioCallback.getOnlinePlayers().size() == 2);
        acceptRequestFrom(bob, game);

        bob.connection.disconnect();
        idleUntil(() -> game.waitingForOpponentToReJoin != null && game.waitingForOpponentToReJoin.isAdded());
        Opponent back = new Opponent("Bob");
        idleUntil(() -> !game.waitingForOpponentToReJoin.isAdded());
        assertEquals(String.valueOf(back.id), GameActivity.networkGame.getRequestGame().bpId);
        assertTrue(GameActivity.networkGame.isInGame());

        // a left for an id that a disconnect cleared from the list still tells the game
        game.pioCallback.handleDisconnect();
        game.pioCallback.handleMessage(new Message("left", back.id));
        idleUntil(() -> game.waitingForOpponentToReJoin.isAdded());
    }

    @Test
    public void serverClosingShowsTheLostConnection() throws Exception {
        GameActivity game = goOnline("Alice");
        Opponent bob = new Opponent("Bob");
        idleUntil(() -> game.pioCallback.getOnlinePlayers().size() == 2);
        acceptRequestFrom(bob, game);

        server.close();
        idleUntil(() -> game.reConnect != null && game.reConnect.isAdded());
        assertFalse(game.wrapperTorsaNex.getIsConnected());
        assertTrue(game.pioCallback.getOnlinePlayers().isEmpty());
        assertEquals(-1, game.pioCallback.getPioId());

        // the server comes back: the game connects again by itself; the reconnect item returns result 6 to the main screen
        server = new GameServerStandIn(Integer.parseInt(server.address().split(":")[1]));
        idleUntil(() -> game.wrapperTorsaNex.getIsConnected() && game.pioCallback.getPioId() != -1);
        shadowOf(game).clickMenuItem(R.id.action_reconnect);
        assertEquals(6, shadowOf(game).getResultCode());
        assertTrue(game.isFinishing());
    }

    /** The room server ends its side before the join result: the join fails; a message sent with the join result is passed on. */
    @Test
    public void joinFailsWhenTheRoomServerEndsFirstAndPassesOnWhatCameWithTheResult() throws Exception {
        try (ServerSocket room = new ServerSocket(0, 2, InetAddress.getLoopbackAddress())) {
            BlockingQueue<Message> received = new LinkedBlockingQueue<>();
            CompletableFuture<Object> refused = CompletableFuture.supplyAsync(() -> join(room.getLocalPort(), received));
            try (Socket player = room.accept()) {
                player.shutdownOutput();
                assertTrue(refused.get(5, TimeUnit.SECONDS) instanceof TorsaNexError);
            }
            CompletableFuture<Object> joined = CompletableFuture.supplyAsync(() -> join(room.getLocalPort(), received));
            try (Socket player = room.accept()) {
                // one write: torsanex.joinresult [true], then msg ["hi"] (value count, type, values)
                player.getOutputStream().write("\u0081\u00d3torsanex.joinresult\u0001\u0081\u00c3msg\u00c2hi".getBytes(StandardCharsets.ISO_8859_1));
                Connection connection = (Connection) joined.get(5, TimeUnit.SECONDS);
                Message hi = received.poll(5, TimeUnit.SECONDS);
                connection.disconnect();
                assertNotNull("nothing passed on", hi);
                assertEquals("hi", hi.getValue(0));
            }
        }
    }

    /** Joins the room server on port as Opponent does, its messages going to received; a TorsaNexError is returned. */
    private static Object join(int port, BlockingQueue<Message> received) {
        try {
            Connection connection = Connection.connect(new ServerEndpoint("127.0.0.1", port), "join-key", new HashMap());
            connection.messageListeners.put("*", new ArrayList<>(Collections.singletonList((MessageListener) received::add)));
            return connection;
        } catch (TorsaNexError e) {
            return e;
        }
    }

    @Test
    public void blankUserNameIsRefusedBeforeConnecting() {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.game.hands.h5_chess.SavedGameStates", 0).edit()
                .putString("UserNameKey", "   ").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.onlineViewButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(main).peekNextStartedActivity());
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("MainActivity"));
    }
}
