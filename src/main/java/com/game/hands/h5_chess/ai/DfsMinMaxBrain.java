/*
 * Chooses the AI's move by scoring each of its legal moves with a two-ply minimax over a material
 * count. calculateMove generates candidate moves from the shared BoardWrapper and submits one task
 * per move to a fixed thread pool. Each task applies its move to the grid of boardWrapper.clone()
 * and stores the score from minMaxAlgorithm on that MoveFromTo. minMaxAlgorithm walks the tree
 * through generateAllMovesFromNode and evaluateNode, changing the grid in place and undoing each
 * move. cleanUpOnClose shuts the pool down and drops the wrapper, which ends the brain's use.
 */
package com.game.hands.h5_chess.ai;

import android.util.Log;

import com.game.hands.h5_chess.ai.dfsMinMax.MoveFromTo;

import java.util.Vector;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import board.BoardPosition;
import board.BoardWrapper;

import app.chess.Bishop;
import app.chess.BoardRules;
import app.chess.King;
import app.chess.Knight;
import app.chess.Pawn;
import app.chess.Piece;
import app.chess.Queen;
import app.chess.Rook;
import app.chess.Side;

import app.chess.ui.GameHandler;
import game.GameManager;

public class DfsMinMaxBrain extends TemplateBrain {

    /**
     * Plies searched by minMaxAlgorithm after the candidate move itself. With 1, the opponent's
     * replies are scored by evaluateNode, so the search covers two plies in all.
     */
    private static final int MAX_DEPTH = 1;

    private static final String TAG = DfsMinMaxBrain.class.getName();
    private static final String NAME = "SULTAN v0.1";
    /**
     * Read once when the class loads. It sizes the pool at one thread per available processor so
     * that candidate moves are scored in parallel.
     */
    private static final int NUM_OF_CORES = Runtime.getRuntime().availableProcessors();
    private ExecutorService minMaxExecutor;

    private BoardWrapper boardWrapper;

    /**
     * Passes the wrapper's grid to TemplateBrain and keeps the wrapper itself, because
     * calculateMove needs clone() and not just the grid.
     */
    public DfsMinMaxBrain(Side aiColour,
                          GameManager gameManager,
                          BoardWrapper boardWrapper,
                          GameHandler gameHandler) {
        super(aiColour, gameManager,
                boardWrapper.getBoard(),
                gameHandler);

        minMaxExecutor = Executors.newFixedThreadPool(NUM_OF_CORES);
        this.boardWrapper = boardWrapper;

        Log.d(TAG, "Move info: num of cores = " + NUM_OF_CORES);
    }

    /**
     * Builds a brain and starts its thread through TemplateBrain before returning it, so callers
     * get a brain that is already running.
     */
    public static DfsMinMaxBrain startDfsMinMaxBrain(Side aiColour,
                                                     GameManager gameManager,
                                                     BoardWrapper boardWrapper,
                                                     GameHandler gameHandler) {
        DfsMinMaxBrain brain = new DfsMinMaxBrain(aiColour,
                                                  gameManager,
                                                  boardWrapper,
                                                  gameHandler);
        // run
        brain.startBrainThread();
        return brain;
    }

