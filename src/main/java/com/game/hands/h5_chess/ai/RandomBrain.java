package com.game.hands.h5_chess.ai;

import android.util.Log;

import java.util.Random;
import java.util.Vector;

import app.chess.Bishop;
import app.chess.King;
import app.chess.Knight;
import app.chess.Pawn;
import app.chess.Piece;
import app.chess.PieceType;
import app.chess.Queen;
import app.chess.Rook;
import app.chess.Side;
import board.BoardPosition;
import game.GameManager;
import app.chess.ui.GameHandler;

/**
 * Each move picks one random piece type, then scans the board column by column (col 0 rows 0..7,
 * then col 1, and so on). It returns the first piece of that type and colour that has at least one
 * move, paired with a random move of that piece. If the chosen type has no movable piece, it
 * returns an empty vector rather than trying another type.
 */
public class RandomBrain extends TemplateBrain {

    /**
     * This is what getName returns.
     */
    private static final String NAME = "RANDOM BRAIN";
    private static final String TAG = RandomBrain.class.getName();

    public RandomBrain(Side aiColour, GameManager gameManager, Piece[][] pieces, GameHandler gameHandler){
        super(aiColour, gameManager, pieces, gameHandler);
    }

    public static RandomBrain startRandomBrain(Side aiColour, GameManager gameManager, Piece[][] pieces, GameHandler gameHandler){
        RandomBrain ai = new RandomBrain(aiColour, gameManager, pieces, gameHandler);
        ai.startBrainThread();
        return ai;
    }

    /**
     * Maps 0..5 to a piece type. Any other value, negative or above 5, also falls through to PAWN.
     */
    public PieceType getChessPieceType(int rank){

        switch (rank){
            case 0:
                Log.d(TAG, "RANDOM AI: (QUEEN)" + getAiColour().name());
                return PieceType.QUEEN;
            case 1:
                Log.d(TAG, "RANDOM AI: (KING)" + getAiColour().name());
                return PieceType.KING;
            case 2:
                Log.d(TAG, "RANDOM AI: (BISHOP)" + getAiColour().name());
                return PieceType.BISHOP;
            case 3:
                Log.d(TAG, "RANDOM AI: (KNIGHT)" + getAiColour().name());
                return PieceType.KNIGHT;
            case 4:
                Log.d(TAG, "RANDOM AI: (ROOK)" + getAiColour().name());
                return PieceType.ROOK;
            case 5:
            default:
                Log.d(TAG, "RANDOM AI: (PAWN)" + getAiColour().name());
                return PieceType.PAWN;
        }
    }

    @Override
    public int pawnPromotion() {
        // Always 0, the same id the replay and engine brains assign to a "q" promotion suffix.
        return 0;
    }

