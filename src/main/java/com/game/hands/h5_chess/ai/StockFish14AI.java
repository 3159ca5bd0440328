package com.game.hands.h5_chess.ai;

import android.util.Log;

import com.sun.jna.Callback;
import com.sun.jna.Library;
import com.sun.jna.Native;

import java.util.Vector;

import app.chess.Piece;
import app.chess.Side;
import app.chess.BoardRules;
import board.BoardPosition;
import board.BoardWrapper;
import game.GameManager;
import app.chess.ui.GameHandler;

import notation.PieceNotation;

/**
 * Drives the engine by passing an argv-style array of UCI commands to the native main. The engine
 * output is collected through a callback into stringBuilder, then parsed for "mate" and
 * "bestmove".
 */
public class StockFish14AI extends TemplateBrain {
    private StringBuilder stringBuilder = new StringBuilder();
    private String gameInfo;

    private static final String TAG = StockFish14AI.class.getName();
    private static final String NAME = "STOCKFISH v15.1";
    /**
     * Sent to the engine as the Skill Level option.
     */
    private volatile int difficulty = 20;
    /**
     * A value of 0 switches the search from "go movetime" to "go depth 5".
     */
    private volatile int thinkTime = 20;//time limit to think in milliseconds
    private volatile boolean isStockFishThinking;
    private final String RANK_SEPARATOR = "/";
    private BoardWrapper boardWrapper;
    private int promotionId = 0;//default to queen
    /**
     * Reset to 0 whenever a bestmove is parsed and incremented otherwise. Reaching 5 only produces
     * a log line.
     */
    private int errorGettingMove = 0; //track how many times stockfish doesn't return a move

    public interface CMain extends Library {
        CMain INSTANCE = Native.load("native-lib", CMain.class);

        void gameActivityClosing();
        void gameActivityStarting();
        int main(int argc, String[] argv);
    }

    static {
        // Binds this class's native methods, such as syncCallbackExample, to the same native-lib
        // that CMain loads.
        Native.register(StockFish14AI.class, "native-lib"); }
    public native void syncCallbackExample(Callback callback);

    public StockFish14AI(Side aiColour, GameManager gameManager, BoardWrapper boardWrapper, GameHandler gameHandler, int difficulty, int thinkTime) {
        // The wrapper is kept because calculateMove builds the position from its UCI move list,
        // not from the board array.
        super(aiColour, gameManager, boardWrapper.getBoard(), gameHandler);
        this.difficulty = difficulty;
        this.thinkTime = thinkTime;
        this.boardWrapper = boardWrapper;
    }

    public static StockFish14AI startStockFish14AI(Side aiColour, GameManager gameManager, BoardWrapper boardWrapper, GameHandler gameHandler, int difficulty, int thinkTime) {
        StockFish14AI ai = new StockFish14AI(aiColour, gameManager, boardWrapper, gameHandler, difficulty, thinkTime);
        ai.startBrainThread();
        return ai;
    }

    @Override
    public int pawnPromotion() {
        return promotionId;
    }

    public String[][] translateBoardTo2DArray(Piece[][] board) {
        // Empty squares hold "" rather than null; translateBoardToFEN counts a square as empty by
        // length() == 0. Black pieces are lowercase and White uppercase, as FEN requires.
        String[][] translatedBoard = new String [8][8];
        for(int col = 0; col < 8; col++){

            for(int row = 0; row < 8; row++) {

                String pieceId = "";

                Piece currentPiece = board[row][col];

                if (currentPiece != null) {

                    if(currentPiece.side == Side.BLACK){
                        pieceId = PieceNotation.toSymbol(currentPiece).toLowerCase();
                    }
                    else{
                        pieceId = PieceNotation.toSymbol(currentPiece).toUpperCase();
                    }
                }
                Log.d(TAG, pieceId);
                translatedBoard[row][col] = pieceId;
            }
        }
        return translatedBoard;
    }

