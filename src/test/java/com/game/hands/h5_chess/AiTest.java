/*
 * Robolectric tests of the computer opponents. The first group drives whole screens:
 * MainActivity's dialogs start a GameActivity, the person's taps play e2-e4, and waitFor pumps the
 * main looper while the brain threads run; the answer is then replayed on a fresh board and
 * checked for legality. The second group builds the brains directly on a shared GameHandler and
 * GameManager and checks their chosen moves, promotion codes, the release of engine output and how
 * they stop.
 */
package com.game.hands.h5_chess;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.game.hands.h5_chess.ai.DfsMinMaxBrain;
import com.game.hands.h5_chess.ai.RandomBrain;
import com.game.hands.h5_chess.ai.RePlayBrain;
import com.game.hands.h5_chess.ai.StockFish14AI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.chess.BoardRules;
import app.chess.King;
import app.chess.Pawn;
import app.chess.Piece;
import app.chess.Queen;
import app.chess.Side;
import app.chess.ui.GameHandler;
import app.game.GameConfigHolder;
import board.BoardPosition;
import board.BoardWrapper;
import game.GameManager;
import game.GameState;

/** Computer opponents: vs computer, AI vs AI, the difficulty dialog, and the brains' rules. */
@RunWith(RobolectricTestRunner.class)
public class AiTest {

    // ---- the jobs: a game against the computer, AI against AI, the difficulty dialog ----

    /** Runs the main looper (and its 200 ms delayed posts) until done holds; the brains and the game thread run meanwhile. */
    private static void waitFor(BooleanSupplier done, long seconds) throws InterruptedException {
        // Deadline in wall-clock time: a limit of 60 seconds ends 60,000 ms after the call.
        long end = System.currentTimeMillis() + seconds * 1000;
        while (!done.getAsBoolean()) {
            // Fails the test with "timed out" once the deadline passes, instead of looping
            // forever.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Moves the main looper's clock forward 200 ms and runs every post due by then,
            // delayed ones included.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            // The real sleep gives the background brain and game threads time to post their
            // results.
            Thread.sleep(100);
        }
    }