    @Override
    public Vector<BoardPosition> calculateMove() {

        //randomly select a peice type for the ai [QUEEN, KING, BISHOP, KNIGHT, ROOK, PAWN]
        int randomIndex = getRandomNumberUsingNextInt(0, 6);

        //skip over empty squares in the board
        for(int col = 0; col < board.length; col++){
            // Both loop bounds use board.length, so the board is assumed square.
            for(int row = 0; row < board.length; row++) {

                Piece currentAiPeice = board[row][col];

                // Short-circuit order means getChessPieceType, and its log line, only runs for
                // occupied squares of the AI's colour.
                if (currentAiPeice != null && currentAiPeice.side == aiColour && currentAiPeice.type == getChessPieceType(randomIndex)) {

                    //from position
                    int x = col; //letter
                    // BoardPosition is built row first, as (y, x), matching the board[row][col]
                    // indexing.
                    int y = row; //digit

                    //get all possible moves the pice can make
                    BoardPosition from = new BoardPosition(y, x);
                    // Only the first piece in scan order that has a move is ever used; later
                    // pieces of the same type are not considered.
                    Vector<BoardPosition> validMoves = null;
                    if(currentAiPeice instanceof Pawn){
                        validMoves = ((Pawn) currentAiPeice).generateMoves(from, board, true);
                        // This guard is required: getRandomNumberUsingNextInt(0, 0) would make
                        // Random.nextInt throw IllegalArgumentException.
                        if(validMoves.size() > 0){
                            //pick a random move
                            int randomMoveIndex = getRandomNumberUsingNextInt(0, validMoves.size());
                            //build a vector of the from and to moves electing it to the chess engine
                            Vector<BoardPosition> to = new Vector<BoardPosition>();
                            // Index 0 is the from square and index 1 the to square; every brain
                            // returns moves in this order.
                            to.add(0, from);
                            to.add(1, validMoves.get(randomMoveIndex));
                            return to;
                        }
                    }
                    else if(currentAiPeice instanceof Knight){
                        validMoves = ((Knight) currentAiPeice).generateMoves(from, board, true);
                        if(validMoves.size() > 0){
                            //pick a random move
                            int randomMoveIndex = getRandomNumberUsingNextInt(0, validMoves.size());
                            //build a vector of the from and to moves electing it to the chess engine
                            Vector<BoardPosition> to = new Vector<BoardPosition>();
                            to.add(0, from);
                            to.add(1, validMoves.get(randomMoveIndex));
                            return to;
                        }
                    }
                    else if(currentAiPeice instanceof Bishop){
                        validMoves = ((Bishop) currentAiPeice).generateMoves(from, board, true);
                        if(validMoves.size() > 0){
                            int randomMoveIndex = getRandomNumberUsingNextInt(0, validMoves.size());
                            //build a vector of the from and to moves electing it to the chess engine
                            Vector<BoardPosition> to = new Vector<BoardPosition>();
                            to.add(0, from);
                            to.add(1, validMoves.get(randomMoveIndex));
                            return to;
                        }
                    }
                    else if(currentAiPeice instanceof Rook){
                        validMoves = ((Rook) currentAiPeice).generateMoves(from, board, true);
                        if(validMoves.size() > 0){
                            //pick a random move
                            int randomMoveIndex = getRandomNumberUsingNextInt(0, validMoves.size());
                            //build a vector of the from and to moves electing it to the chess engine
                            Vector<BoardPosition> to = new Vector<BoardPosition>();
                            to.add(0, from);
                            to.add(1, validMoves.get(randomMoveIndex));
                            return to;
                        }
                    }
                    else if(currentAiPeice instanceof Queen){
                        validMoves = ((Queen) currentAiPeice).generateMoves(from, board, true);
                        if(validMoves.size() > 0){
                            //pick a random move
                            int randomMoveIndex = getRandomNumberUsingNextInt(0, validMoves.size());
                            //build a vector of the from and to moves electing it to the chess engine
                            Vector<BoardPosition> to = new Vector<BoardPosition>();
                            to.add(0, from);
                            to.add(1, validMoves.get(randomMoveIndex));
                            return to;
                        }
                    }
                    else if(currentAiPeice instanceof King){
                        validMoves = ((King) currentAiPeice).generateMoves(from, board, true);
                        if(validMoves.size() > 0){
                            //pick a random move
                            int randomMoveIndex = getRandomNumberUsingNextInt(0, validMoves.size());
                            //build a vector of the from and to moves electing it to the chess engine
                            Vector<BoardPosition> to = new Vector<BoardPosition>();
                            to.add(0, from);
                            to.add(1, validMoves.get(randomMoveIndex));
                            return to;
                        }
                    }
                }
            }
        }

        //empty set incase there are no moves
        return new Vector<BoardPosition>();
    }

    @Override
    public void init() {

    }

    /**
     * Clears the running flag and wakes any waiter before cancelling the timer. Nulling the timer
     * makes a second call skip the cancel.
     */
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
        return NAME;
    }


    /**
     * Returns a value in [min, max); for example (0, 6) yields 0..5. max must be greater than min,
     * otherwise nextInt throws IllegalArgumentException.
     */
    public int getRandomNumberUsingNextInt(int min, int max) {
        Random random = new Random();
        return random.nextInt(max - min) + min;
    }

    @Override
    public void doWhileOpponentsTurn() {
        Log.d(TAG, "RandomBrain sleeping: " + getAiColour().name());
        try {
            // Fixed 5 second pause per call. An interrupt only ends the pause early; the exception
            // is not rethrown.
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "RandomBrain awake: " + getAiColour().name());
    }
}