    /**
     * Runs of empty squares collapse into a digit. Example: three empties, "n", then four empties
     * give "3n4". Ranks are joined by "/", and a single space follows the last rank.
     */
    public String translateBoardToFEN(String [][] translatedBoard){
        String rankCount = "";
        String fen = "";
        /*2d array generator */
        for(int row = 0; row < translatedBoard.length; row++){
            rankCount = "";
            int numberRank = 0;
            for(int col = 0; col < translatedBoard[row].length; col++) {
                //size = 0 then empty tile
                if(translatedBoard[col][row].length() == 0){
                    //no piece found add 1 to number
                    numberRank = numberRank + 1;
                }else{
                    if(numberRank != 0){
                        rankCount = rankCount + numberRank;
                    }
                    rankCount = rankCount + translatedBoard[col][row];
                    //reset after adding number
                    numberRank = 0;
                }
            }
            //check if last tile is a number dont create newline but add the number to the array
            if(numberRank != 0){
                // track the number of empty tiles for the rank
                rankCount = rankCount + numberRank;
            }
            fen = fen + rankCount;
            //add new line between ranks and a space / empty if last rank
            if(row != translatedBoard.length - 1){
                fen = fen + RANK_SEPARATOR;
            }
            else{
                fen = fen + " ";
            }
        }
        /*
        r n b q k b n r
        p p p p p p p p
        8
        8
        8
        8
        P P P P P P P P
        R N B Q K B N R
         */
        return fen;
    }

    /**
     * Uses arrayToPrint.length for both bounds, so the array must be square.
     */
    public static String print2DStringArray(String [][] arrayToPrint){
        StringBuilder stringBuilder = new StringBuilder();

        for(int y = 0; y < arrayToPrint.length; y++) {
            for (int x = 0; x < arrayToPrint.length; x++) {
                stringBuilder.append(arrayToPrint[x][y]);
            }
        }
        return stringBuilder.toString();
    }

