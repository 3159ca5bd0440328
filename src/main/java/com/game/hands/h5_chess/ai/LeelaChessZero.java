/*
 * Gets moves from the lc0 engine through JNA. init registers a callback that appends each engine
 * message to stringBuilder, so it must run before calculateMove. calculateMove passes a list of
 * UCI commands to the native main and then parses the collected text. It looks for a mate score,
 * kept as game info, and for the bestmove section, which formatMove splits into square names and
 * algebraNotationToXYNotation turns into board positions. formatMove also records any promotion
 * piece for pawnPromotion.
 */
package com.game.hands.h5_chess.ai;

import android.util.Log;

import com.sun.jna.Callback;
import com.sun.jna.Library;
import com.sun.jna.Native;

import java.util.Vector;

import board.BoardPosition;
import board.BoardWrapper;

import app.chess.BoardRules;
import app.chess.Side;

import app.chess.ui.GameHandler;
import game.GameManager;

public class LeelaChessZero extends TemplateBrain {

    private static final String TAG = LeelaChessZero.class.getName();
    private static final String NAME = "Leela-Chess-0";

    /**
     * Volatile, and also read and written through synchronized accessors; calculateMove sets it
     * only around the native search.
     */
    private volatile boolean isBrainThinking;
    private final String RANK_SEPARATOR = "/";

    /**
     * JNA binding of the library's C entry point main(argc, argv); INSTANCE loads lc0 when the
     * interface is first initialized.
     */
    public interface CMain extends Library {
        CMain INSTANCE = Native.load("lc0", CMain.class);

        public int main(int argc, String args[]);
    }

    static {
        // Binds this class's native methods, such as syncCallbackExample, directly to lc0 when the
        // class loads.
        Native.register(LeelaChessZero.class, "lc0");
    }

    public native void syncCallbackExample(Callback cb);

    /**
     * Held in a field so the callback object stays reachable while native code may still invoke
     * it.
     */
    private Callback callback;
    /**
     * Written by the callback, and read and cleared by init and calculateMove.
     */
    private StringBuilder stringBuilder = new StringBuilder();
    private String gameInfo;
    /**
     * Set by formatMove when a bestmove carries a promotion, and returned by pawnPromotion. It
     * keeps its last value until another promotion is parsed.
     */
    private int promotionId = 0;

    private BoardWrapper boardWrapper;

    public LeelaChessZero(Side aiColour,
                          GameManager gameManager,
                          BoardWrapper boardWrapper,
                          GameHandler gameHandler) {
        super(aiColour, gameManager,
                boardWrapper.getBoard(),
                gameHandler);
        this.boardWrapper = boardWrapper;
    }

    /**
     * Runs a full engine session on each call. It returns [from, to], or an empty vector when no
     * bestmove can be parsed.
     */
    @Override
    public Vector<BoardPosition> calculateMove() {
        try {
            stringBuilder.delete(0, stringBuilder.length());
        } catch (NullPointerException e) {
            Log.w(TAG, "Maybe ok if closing: " + e.getMessage());
        }

        // argv[0] is the program-name slot, so the commands start at index 1. The count of 10
        // passed below matches the array length.
        String args[] = new String[10];
        // ignore
        args[0] = "";
        args[1] = "uci\n";
        args[2] = "isready\n";
        args[3] = "setoption name Threads value " + Runtime.getRuntime().availableProcessors() + "\n";
        args[4] = "setoption name UCI_AnalyseMode value true" ;
        args[5] = "isready\n";
        args[6] = "ucinewgame\n";
        args[7] = "isready\n";
        // set position of game
        args[8] = "position startpos " + boardWrapper.getUciMoves() + "\n";
        // search the position for the best move
        args[9] = "go depth 5\n";

        // The thinking flag is true only while the native call runs.
        setStockFishThinking(true);
        try {
            Log.d(TAG, "All cmds\n" + CMain.INSTANCE.main(10, args));
        } catch (Exception e) {
            Log.e(TAG, "Exception at the C level: " + e.getMessage());
            e.printStackTrace();
        }
        setStockFishThinking(false);

        try {
            Log.d(TAG, "Callback Invoked: " + stringBuilder.toString());
        } catch (NullPointerException e) {
        }
        // show move info
        String moves = "";
        try {
            // Takes the last "mate" up to the space after its number, e.g. "mate 12 nodes" gives 12
            // and "mate -12 nodes" gives -12. If "mate" is absent, lastIndexOf is -1 and substring
            // throws; that is caught below.
            moves = stringBuilder.toString().substring(stringBuilder.lastIndexOf("mate"), stringBuilder.indexOf(" ", stringBuilder.lastIndexOf("mate") + 5));
            if (!moves.isEmpty() && stringBuilder.indexOf("mate") != -1) {
                String movesStr = moves.replace("mate", "").trim();
                try {
                    int moveNum = Integer.parseInt(movesStr);
                    setGameInfo("mate in " + moveNum);
                    Log.d(TAG, "mate in " + moveNum);
                } catch (NumberFormatException ex) {
                    Log.e(TAG, "Error parsing number str: " + movesStr);
                }
            }
        } catch (StringIndexOutOfBoundsException e) {
            Log.e(TAG, "App is trying to parse number of moves to mate message: " + stringBuilder.toString());
        } catch (NullPointerException e) {
            Log.w(TAG, "Error null but ok for now if stringBuilder: " + e.getMessage());
        }
        // show decided move info
        try {
            // Takes everything from the first "bestmove" to the end. If it is absent, indexOf
            // gives -1, substring throws, and the empty vector below is returned. For "bestmove
            // e2e4 ponder e7e5", the result is the positions of E2 and E4.
            String[] nMove = formatMove(stringBuilder.toString().substring(stringBuilder.indexOf("bestmove"), stringBuilder.toString().length()));
            Vector<BoardPosition> move = algebraNotationToXYNotation(nMove[0], nMove[1]);

            return move;
        } catch (StringIndexOutOfBoundsException e) {
            Log.e(TAG, "App is trying to parse message: " + stringBuilder.toString());
        } catch (NullPointerException e) {
            Log.w(TAG, "Error null but ok for now if stringBuilder: " + e.getMessage());
        }
        return new Vector<>();
    }