    /**
     * Scores a position from White's side. White material adds and Black material subtracts: queen
     * 10, rook 5, bishop and knight 3, pawn 1, and kings count nothing. For example, a White queen
     * and pawn against a Black rook give 10 + 1 - 5 = 6. A captured White king gives
     * Integer.MIN_VALUE and a captured Black king gives Integer.MAX_VALUE, with the AI's own king
     * checked first. The grid is treated as square and indexed board[x][y]. A zero-size grid
     * returns 0 without the king checks.
     */
    public int evaluateNode(Piece[][] board) {
        int size = board.length;

        int value = 0;

        Side opponentColour = this.aiColour == Side.BLACK ? Side.WHITE : Side.BLACK;

        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {

                // check if a king was captured
                if (BoardRules.isKingCaptured(board, aiColour)) {
                    if (this.aiColour == Side.WHITE) {
                        return Integer.MIN_VALUE;
                    }
                    if (this.aiColour == Side.BLACK) {
                        return Integer.MAX_VALUE;
                    }

                }

                if (BoardRules.isKingCaptured(board, opponentColour)) {
                    if (opponentColour == Side.WHITE) {
                        return Integer.MIN_VALUE;
                    }
                    if (opponentColour == Side.BLACK) {
                        return Integer.MAX_VALUE;
                    }
                }

                // calculate sum of all pieces values on board
                Piece piece = board[x][y];

                if (piece != null) {

                    // Black pieces lower the score and White pieces raise it, which matches
                    // minMaxAlgorithm, where White maximizes.
                    if (piece.side == Side.BLACK) {
                        switch (piece.type) {
                            case KING:
                                // already done above
                                break;
                            case QUEEN:
                                value -= 10;
                                break;

                            case ROOK:
                                value -= 5;
                                break;
                            case BISHOP:
                            case KNIGHT:
                                value -= 3;
                                break;
                            case PAWN:
                                value -= 1;
                                break;
                            default:
                                Log.e(TAG, "Error chess piece type UNKNOWN");
                                break;
                        }
                    }

                    if (piece.side == Side.WHITE) {
                        switch (piece.type) {
                            case KING:
                                // already done above
                                break;
                            case QUEEN:
                                value += 10;
                                break;
                            case ROOK:
                                value += 5;
                                break;
                            case BISHOP:
                            case KNIGHT:
                                value += 3;
                                break;
                            case PAWN:
                                value += 1;
                                break;
                            default:
                                Log.e(TAG, "Error chess piece type UNKNOWN");
                                break;
                        }

                    }
                }
            }
        }