    //native calls
    private void stopStockFish(){
        //stop
        try{
            // argv[0] stays empty because it takes the program-name slot; argc 2 means only
            // "isready" is processed.
            String[] quitCMD = new String[2];
            quitCMD[0] = "";
            //work arround to make cmds work
            quitCMD[1] = "isready";
            int isReadyMsg = CMain.INSTANCE.main(2, quitCMD);
            Log.d(TAG, "Stop cmd\n" + isReadyMsg);


        }catch(Exception e){
            Log.e(TAG, "Exception at the C level, during quit: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void init() {
        //setup a call for stockfish to use to write its results
        syncCallbackExample(callback = new Callback() {
            public void callback(String text){
                try{
                    //store bestmove e4d5 etc....
                    stringBuilder.append(text);
                    Log.d(TAG, " " + text);
                }catch (OutOfMemoryError e){
                    Log.e(TAG, "Error can't append message, out of memory");
                }catch (NullPointerException e){
                    // cleanUpOnClose sets stringBuilder to null, so late output from the engine
                    // lands here.
                    Log.w(TAG, "Maybe ok if closing: " + e.getMessage());
                }
            }
        });

        Log.d(TAG, "callback registered, ");

        //clear the previous callback from the string builder
        try{
            Log.d(TAG, "Callback Invoked: " + stringBuilder.toString());
            //clear
            stringBuilder.delete(0, stringBuilder.length());
        }catch (NullPointerException e){
            Log.w(TAG, "Maybe ok if app closing: " + e.getMessage());
        }
    }

    private Callback callback;

    public Vector<BoardPosition> algebraNotationToXYNotation(String algebraNotation_from, String algebraNotation_to) {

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
    public Vector<BoardPosition> calculateMove() {

        //clear the previous callback from the string builder
        try{
            // Cleared before every run so that indexOf only sees output from this search.
            stringBuilder.delete(0, stringBuilder.length());
        }catch (NullPointerException e){
            Log.w(TAG, "Maybe ok if closing: " + e.getMessage());
        }

        // The argc passed to main (12) must match the length of this array.
        String[] uciMovePosition = new String[12];
        //first argument is left empty
        uciMovePosition[0] = "";

        uciMovePosition[1] = "uci\n";
        uciMovePosition[2] = "isready\n";
        uciMovePosition[3] = "setoption name Use NNUE value false\n";
        uciMovePosition[4] = "setoption name Threads value " + Runtime.getRuntime().availableProcessors() + "\n";
        uciMovePosition[5] = "setoption name UCI_AnalyseMode value false";
        uciMovePosition[6] = "isready\n";
        uciMovePosition[7] = "ucinewgame\n";
        uciMovePosition[8] = "isready\n";
        // The position is sent as startpos plus the wrapper's move list. The FEN helpers are not
        // used here.
        uciMovePosition[9] = "position startpos " + boardWrapper.getUciMoves() + "\n";
        uciMovePosition[10] = "setoption name Skill Level value " + getDifficulty() +"\n";

        String moveGenCmd;//swap with different move gen command
        if(getThinkTime() == 0){
            moveGenCmd = "go depth 5 \n";
        }
        else{
            //think time in ms
            moveGenCmd = "go movetime " + getThinkTime() + "\n";
        }

        uciMovePosition[11] = moveGenCmd;

        if(errorGettingMove >= 5){
            Log.d(TAG, "bestmove error reached 5");
        }

        //run the commands on the native side
        setStockFishThinking(true);
        try {
            Log.d(TAG, "All cmds\n" + CMain.INSTANCE.main(12, uciMovePosition));
        } catch (Exception e) {
            Log.e(TAG, "Exception at the C level: " + e.getMessage());
            e.printStackTrace();
        }
        // Only true while the native main call is running, not during the wait that follows.
        setStockFishThinking(false);

        //put a pause to give time for results to be parsed into the string builder via callback
        try {
            // Output may still be arriving after main returns, so parsing waits a fixed 3 seconds.
            // An interrupt here is rethrown as a RuntimeException.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }

        try{
            Log.d(TAG, "Callback Invoked: " + stringBuilder.toString());
        }catch (NullPointerException e ){
        }

        //check to see message with info
        try{
            // Takes the last "mate" up to the space after its number. For example, "mate 3 nodes" gives
            // "mate 3", which parses to 3, and "mate -12 nodes" gives -12. With no "mate" in the output,
            // lastIndexOf returns -1 and substring throws, which is caught below.
            String moveMsg = stringBuilder.toString().substring(stringBuilder.lastIndexOf("mate"), stringBuilder.indexOf(" ", stringBuilder.lastIndexOf("mate") + 5));
            if(moveMsg.isEmpty() == false && stringBuilder.indexOf("mate") != -1){
                String msg = moveMsg.replace("mate", "").trim();
                //set the message on the main ui
                try{
                    int numMoves = Integer.parseInt(msg);
                    //report number in moves for mate
                    setGameInfo("mate in " + numMoves);
                    Log.d(TAG, "mate in " + numMoves);
                }catch(NumberFormatException e){
                    Log.e(TAG, "Error parsing number str: " + msg);
                }
            }
        }catch (StringIndexOutOfBoundsException e){
            Log.e(TAG, "App is trying to parse number of moves to mate message: " + stringBuilder.toString());
        }catch(NullPointerException e){
            Log.w(TAG, "Error null but ok for now if stringBuilder: " + e.getMessage());
        }

        try{
            // Takes the text from "bestmove" to the end. If it is absent, indexOf returns -1 and
            // substring throws, so the success counter reset is skipped.
            String moveStr = stringBuilder.toString().substring(stringBuilder.indexOf("bestmove"), stringBuilder.toString().length());
            String[] moveEntries = formatMove(moveStr);
            // "bestmove (none)", or a move of another length, gives no squares and counts as an error
            if(moveEntries[0] != null){
                //set error back to 0
                errorGettingMove = 0;
                Log.d(TAG, "bestmove found");
                return algebraNotationToXYNotation(moveEntries[0], moveEntries[1]);
            }
        }catch (StringIndexOutOfBoundsException e){
            Log.e(TAG, "App is trying to parse message: " + stringBuilder.toString());
            Log.d(TAG, "bestmove error ++");
        }catch(NullPointerException e){
            Log.w(TAG, "Error null but ok for now if stringBuilder: " + e.getMessage());
            Log.d(TAG, "bestmove error ++");
        }
        // Only reached when no bestmove could be parsed.
        errorGettingMove++;
        //empty set incase there are no moves
        return new Vector<BoardPosition>();
    }

    //Translate to XY notation
    public String[] formatMove(String moveMsg){

        //cut off ponder move if true
        try{
            //get the index of ponder since stockfish give us 2 moves as a msg
            int countTo = moveMsg.indexOf("ponder");
            //index of returns -1 for not being found skip it and carry on I don't need to ponder
            moveMsg = moveMsg.substring(0, countTo);
            // When "ponder" is absent, indexOf returns -1 and substring(0, -1) throws; the message
            // then keeps its ponder-free form.
            moveMsg = moveMsg.trim();
        }catch (Exception e ){
            Log.d(TAG, "Ponder move missing \n" + moveMsg);
        }

        // use for comparison
        String convertedToUci = moveMsg.replace("bestmove", "");
        //e5d5 etc....
        convertedToUci = convertedToUci.replaceAll("\n","").trim();

        String[] uciMove = new String[2];
        // Example: "bestmove e2e4 ponder e7e5" becomes "e2e4", giving {"e2", "e4"}. Other lengths
        // return two nulls.
        if(convertedToUci.length() == 4){
            //get the first 4 letters as a string move and pass to the engine
            /*      /  (0 - 1) + (1 - 2)+ (2 - 3) + (3 - 4) - move made */
            uciMove[0] = convertedToUci.substring(0, 2);
            uciMove[1] = convertedToUci.substring(2, 4);
            return uciMove;
        }
        else if(convertedToUci.length() == 5){
            //get the first 4 letters as a string move and pass to the engine
            /*      /  (0 - 1) + (1 - 2)+ (2 - 3) + (3 - 4) - move made */
            uciMove[0] = convertedToUci.substring(0, 2);
            uciMove[1] = convertedToUci.substring(2, 4);

            //last char has promotion piece BQRN
            String p = convertedToUci.substring(4, 5);
            // Same mapping as the replay brain: q 0, r 1, b 2, n 3. An unknown letter leaves the
            // previous id.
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
        return uciMove;
    }

    /**
     * Nulling stringBuilder sends later callback and parsing calls down their NullPointerException
     * branches instead of appending stale output.
     */
    public void cleanUpOnClose() {
        super.setIsRunning(false);
        super.notifySelectComplete();
        //input callback
        if(callback != null){
            // the native side lets go of the callback before this last reference to it goes
            syncCallbackExample(null);
            callback = null;
        }
        //input message
        if(stringBuilder != null){
            stringBuilder = null;
        }
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public String getName() {
        return NAME;
    }

    public synchronized int getDifficulty() {
        return difficulty;
    }

    public synchronized void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public synchronized int getThinkTime() {
        return thinkTime;
    }

    public synchronized void setThinkTime(int thinkTime) {
        // Also forwards the value to the base class, so both copies stay equal.
        super.setThinkTimeInMs(thinkTime);
        this.thinkTime = thinkTime;
    }

    public synchronized boolean isStockFishThinking() {
        return isStockFishThinking;
    }

    public synchronized void setStockFishThinking(boolean stockFishThinking) {
        isStockFishThinking = stockFishThinking;
    }

    public String getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(String gameInfo) {
        this.gameInfo = gameInfo;
    }

    @Override
    public void doWhileOpponentsTurn() {
        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
