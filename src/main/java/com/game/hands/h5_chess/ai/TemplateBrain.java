/*
 * Runs a computer chess player on its own thread. run() checks the game state in a loop, asks the
 * subclass for a move, and reports that move to a UI handler as two messages: first the square to
 * select, then the destination. Between those messages the brain thread blocks until
 * notifySelectComplete is called, then waits one more second. The moveSwitch flag stops a second
 * move on the same turn. It is cleared when the opponent's turn begins or when countDownTimer
 * finishes, and the brain then tries again. isRunning is the shared stop signal, and the loop
 * checks it at each step.
 */
package com.game.hands.h5_chess.ai;

import android.os.CountDownTimer;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import app.chess.Piece;
import app.chess.Side;
import app.chess.ui.GameHandler;
import app.chess.ui.TemplateBrainHandler;

import board.BoardPosition;

import game.GameManager;
import game.GameState;

public abstract class TemplateBrain implements Runnable {

  private static final String TAG = TemplateBrain.class.getName();
  public static final String NAME = "Template Brain";

  /**
   * Built once in the constructor with the think time in effect at that moment; setupCountDown
   * restarts it after each move.
   */
  protected CountDownTimer countDownTimer;

  /**
   * Pause between sending the selection and sending the destination.
   */
  protected static final int SLEEP_SELECT_TIME_MS = 1000;
  /**
   * Tick interval of countDownTimer.
   */
  protected static final int SLEEP_TIME_MS = 5 * 1000;
  protected volatile Piece[][] board;
  protected TemplateBrainHandler aiHandler;

  protected GameHandler gameStateHandler;
  protected GameManager gameManager;
  protected Side aiColour;
  private Thread brainThread;
  protected AtomicBoolean moveSwitch;
  protected AtomicBoolean isRunning;
  /** Set by notifySelectComplete, so a select completed before run() waits is not lost. */
  private boolean selectComplete;
  /**
   * 10 * 1000 * 9 is 90,000 ms, so the timer ticks about every five seconds and finishes after 90
   * seconds. Changing this later through setThinkTimeInMs does not change the duration
   * countDownTimer was built with.
   */
  private int thinkTimeInMs = 10 * 1000 * 9;

  public TemplateBrain(Side aiColour, GameManager gameManager, Piece[][] board, GameHandler gameStateHandler) {
    // The handler is bound to the main looper and holds the brain only through a weak reference.
    aiHandler = new TemplateBrainHandler(Looper.getMainLooper());
    aiHandler.brainRef = new WeakReference<>(this);
    this.aiColour = aiColour;
    this.gameManager = gameManager;
    this.board = board;
    this.gameStateHandler = gameStateHandler;

    moveSwitch = new AtomicBoolean();
    moveSwitch.set(false);
    isRunning = new AtomicBoolean();
    isRunning.set(true);

    countDownTimer = new CountDownTimer(thinkTimeInMs, SLEEP_TIME_MS){

      @Override
      public void onTick(long millisUntilFinished) {
        if(TemplateBrain.this instanceof StockFish14AI){
        }
      }

      @Override
      public void onFinish() {
        // Clearing the flag lets run() compute and send a fresh move if it is still this side's
        // turn when the countdown since the last move ends.
        Log.d(TAG, "Re-doing move");
        moveSwitch.set(false);
      }
    };
  }

  public Side getAiColour() {
    return aiColour;
  }

  public TemplateBrainHandler getAiHandler() {
    return aiHandler;
  }


  public abstract void init();

  public abstract Vector<BoardPosition> calculateMove();

  public abstract int pawnPromotion();

  public abstract void doWhileOpponentsTurn();


  /**
   * Posts to gameStateHandler. A select waits 200 ms and goes out with message code 8; a move goes
   * at once with code 9. Either way the BoardPosition travels in message.obj.
   */
  public void sendAiMove(final BoardPosition move, final boolean isSelect) {

    int delay = 0;
    if (isSelect) {
      delay = 200;
    }


    gameStateHandler.postDelayed(
        new Runnable() {
          public void run() {
            Message message;
            if (isSelect) {
              Log.d(TAG, "SENDING: PROCESS_AI_MOVE_SELECT");
              message = gameStateHandler.obtainMessage(8);
            }else{
              Log.d(TAG, "SENDING: PROCESS_AI_MOVE");
              message = gameStateHandler.obtainMessage(9);
            }
            message.obj = move;
            message.sendToTarget();
          }
        },
        delay);
  }