        return value;
    }

    /**
     * Collects every move the piece classes generate for the given side as from/to pairs, in scan
     * order with y outer and x inner. It dispatches on each piece's concrete class to call its
     * generateMoves. Pieces of the other side or of any other class add nothing, and the vector is
     * empty when no piece moves.
     */
    public Vector<MoveFromTo> generateAllMovesFromNode(Piece grid[][], Side side) {
        Vector<MoveFromTo> allMoves = new Vector<>();
        int moveSetSize = grid.length;
        for (int y = 0; y < moveSetSize; y++) {
            for (int x = 0; x < moveSetSize; x++) {

                Piece piece = grid[x][y];
                if (piece != null) {
                    if (piece.side == side) {

                        if (piece instanceof Pawn) {
                            Vector<BoardPosition> moves = ((Pawn) piece).generateMoves(new BoardPosition(x, y), grid, true);
                            for (BoardPosition move : moves) {
                                allMoves.add(new MoveFromTo(new BoardPosition(x, y), new BoardPosition(move.x, move.y)));
                            }
                        } else if (piece instanceof Rook) {
                            Vector<BoardPosition> moves = ((Rook) piece).generateMoves(new BoardPosition(x, y), grid, true);
                            for (BoardPosition move : moves) {
                                allMoves.add(new MoveFromTo(new BoardPosition(x, y), new BoardPosition(move.x, move.y)));
                            }

                        } else if (piece instanceof Bishop) {
                            Vector<BoardPosition> moves = ((Bishop) piece).generateMoves(new BoardPosition(x, y), grid, true);
                            for (BoardPosition move : moves) {
                                allMoves.add(new MoveFromTo(new BoardPosition(x, y), new BoardPosition(move.x, move.y)));
                            }

                        } else if (piece instanceof Knight) {
                            Vector<BoardPosition> moves = ((Knight) piece).generateMoves(new BoardPosition(x, y), grid, true);
                            for (BoardPosition move : moves) {
                                allMoves.add(new MoveFromTo(new BoardPosition(x, y), new BoardPosition(move.x, move.y)));
                            }

                        } else if (piece instanceof Queen) {
                            Vector<BoardPosition> moves = ((Queen) piece).generateMoves(new BoardPosition(x, y), grid, true);
                            for (BoardPosition move : moves) {
                                allMoves.add(new MoveFromTo(new BoardPosition(x, y), new BoardPosition(move.x, move.y)));
                            }

                        } else if (piece instanceof King) {
                            // The king is taken off its square while the opponent's moves are
                            // collected, then put back before its own moves are generated. The
                            // grid is therefore as it was when this branch ends.
                            King king = ((King) piece);
                            BoardRules.isInCheck(grid, king.side);
                            // set piece to NULL
                            grid[x][y] = null;
                            king.collectOpponentMoves(grid, king.side);
                            // reset piece back
                            grid[x][y] = king;

                            Vector<BoardPosition> moves = king.generateMoves(new BoardPosition(x, y), grid, true);
                            for (BoardPosition move : moves) {
                                allMoves.add(new MoveFromTo(new BoardPosition(x, y), new BoardPosition(move.x, move.y)));
                            }

                        }
                    }
                }
            }
        }
        return allMoves;
    }

    /**
     * Returns the minimax score with White always maximizing and Black always minimizing, whatever
     * colour the AI plays. It stops at depth 0 or when either king is captured and returns
     * evaluateNode there. Otherwise it moves each piece, remembers what stood on the target,
     * recurses with depth - 1 for the other side, and restores both squares, so the grid is
     * unchanged on return. A side with no moves yields Integer.MIN_VALUE for White or
     * Integer.MAX_VALUE for Black.
     */
    public int minMaxAlgorithm(Piece[][] board, int depth, boolean maximizingPlayer) {

        if (depth == 0 ||
                (BoardRules.isKingCaptured(board, Side.BLACK) ||
                        BoardRules.isKingCaptured(board, Side.WHITE))) {

            return evaluateNode(board);

        }
        if (maximizingPlayer) {

            int maxEval = Integer.MIN_VALUE;

            Vector<MoveFromTo> possibleMoves = generateAllMovesFromNode(board, Side.WHITE);

            Vector<BoardPosition> m = new Vector<>();
            for (MoveFromTo move : possibleMoves) {

                // make move on board
                Piece piece = board[move.getCurrentChessPos().x][move.getCurrentChessPos().y];
                // Kept so the undo below can restore a captured piece; without it a capture would
                // stay on the shared grid.
                Piece captured = board[move.getMoveToPos().x][move.getMoveToPos().y];
                board[move.getCurrentChessPos().x][move.getCurrentChessPos().y] = null;
                board[move.getMoveToPos().x][move.getMoveToPos().y] = piece;

                // Now recall the minmax but now the next level of checking is
                // for the minimized player.

                maxEval = Math.max(maxEval, minMaxAlgorithm(board, depth - 1, false));

                // undo move
                board[move.getMoveToPos().x][move.getMoveToPos().y] = captured;
                board[move.getCurrentChessPos().x][move.getCurrentChessPos().y] = piece;
            }

            return maxEval;

        } else {

            int minEval = Integer.MAX_VALUE;

            Vector<MoveFromTo> possibleMoves = generateAllMovesFromNode(board, Side.BLACK);

            for (MoveFromTo move : possibleMoves) {
                // make move on board
                Piece piece = board[move.getCurrentChessPos().x][move.getCurrentChessPos().y];
                Piece captured = board[move.getMoveToPos().x][move.getMoveToPos().y];
                board[move.getCurrentChessPos().x][move.getCurrentChessPos().y] = null;
                board[move.getMoveToPos().x][move.getMoveToPos().y] = piece;
                // now recall the minmax but now the next level of checking is
                // for the maximized player.
                minEval = Math.min(minEval, minMaxAlgorithm(board, depth - 1, true));

                // undo move
                board[move.getMoveToPos().x][move.getMoveToPos().y] = captured;
                board[move.getCurrentChessPos().x][move.getCurrentChessPos().y] = piece;
            }

            return minEval;
        }
    }

    /**
     * Synchronized so only one search runs on this brain at a time. It returns a two-element
     * vector [from, to], or an empty vector when the AI side has no moves.
     */
    @Override
    public synchronized Vector<BoardPosition> calculateMove() {

        Log.d(TAG, "DfsMinMaxBrain thinking");
        Vector<BoardPosition> move = new Vector<>();

        Vector<Future> myFs = new Vector<Future>();

        // Generated on the live grid, not a clone, so the King branch of generateAllMovesFromNode
        // briefly empties the king's square there.
        Vector<MoveFromTo> possibleMoves = generateAllMovesFromNode(boardWrapper.getBoard(), this.aiColour);
        boolean isMaxPlayer = aiColour == Side.WHITE ? true : false;
        // assign score to all possible moves
        for (MoveFromTo move2 : possibleMoves) {
            // Each task scores one candidate by applying it to a fresh boardWrapper.clone() grid
            // and letting minMaxAlgorithm answer for the opponent at MAX_DEPTH. For a White AI,
            // the score is the lowest evaluateNode value over Black's replies, and the loop below
            // then maximizes it.
            Runnable objRunn = new Runnable() {
                @Override
                public void run() {
                    Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
                    Piece gc[][] = boardWrapper.clone().getBoard();
                    // make move on board
                    Piece piece = gc[move2.getCurrentChessPos().x][move2.getCurrentChessPos().y];
                    gc[move2.getCurrentChessPos().x][move2.getCurrentChessPos().y] = null;
                    gc[move2.getMoveToPos().x][move2.getMoveToPos().y] = piece;

                    // The score is stored on the shared MoveFromTo, and the selection loop reads
                    // it only after every future has completed.
                    move2.setMoveScore(minMaxAlgorithm(gc, MAX_DEPTH, !isMaxPlayer));
                }
            };

            Future f = minMaxExecutor.submit(objRunn);
            myFs.add(f);
        }
        // check if complete or fail all threads
        for (Future future : myFs) {
            try {
                future.get();
                Log.d(TAG, "Completed runnable move");
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        Log.d(TAG, "DfsMinMaxBrain picking best move");
        // select best move
        if (possibleMoves.size() == 0) {
            return new Vector<>();
        }
        // Starts from the first candidate and keeps every move tied with the best score so far,
        // clearing the list when a strictly better score appears. For White with scores 2, 5, 5,
        // 1, the list ends as the two moves scoring 5.
        MoveFromTo mfp = possibleMoves.get(0);
        int currentBestMoveScore = mfp.getMoveScore();
        Vector<MoveFromTo> bestMoves = new Vector<>();
        bestMoves.add(mfp);
        // select either greatest or lowest number based on player
        for (MoveFromTo move2 : possibleMoves.subList(1, possibleMoves.size())) {
            // black select lowest possible score
            if (!isMaxPlayer) {
                if (currentBestMoveScore > move2.getMoveScore()) {
                    currentBestMoveScore = move2.getMoveScore();
                    bestMoves.clear();
                    mfp = move2;
                    bestMoves.add(move2);
                } else if (currentBestMoveScore == move2.getMoveScore()) {
                    bestMoves.add(move2);
                }
            }
            // white select highest possible score
            else {
                if (currentBestMoveScore < move2.getMoveScore()) {
                    currentBestMoveScore = move2.getMoveScore();
                    bestMoves.clear();
                    mfp = move2;
                    bestMoves.add(move2);
                } else if (currentBestMoveScore == move2.getMoveScore()) {
                    bestMoves.add(move2);
                }
            }
        }
        // show best moves
        Log.d(TAG, "Show best move------");
        if (bestMoves.size() > 0) {
            // pick one of the best moves
            MoveFromTo finalMove = bestMoves.get(getRandomNumber(0, bestMoves.size()));
            move.add(finalMove.getCurrentChessPos());
            move.add(finalMove.getMoveToPos());
            Log.d(TAG, "DfsMinMaxBrain returning");
            return move;
        } else {
            // show best moves
            mfp.log();
            move.add(mfp.getCurrentChessPos());
            move.add(mfp.getMoveToPos());
            Log.d(TAG, "DfsMinMaxBrain returning");
            return move;
        }
    }

    /**
     * Returns an int in [min, max) when max > min, because Math.random() is below 1 and the cast
     * truncates. With min 0 and max 3, 0.99 * 3 = 2.97 becomes 2.
     */
    public int getRandomNumber(int min, int max) {
        return (int) ((Math.random() * (max - min)) + min);
    }

    /**
     * Stops the brain loop, wakes any waiter through notifySelectComplete, cancels the timer and
     * shuts the pool down. Shutdown lets queued scoring tasks finish but accepts no new ones.
     * boardWrapper is dropped, so calculateMove must not run after this.
     */
    public void cleanUpOnClose() {
        setIsRunning(false);
        notifySelectComplete();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (minMaxExecutor != null) {
            minMaxExecutor.shutdown();
        }

        if (boardWrapper != null) {
            boardWrapper = null;
        }
    }

    /**
     * Always 0, the value LeelaChessZero.formatMove stores for a queen promotion.
     */
    @Override
    public int pawnPromotion() {
        return 0;
    }

    @Override
    public void init() {

    }

    /**
     * Pauses for five seconds. An interrupt ends the pause early and is only logged, and the
     * exception leaves the thread's interrupt status cleared.
     */
    @Override
    public void doWhileOpponentsTurn() {
        try {
            Thread.sleep(5 * 1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getName() {
        return NAME;
    }
}
