/*
 * Replays a queued list of coordinate moves such as "e2e4" or "e7e8q", one per call to
 * calculateMove, which takes and removes the head of the list. formatMove splits the move into
 * from and to squares, and algebraNotationToXYNotation turns them into board positions. A fifth
 * character sets promotionId, which pawnPromotion returns, so it reflects the move most recently
 * formatted.
 */
package com.game.hands.h5_chess.ai;

import android.util.Log;

import java.util.NoSuchElementException;
import java.util.Vector;

import app.chess.Piece;
import app.chess.Side;
import app.chess.BoardRules;
import board.BoardPosition;
import game.GameManager;
import app.chess.ui.GameHandler;

public class RePlayBrain extends TemplateBrain {
    private volatile String name = "RePlayBrain Brain";
    private static final String TAG = RePlayBrain.class.getName();
    /**
     * This is the caller's vector, not a copy, so removals here are visible to whoever passed it
     * in.
     */
    private Vector<String> moveList;
    /**
     * q→0, r→1, b→2, n→3; a later four-character move leaves the previous value in place.
     */
    private int promotionId = 0;
    public RePlayBrain(Side aiColour, GameManager gameManager, Piece[][] pieces, GameHandler gameHandler, Vector<String> moveList) {
        super(aiColour, gameManager, pieces, gameHandler);
        this.moveList = moveList;
    }

    public static RePlayBrain startRePlayBrain(Side aiColour, GameManager gameManager, Piece[][] pieces, GameHandler gameHandler, Vector<String> moveList) {
        RePlayBrain ai = new RePlayBrain(aiColour, gameManager, pieces, gameHandler, moveList);
        ai.startBrainThread();
        return ai;
    }

    @Override
    public int pawnPromotion() {
        return promotionId;
    }

    @Override
    public Vector<BoardPosition> calculateMove() {
        String[] moveEntries;
        String move;
        try{
            move = moveList.firstElement();
        }catch (NoSuchElementException e ){
            move = null;
        }
        moveEntries = formatMove(move);
        // The size check keeps an empty list from throwing on removeElementAt.
        if(moveList.size() > 0){
            moveList.removeElementAt(0);
        }
        return algebraNotationToXYNotation(moveEntries[0], moveEntries[1]);
    }

    public Vector<BoardPosition> algebraNotationToXYNotation(String algebraNotation_from, String algebraNotation_to) {

        // Either square being null gives the empty vector instead of a half-filled pair.
        if(algebraNotation_from != null && algebraNotation_to != null){
            BoardRules.fromAlgebraic(algebraNotation_from.toUpperCase());
            BoardPosition from = BoardRules.fromAlgebraic(algebraNotation_from.toUpperCase());
            BoardPosition to = BoardRules.fromAlgebraic(algebraNotation_to.toUpperCase());

            Vector<BoardPosition> translated = new Vector<BoardPosition>();
            translated.add(0, from);
            translated.add(1, to);
            return translated;
        }
        else {
            Log.e(TAG, "Error from or to null: " + algebraNotation_from + algebraNotation_to);
        }
        return new Vector<BoardPosition>();
    }

    @Override
    public void init() {

    }

    public void cleanUpOnClose() {
        super.setIsRunning(false);
        super.notifySelectComplete();
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Appends to the tail, so an added move is played only after all moves already queued.
     */
    public void addMove(String move){
        moveList.add(move);
    }

    @Override
    public void doWhileOpponentsTurn() {
        Log.d(TAG, "RePlayBrain sleeping: " + getAiColour().name());
        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "RePlayBrain awake: " + getAiColour().name());
    }

    //Translate to XY notation
    public String[] formatMove(String move){
        // Null yields two nulls, which later makes the move an empty vector.
        if(move == null){
            return new String[2];
        }
        String[] moveEntry = new String[2];

        // Example: "e2e4" gives {"e2","e4"}; lengths other than 4 or 5 leave both entries null.
        if(move.length() == 4){
            /* (0 - 1) + (1 - 2)+ (2 - 3) + (3 - 4) - move made */
            moveEntry[0] = move.substring(0, 2);
            moveEntry[1] = move.substring(2, 4);
            return moveEntry;
        }
        else if(move.length() == 5){
            //get the first 4 letters as a string move and pass to the engine
            /* (0 - 1) + (1 - 2)+ (2 - 3) + (3 - 4) - move made */
            moveEntry[0] = move.substring(0, 2);
            moveEntry[1] = move.substring(2, 4);
            //last char has promotion piece BQRN
            String p = move.substring(4, 5);
            // Only lowercase letters match; "e7e8Q" keeps the squares but leaves promotionId
            // unchanged.
            switch(p){
                case "b":
                    promotionId = 2;
                    break;
                case "q":
                    promotionId = 0;
                    break;
                case "r":
                    promotionId = 1;
                    break;
                case "n":
                    promotionId = 3;
                    break;
            }
        }
        return moveEntry;
    }
}