    private static AlertDialog dialogOf(androidx.fragment.app.FragmentActivity activity, String tag) {
        // Idles first so that the transaction showing the dialog fragment has run; if no fragment
        // has the tag, the cast of null passes and getDialog throws.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** Main menu "vs computer": the AI picker, then the game settings dialog's Play; returns the game it starts. */
    private static ActivityController<GameActivity> startVsComputer(int ai, String thinkTime, int difficulty) {
        // setup takes the activity through create, start and resume.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.vsComputerButton).performClick();
        AlertDialog picker = dialogOf(main, "MainActivity");
        ((Spinner) picker.findViewById(R.id.aiSpinner)).setSelection(ai);
        // Runs any work posted by the selection before the positive button reads the chosen AI.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the picker closes, the game settings dialog is shown under the same tag.
        AlertDialog settings = dialogOf(main, "MainActivity");
        ((EditText) settings.findViewById(R.id.cpuThinkTimeEt)).setText(thinkTime);
        ((SeekBar) settings.findViewById(R.id.seekBar)).setProgress(difficulty);
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the click's posted work so that the game's start intent is recorded.
        ShadowLooper.idleMainLooper();
        // Robolectric only records the started intent; the GameActivity is built from it by hand.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(GameActivity.class, intent).setup();
    }

    /** The person (White) plays e2-e4 by tapping the squares; waits for the computer's answer and returns it. */
    private static String playE4AndWaitForAnswer(GameActivity game) throws InterruptedException {
        // Square views use id = y * 8 + x, with y counting down from rank 8: e2 is 6 * 8 + 4 = 52
        // and e4 is 4 * 8 + 4 = 36.
        game.findViewById(52).performClick();
        // Waits until the first tap has selected e2 before tapping the target square.
        waitFor(() -> game.mSelectedChessPieceLocation == 52, 10);
        game.findViewById(36).performClick();
        // Two entries with White to move again means Black has answered; the 60 s allows for the
        // engine's think time.
        waitFor(() -> game.moveList.size() == 2 && game.gameManager.getCurrentTurn() == Side.WHITE, 60);
        // Entries are four-letter coordinate moves, from then to, such as e7e5.
        return game.moveList.get(1);
    }

    private static void assertBlackAnswerIsLegal(String answer) {
        // The position after e2-e4 is rebuilt on a new board; a GameManager with a null handler is
        // used only to apply that move.
        BoardWrapper replay = new BoardWrapper();
        new GameManager(null).makeMove(replay.getBoard(), BoardRules.fromAlgebraic("e2"), BoardRules.fromAlgebraic("e4"));
        // The first two letters name the from square, which must hold a black piece, and the next
        // two must be among its legal targets.
        BoardPosition from = BoardRules.fromAlgebraic(answer.substring(0, 2));
        assertEquals(Side.BLACK, replay.getBoard()[from.x][from.y].side);
        assertTrue(answer, BoardRules.legalMoves(replay.getBoard(), from.x, from.y).contains(BoardRules.fromAlgebraic(answer.substring(2, 4))));
    }

    @Test
    public void stockfishAnswersAMoveWithALegalOne() throws InterruptedException {
        // an empty think time falls back to 500 ms
        ActivityController<GameActivity> controller = startVsComputer(0, "", 3);
        GameActivity game = controller.get();
        assertEquals(500, game.stockFish14AI.getThinkTime());
        assertEquals(3, game.stockFish14AI.getDifficulty());
        assertBlackAnswerIsLegal(playE4AndWaitForAnswer(game));
        controller.pause().stop().destroy();
    }

    @Test
    public void minimaxBrainAnswersAMoveWithALegalOne() throws InterruptedException {
        // Index 1 gives the minimax brain and creates no engine.
        ActivityController<GameActivity> controller = startVsComputer(1, "", 0);
        GameActivity game = controller.get();
        assertTrue(game.stockFish14AI == null && game.dfsMinMaxBrain != null);
        assertBlackAnswerIsLegal(playE4AndWaitForAnswer(game));
        controller.pause().stop().destroy();
    }

    @Test
    public void aiAgainstAiPlaysToTheEnd() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // commit writes the 50 ms think time synchronously, so it is stored before the AI-vs-AI
        // button is tapped.
        main.getSharedPreferences("com.game.hands.h5_chess.SavedGameStates", 0).edit().putInt("ThinkTimeKey", 50).commit();
        main.findViewById(R.id.aiVsAiButton).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // The game activity is built from the intent the button's click recorded.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        GameActivity game = controller.get();
        // the engine plays at its full level (the game starts it at 0) so that it mates sooner
        shadowOf(game).clickMenuItem(R.id.action_difficulty);
        // The difficulty dialog is tagged with GameActivity.TAG, not the main menu's tag.
        AlertDialog dialog = dialogOf(game, GameActivity.TAG);
        ((SeekBar) dialog.findViewById(R.id.seekBar)).setProgress(20);
        // Play applies progress 20 to the engine while the game is already running.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Allows up to 600 seconds for a full game between the two brains.
        waitFor(() -> game.gameManager.isGameOver(), 600);
        // More than one recorded move shows that both sides played.
        assertTrue(game.moveList.size() > 1);
        // the end of the game, once shown, stops both brains
        waitFor(() -> !game.stockFish14AI.getIsRunning() && !game.dfsMinMaxBrain.getIsRunning(), 10);
        // Runs the rest of the lifecycle so the activity is destroyed before the next test.
        controller.pause().stop().destroy();
    }

