/*
 * Drives the two-player game screen under Robolectric, starting each game from the main menu's
 * button and tapping board squares by view id. After every tap it waits for the game thread and
 * idles the main looper, so the board, move list and status text are current before anything is
 * read. The tests cover refused moves and answers to check, castling, en passant and promotion
 * through the dialog, mate and stalemate texts, and the stats stored on a result. They also cover
 * resuming a saved game, the move-list dialog with Save, and the square labels. Database reads run
 * on a background executor and are retried until rows appear.
 */
package com.game.hands.h5_chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.game.hands.h5_chess.database.AppDatabase;
import com.game.hands.h5_chess.database.PlayerStats;
import com.game.hands.h5_chess.database.SavedGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import app.chess.King;
import app.chess.Pawn;
import app.chess.Piece;
import app.chess.PieceType;
import app.chess.Rook;
import app.chess.Side;
import app.game.GameConfigHolder;
import game.GameState;

/** Two players on one device, from the main menu's "vs player": moves by taps, the rules on the screen, the move list and Save. */
@RunWith(RobolectricTestRunner.class)
public class ChessGameTest {

    /**
     * The game screen is built from the exact intent MainActivity started, so whatever extras the
     * menu put on it reach GameActivity as they would on a device.
     */
    private static GameActivity startTwoPlayerGame() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.vsPlayerButton).performClick();
        // The started activity is polled for rather than checked once, because the click may only
        // start it after looper work has run.
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(GameActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Polls done with a 20 second real-time deadline and fails with "timed out" once it passes.
     * Each round advances the main looper by 100 ms of its clock and then sleeps 20 ms, so that
     * other threads (game thread, database) get real time to finish the work the looper waits on.
     */
    private static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps a square ("e2") and waits until the game thread has handled the tap and the screen is redrawn. */
    private static void tap(GameActivity game, String square) {
        // Square views have ids 0 to 63, row by row from a8. For "e2": rank 2 gives row 8 - 2 = 6,
        // file e gives column 4, so the id is 6 * 8 + 4 = 52.
        int index = (8 - (square.charAt(1) - '0')) * 8 + (square.charAt(0) - 'a');
        game.findViewById(index).performClick();
        try {
            // The empty task is queued behind the tap's work on gameThread, and waiting on its
            // future blocks until that work is reached. Idling the main looper afterwards runs
            // whatever the game thread posted back to the screen.
            game.gameThread.submit(() -> { }).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void play(GameActivity game, String... moves) {
        for (String move : moves) {
            // Each move is four characters, from-square then to-square. The list must grow by
            // exactly one, so a refused move fails here with the move as the message. Promotions
            // need the dialog and are not played through this method.
            int before = game.moveList.size();
            tap(game, move.substring(0, 2));
            tap(game, move.substring(2, 4));
            assertEquals(move, before + 1, game.moveList.size());
        }
    }

    /** A dialog button's listener runs through the dialog's handler. */
    private static void press(AlertDialog dialog, int button) {
        // Idling after the click runs the listener, which is posted through the dialog's handler
        // rather than called directly.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Piece at(GameActivity game, String square) {
        // The board is indexed [file][row from the top], so "e1" reads [4][7]. These are the same
        // x and y that ChessRulesTest uses.
        return game.mChessBoard.getBoard()[square.charAt(0) - 'a'][8 - (square.charAt(1) - '0')];
    }

    private static String status(GameActivity game) {
        return ((TextView) game.findViewById(R.id.game_status_text)).getText().toString();
    }

    /** Runs a database query off the main thread, as Room asks, until it gives rows. */
    private static <T> List<T> awaitRows(Callable<List<T>> query) {
        // A one-slot array carries the result out of the lambda. Each poll submits the query to a
        // fresh single-thread executor, because Room refuses queries on the main thread by
        // default. An empty list keeps the polling going until the timeout.
        List<T>[] rows = new List[1];
        idleUntil(() -> {
            try {
                rows[0] = Executors.newSingleThreadExecutor().submit(query).get();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return !rows[0].isEmpty();
        });
        return rows[0];
    }

    @Test
    public void illegalMoveIsRefusedAndCheckAllowsOnlyAnAnswerToIt() {
        // e2 to e5 is not a pawn move, so the move list stays empty and the pawn stays on e2.
        // After Qh5+ the unrelated a7a6 is refused, leaving three moves. g7g6 blocks the check and
        // hands the turn back to White.
        GameActivity game = startTwoPlayerGame();
        assertTrue(at(game, "e1") instanceof King && at(game, "e1").side == Side.WHITE);
        tap(game, "e2");
        tap(game, "e5");
        assertTrue(game.moveList.isEmpty());
        assertTrue(at(game, "e2") instanceof Pawn);
        play(game, "e2e4", "f7f5", "d1h5");
        assertEquals(GameState.BLACK_IN_CHECK, game.gameManager.getState());
        assertEquals("Black is in check!", status(game));
        tap(game, "a7");
        tap(game, "a6");
        assertEquals(3, game.moveList.size());
        play(game, "g7g6");
        assertEquals(GameState.WHITE_MOVE, game.gameManager.getState());
        // leaving: "No" keeps the game, "Yes" closes it
        game.onBackPressed();
        press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(game.isFinishing());
        game.onBackPressed();
        press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(game.isFinishing());
    }

    @Test
    public void castlingEnPassantAndPromotionThroughTheDialog() {
        GameActivity game = startTwoPlayerGame();
        // f7f5 is a double step landing beside the white pawn on e5, so e5f6 captures en passant
        // and must empty f5.
        play(game, "e2e4", "d7d5", "e4e5", "f7f5", "e5f6");
        assertNull("the pawn taken en passant is gone", at(game, "f5"));
        // Nf3 and Bc4 clear f1 and g1 for White's short castling, while the black moves only pass
        // the turn. e1g1 must also carry the rook from h1 to f1.
        play(game, "b8c6", "g1f3", "a7a6", "f1c4", "a6a5", "e1g1");
        assertTrue(at(game, "g1") instanceof King && at(game, "f1") instanceof Rook && at(game, "h1") == null);
        // f6g7 takes the g7 pawn, and the a-pawn moves only pass the turn. The promotion square h8
        // is then tapped by raw id 7: row (8 - 8) = 0, column 7.
        play(game, "a5a4", "f6g7", "a4a3");
        tap(game, "g7");
        game.findViewById(7).performClick();
        // The promotion dialog appears asynchronously, so it is polled for. Its first button,
        // inside the first child of the content view, is expected to be the queen.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof app.dialog.PromotionDialog);
        ViewGroup choices = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        Button queen = (Button) ((ViewGroup) choices.getChildAt(0)).getChildAt(0);
        assertEquals("Queen", queen.getText().toString());
        queen.performClick();
        // 5 + 6 + 3 played moves plus the promotion make 15. The list stores a promotion with the
        // chosen piece's letter appended, hence "g7h8q".
        idleUntil(() -> game.moveList.size() == 15);
        assertEquals(PieceType.QUEEN, at(game, "h8").type);
        assertEquals(Side.WHITE, at(game, "h8").side);
        assertEquals("g7h8q", game.moveList.lastElement());
    }

    @Test
    public void mateEndsTheGameAndRecordsTheResult() {
        GameActivity game = startTwoPlayerGame();
        // This four-move mate ends with White mated and Black to have won.
        play(game, "f2f3", "e7e5", "g2g4", "d8h4");
        assertTrue(game.gameManager.isGameOver());
        assertEquals(GameState.WHITE_IN_CHECK_MATE, game.gameManager.getState());
        assertEquals("Checkmate! Black wins", status(game));
        // Taps after the game is over are ignored, so the list stays at four moves.
        tap(game, "a2");
        tap(game, "a3");
        assertEquals(4, game.moveList.size());
        // Stats are stored as strings. This game is recorded as one loss, no win and no draw.
        AppDatabase db = ((ChessH5App) RuntimeEnvironment.getApplication()).getDatabase();
        PlayerStats stats = awaitRows(() -> db.playerStatsDao().getAll()).get(0);
        assertEquals("0", stats.wins);
        assertEquals("1", stats.losses);
        assertEquals("0", stats.draws);
    }

    @Test
    public void stalemateEndsTheGameAsADraw() {
        GameActivity game = startTwoPlayerGame();
        // After the last move Black is to move, is not in check and has no legal move, which the
        // status text reports as a draw.
        play(game, "e2e3", "a7a5", "d1h5", "a8a6", "h5a5", "h7h5", "h2h4", "a6h6", "a5c7", "f7f6", "c7d7", "e8f7",
                "d7b7", "d8d3", "b7b8", "d3h7", "b8c8", "f7g6", "c8e6");
        assertEquals(GameState.BLACK_IN_STALE_MATE, game.gameManager.getState());
        assertEquals("Stalemate! The game is drawn", status(game));
    }

    @Test
    public void aSavedGamePlayedOnGoesOnWhereItStopped() {
        // The saved game carries its moves as a JSON array string. Five replayed moves leave Black
        // to move, with the queen that retook on d5 standing there.
        GameConfigHolder saved = new GameConfigHolder(1, "t", "r", "[\"e2e4\",\"d7d5\",\"e4d5\",\"d8d5\",\"b1c3\"]", "false",
                "false", "false", "White", "Black");
        // The intent carries the two extras that GameActivity reads in place of the main menu's
        // ones.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("ChosenGameKey", 4).putExtra("SavedGameKey", saved);
        GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        assertEquals(5, game.moveList.size());
        assertEquals(Side.BLACK, game.gameManager.getCurrentTurn());
        assertEquals(PieceType.QUEEN, at(game, "d5").type);
        // The new move is appended after the replayed ones, so play continues from the saved
        // position.
        play(game, "d5a5");
        assertEquals("d5a5", game.moveList.lastElement());
    }

    @Test
    public void moveListShowsTheMovesAndSaveStoresTheGame() {
        GameActivity game = startTwoPlayerGame();
        play(game, "e2e4", "e7e5");
        // The menu action shows moveListFragment, whose dialog holds the list.
        shadowOf(game).clickMenuItem(R.id.action_moves);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) game.moveListFragment.getDialog();
        RecyclerView list = dialog.findViewById(R.id.rv_movelist);
        // The RecyclerView is measured and laid out by hand at 400 by 600. Without a layout pass
        // it creates no item views, so getChildAt would have nothing to return. Rows are numbered
        // from 1.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 600);
        assertEquals("1: e2e4", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("2: e7e5", ((TextView) list.getChildAt(1)).getText().toString());
        // The dialog's positive button saves the game, confirmed by the game_saved toast and then
        // by the stored row.
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(game.getString(R.string.game_saved), ShadowToast.getTextOfLatestToast());
        AppDatabase db = ((ChessH5App) RuntimeEnvironment.getApplication()).getDatabase();
        List<SavedGame> saved = awaitRows(() -> db.savedGameDao().getAll());
        // The saved moves use the same JSON array format that a saved game is loaded from.
        assertEquals("[\"e2e4\",\"e7e5\"]", saved.get(0).gameMoves);
        assertFalse(saved.get(0).isGameOver);
        assertNotNull(saved.get(0).date);
    }

    /** The label that names square ("e2") on the board, or null. */
    private static TextView squareId(GameActivity game, String square) {
        // Scans only the direct children of the board grid and returns the first TextView whose
        // text is the square's name. The result is null when the labels are not shown.
        ViewGroup grid = game.findViewById(R.id.board_grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i) instanceof TextView && ((TextView) grid.getChildAt(i)).getText().toString().equals(square)) {
                return (TextView) grid.getChildAt(i);
            }
        }
        return null;
    }

    /** Real text measuring (native graphics), so that the label's size is its own. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void squareIdsShowOnTheirSquaresOnlyWhenTheSettingIsOn() {
        GameActivity game = startTwoPlayerGame();
        TextView label = squareId(game, "e2");
        // Id 52 is e2, by the numbering worked out in tap. The label must lie fully inside that
        // square's bounds.
        View e2 = game.findViewById(52);
        assertTrue(label.getLeft() >= e2.getLeft() && label.getRight() <= e2.getRight());
        assertTrue(label.getTop() >= e2.getTop() && label.getBottom() <= e2.getBottom());
        // commit writes the preference synchronously. Only a game started afterwards reads the new
        // value, so a second game is started to check that the label is absent.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.game.hands.h5_chess.SavedGameStates", 0).edit()
                .putBoolean("ShowSquareIdsKey", false).commit();
        assertNull(squareId(startTwoPlayerGame(), "e2"));
    }
}