  @Override
  public void run() {
    init();
    while (isRunning.get() && gameManager != null) {
      // A checkmate or stalemate for either side ends the loop; every other state keeps it going.
      if (gameManager.getState() == GameState.BLACK_IN_CHECK_MATE
          || gameManager.getState() == GameState.BLACK_IN_STALE_MATE
          || gameManager.getState() == GameState.WHITE_IN_CHECK_MATE
          || gameManager.getState() == GameState.WHITE_IN_STALE_MATE) {
        break;
      }
      if(!isRunning.get()){
        break;
      }
      // While moveSwitch is set on the AI's own turn, the loop goes straight back to the top
      // without sleeping. It waits there for the turn to change or for the timer to clear the
      // flag.
      if (gameManager.getCurrentTurn() == getAiColour()) {
        if (this.moveSwitch.get()) {
          continue;
        }
      } else {
        if(isRunning.get()) {
          // Reset here so the brain computes a move when the turn comes back.
          moveSwitch.set(false);
          this.doWhileOpponentsTurn();
        }
        continue;
      }

      // Only a two-element result is acted on: element 0 is the square to select and element 1 the
      // destination. Any other size sends nothing, and the loop calls calculateMove again.
      Vector<BoardPosition> toPos = calculateMove();
      if (toPos.size() == 2) {
        if(isRunning.get()) {
          Log.d(TAG, "TEMPLATE SEND AI MOVE (MOVE)" + getAiColour().name());
          synchronized (this) {
            // Cleared before sending so that a completion left over from an earlier move cannot
            // let the wait below return early.
            selectComplete = false;
          }
          sendAiMove(toPos.get(0), true);
          synchronized (this) {
            try {
              // Rechecking in a loop guards against spurious wakeups, and it stops waiting once
              // isRunning is cleared.
              while(isRunning.get() && !selectComplete) {
                this.wait();
              }
            } catch (InterruptedException e) {
              e.printStackTrace();
            }
          }

          try {
            if(isRunning.get()) {
              Thread.sleep(SLEEP_SELECT_TIME_MS);
            }
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
          if(isRunning.get()) {
            Log.d(TAG, "TEMPLATE SEND AI MOVE (MOVE)" + getAiColour().name());
            sendAiMove(toPos.get(1), false);
            // Marks this turn as handled, so the loop idles until the turn changes or the
            // restarted timer finishes.
            moveSwitch.set(true);
            setupCountDown();
          }
        }
      }
    }
    Log.d(TAG, "Brain switching off " +getAiColour().name());
  }

  private void setupCountDown(){

    // Cancelling first and then starting restarts the countdown from its full duration.
    if(countDownTimer != null) {
      countDownTimer.cancel();
    }
    if(countDownTimer != null) {
      countDownTimer.start();
    }

  }

  /**
   * Sets the flag under the same monitor that run() waits on, then wakes it so the destination can
   * be sent.
   */
  public void notifySelectComplete(){
    Log.d(TAG, "Notify complete " + getAiColour().name());
    synchronized (this){
      selectComplete = true;
      this.notifyAll();
  }
  }


  /**
   * Each call creates and starts a new thread that runs run().
   */
  public void startBrainThread() {
    brainThread = new Thread(this, "BrainThread-" +getClass().getName());
    brainThread.start();
  }


  public void setIsRunning(boolean running) {
    this.isRunning.set(running);
  }

  public boolean getIsRunning() {
    return this.isRunning.get();
  }


  public abstract String getName();

  public int getThinkTimeInMs() {
    return thinkTimeInMs;
  }

  public void setThinkTimeInMs(int thinkTime) {
    this.thinkTimeInMs = thinkTime;
  }
}