    /**
     * Upper-cases two square names for BoardRules.fromAlgebraic and returns them as [from, to]. A
     * null name, which formatMove leaves for a move of unexpected length, gives an empty vector.
     */
    public Vector<BoardPosition> algebraNotationToXYNotation(String algebraNotationFrom, String algebraNotationTo) {
        if (algebraNotationFrom != null && algebraNotationTo != null) {


            BoardRules.fromAlgebraic(algebraNotationFrom.toUpperCase());
            BoardPosition from = BoardRules.fromAlgebraic(algebraNotationFrom.toUpperCase());
            BoardPosition to = BoardRules.fromAlgebraic(algebraNotationTo.toUpperCase());
            Vector<BoardPosition> move = new Vector<>();
            move.add(0, from);
            move.add(1, to);

            return move;

        }
        Log.e(TAG, "Error from or to null: " + algebraNotationFrom + algebraNotationTo);
        return  new Vector<>();
    }

    public void cleanUpOnClose() {

    }

    /**
     * Returns the id from the last parsed promotion, or 0 if none has been parsed; formatMove maps
     * q, r, b and n to 0, 1, 2 and 3.
     */
    @Override
    public int pawnPromotion() {
        // queen
        // rook
        // bishop
        // knight
        return this.promotionId;
    }

    /**
     * Registers the callback with the native library, then logs and clears any text that arrived
     * during registration so the first search starts from an empty buffer.
     */
    @Override
    public void init() {

        callback = new Callback() {
            // public method, no final, no static, signature
            public void callback(String message) {

                try {
                    stringBuilder.append(message);
                } catch (OutOfMemoryError e) {
                    Log.e(TAG, "Error can't append message, out of memory");
                } catch (NullPointerException e) {
                    Log.w(TAG, "Maybe ok if closing: " + e.getMessage());
                }
            }
        };
        syncCallbackExample(callback);
        Log.d(TAG, "callback registered, ");
        try {
            Log.d(TAG, "Callback Invoked: " + stringBuilder.toString());
            stringBuilder.delete(0, stringBuilder.length());
        } catch (NullPointerException e) {
            Log.w(TAG, "Maybe ok if app closing: " + e.getMessage());
        }
    }

    /**
     * Sleeps five seconds between turns; any exception, including an interrupt, is only logged.
     */
    @Override
    public void doWhileOpponentsTurn() {
        try {
            Thread.sleep(5 * 1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getName() {
        return NAME;
    }

    public synchronized boolean isStockFishThinking() {
        return isBrainThinking;
    }

    public synchronized void setStockFishThinking(boolean isBrainThinking) {
        this.isBrainThinking = isBrainThinking;
    }


    /**
     * Returns a two-element array of square names from a bestmove section. Text from "ponder"
     * onward is cut first; if there is no "ponder", indexOf gives -1, substring throws, and the
     * text is kept whole. For "bestmove e7e8q ponder a7a6" the move part is "e7e8q", giving ["e7",
     * "e8"] and promotionId 0. Any length other than 4 or 5 leaves both entries null.
     */
    public String[] formatMove(String m) {
        // cmd section "bestmove <move> ponder <ponderMove>"
        // where <move> is the best move, <ponderMove> is opponent likely move
        try {
            m = m.substring(0, m.indexOf("ponder")).trim();
        } catch (Exception e) {
            Log.d(TAG, "Ponder move missing \n" + m);
        }
        // clean up message
        m = m.replace("bestmove", "");
        m = m.replaceAll("\n", "");
        m = m.trim();
        // format for move
        String[] move = new String[2];
        // normal move
        if (m.length() == 4) {
            move[0] = m.substring(0, 2);
            move[1] = m.substring(2, 4);
            return move;
        }
        // promotion move
        else if (m.length() == 5) {
            move[0] = m.substring(0, 2);
            move[1] = m.substring(2, 4);
            // set promotion for pawn
            String promo = m.substring(4, 5);
            // An unknown letter leaves promotionId unchanged.
            switch (promo) {
                case "b":
                    // bishop
                    this.promotionId = 2;
                    break;
                case "n":
                    // Knight
                    this.promotionId = 3;
                    break;
                case "r":
                    // Rook
                    this.promotionId = 1;
                    break;
                case "q":
                    // queen
                    this.promotionId = 0;
                    break;
                default:
                    break;
            }
            return move;
        } else {
            return move;
        }
    }

    public String getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(String gameInfo) {
        this.gameInfo = gameInfo;
    }
}