    @Test
    public void difficultyDialogChangesTheRunningEngine() {
        // ChosenGameKey 0 gives a game with an engine, as the stockFish14AI assertions below show;
        // the difficulty and think time come from the extras, not from a dialog.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("ChosenGameKey", 0).putExtra("DifficultyKey", 4).putExtra("ThinkTimeKey", 300);
        // The engine starts at difficulty 4 with a 300 ms think time.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
        GameActivity game = controller.get();
        shadowOf(game).clickMenuItem(R.id.action_difficulty);
        AlertDialog dialog = dialogOf(game, GameActivity.TAG);
        ((SeekBar) dialog.findViewById(R.id.seekBar)).setProgress(7);
        ((EditText) dialog.findViewById(R.id.cpuThinkTimeEt)).setText("800");
        // Play changes both values on the running engine without starting a new game.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Both changes from the dialog have reached the engine: difficulty 7 and think time 800.
        assertEquals(7, game.stockFish14AI.getDifficulty());
        assertEquals(800, game.stockFish14AI.getThinkTime());

        // a think time that does not parse leaves the engine's as it was
        shadowOf(game).clickMenuItem(R.id.action_difficulty);
        dialog = dialogOf(game, GameActivity.TAG);
        ((EditText) dialog.findViewById(R.id.cpuThinkTimeEt)).setText("");
        // The think-time field is now empty.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The start dialog falls back to 500 for an empty field, but this dialog keeps the
        // engine's 800.
        assertEquals(800, game.stockFish14AI.getThinkTime());
        controller.pause().stop().destroy();
    }

    @Test
    public void watchingASavedGameReplaysItsMoves() throws InterruptedException {
        // ChosenGameKey 3 with a saved game makes the screen replay it; the moves travel as a JSON
        // array of coordinate strings.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("ChosenGameKey", 3)
                .putExtra("SavedGameKey", new GameConfigHolder(1, "1 today", "false", "[\"e2e4\",\"e7e5\",\"g1f3\"]", "false",
                        "false", "false", "White", "Black"));
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
        GameActivity game = controller.get();
        // Waits until all three saved moves are played; moveList then holds them in their saved
        // order.
        waitFor(() -> game.moveList.size() == 3, 60);
        assertEquals(Arrays.asList("e2e4", "e7e5", "g1f3"), game.moveList);
        controller.pause().stop().destroy();
    }

    // ---- the brains' rules ----

    private final GameHandler handler = new GameHandler(Looper.getMainLooper());
    /**
     * One GameManager on a main-looper GameHandler serves the brain tests; JUnit makes a new test
     * instance for each test, so no state carries over.
     */
    private final GameManager manager = new GameManager(handler);

    private static boolean isLegal(Piece[][] b, Vector<BoardPosition> move) {
        // A move is a vector of from and then to; an empty from square, or a target outside the
        // piece's legal moves, counts as illegal.
        BoardPosition from = move.get(0);
        return b[from.x][from.y] != null && BoardRules.legalMoves(b, from.x, from.y).contains(move.get(1));
    }

    @Test
    public void brainsChooseLegalMoves() throws InterruptedException {
        BoardWrapper start = new BoardWrapper();
        DfsMinMaxBrain minimax = new DfsMinMaxBrain(Side.WHITE, manager, start, handler);
        // From the starting position, minimax must choose a legal white move.
        assertTrue(isLegal(start.getBoard(), minimax.calculateMove()));
        minimax.cleanUpOnClose();

        // a black queen left hanging on e5 is taken by the pawn on d4
        BoardWrapper hanging = new BoardWrapper();
        Piece[][] b = hanging.getBoard();
        // Clears the board in place; the first index is x (the file) and the second is y (the row
        // counted from rank 8).
        for (Piece[] column : b) {
            Arrays.fill(column, null);
        }
        // White king on e1 and black king on e8, so the position is legal with only a pawn and a
        // queen added.
        b[4][7] = new King(Side.WHITE);
        b[4][0] = new King(Side.BLACK);
        b[3][4] = new Pawn(Side.WHITE);
        b[4][3] = new Queen(Side.BLACK);
        minimax = new DfsMinMaxBrain(Side.WHITE, manager, hanging, handler);
        // d4xe5 as positions: (3,4) to (4,3).
        assertEquals(Arrays.asList(new BoardPosition(3, 4), new BoardPosition(4, 3)), minimax.calculateMove());
        minimax.cleanUpOnClose();

        // RandomBrain takes the bare board array, where minimax takes the wrapper.
        RandomBrain random = new RandomBrain(Side.BLACK, manager, start.getBoard(), handler);
        Vector<BoardPosition> move = new Vector<>();
        // the brain draws a piece type at random and answers nothing when no piece of that type can move
        for (int i = 0; i < 50 && move.isEmpty(); i++) {
            Thread.sleep(3);
            move = random.calculateMove();
        }
        // The loop stops at the first non-empty answer; if all 50 tries stay empty, this assertion
        // fails.
        assertTrue(isLegal(start.getBoard(), move));
    }

    @Test
    public void replayAndEngineMovesCarryTheirPromotion() {
        // The replay brain hands back the listed moves in order, one per call.
        RePlayBrain replay = new RePlayBrain(Side.WHITE, manager, new BoardWrapper().getBoard(), handler,
                new Vector<>(Arrays.asList("e2e4", "a7a8n")));
        // e2e4 becomes (4,6) to (4,4).
        assertEquals(Arrays.asList(new BoardPosition(4, 6), new BoardPosition(4, 4)), replay.calculateMove());
        // a7a8n becomes (0,1) to (0,0); the trailing letter is kept as the promotion choice.
        assertEquals(Arrays.asList(new BoardPosition(0, 1), new BoardPosition(0, 0)), replay.calculateMove());
        // A knight promotion ("n") is reported as 3.
        assertEquals(3, replay.pawnPromotion());
        // Once the list runs out, the brain answers an empty vector.
        assertTrue(replay.calculateMove().isEmpty());

        StockFish14AI engine = new StockFish14AI(Side.BLACK, manager, new BoardWrapper(), handler, 20, 100);
        // formatMove takes the engine's bestmove line and returns only the from and to squares,
        // dropping the promotion letter and the ponder part.
        assertArrayEquals(new String[]{"b2", "b1"}, engine.formatMove("bestmove b2b1r ponder a2a3"));
        // The engine's "r" promotion suffix is reported as 1.
        assertEquals(1, engine.pawnPromotion());
        engine.cleanUpOnClose();
    }

    @Test
    public void engineOutputStopsReachingAClosedBrain() {
        StockFish14AI engine = new StockFish14AI(Side.BLACK, manager, new BoardWrapper(), handler, 20, 100);
        engine.init();
        // The brain registers with the engine in init and lets go of it here.
        engine.cleanUpOnClose();
        // the brain lets its callback go: the engine's later output must no longer be handed to it
        ShadowLog.clear();
        // Sends isready straight to the engine; the assertion below checks that no output reaches
        // the closed brain's log tag.
        StockFish14AI.CMain.INSTANCE.main(2, new String[]{"", "isready"});
        StockFish14AI.CMain.INSTANCE.gameActivityClosing();
        assertTrue(ShadowLog.getLogsForTag(StockFish14AI.class.getName()).isEmpty());
    }

    /**
     * The timeout turns a brain that never stops into a failure rather than a hung build.
     */
    @Test(timeout = 20000)
    public void brainStopsOnMateOrWhenSwitchedOff() {
        RandomBrain brain = new RandomBrain(Side.WHITE, manager, new BoardWrapper().getBoard(), handler);
        manager.setGameState(GameState.WHITE_IN_CHECK_MATE);
        // With White mated, run must return.
        brain.run();
        manager.setGameState(GameState.WHITE_MOVE);
        // With play possible again, clearing the running flag must also make run return.
        brain.setIsRunning(false);
        brain.run();
    }
}
