/*
 * Pairs a source and a destination BoardPosition with an integer score, and orders moves by that
 * score so they can be sorted or compared.
 */
package com.game.hands.h5_chess.ai.dfsMinMax;

import android.util.Log;

import board.BoardPosition;

public class MoveFromTo implements Comparable<MoveFromTo> {

  private static final String TAG = MoveFromTo.class.getName();
  private BoardPosition currentChessPos;
  private BoardPosition moveToPos;
  /**
   * Stays 0 when the two-argument constructor is used, until setMoveScore is called.
   */
  private int moveScore;

  public MoveFromTo(BoardPosition from, BoardPosition to) {
    currentChessPos = from;
    moveToPos = to;
  }

  @Override
  public int compareTo(MoveFromTo moveFromTo) {
    return this.moveScore - moveFromTo.getMoveScore();
  }

  public BoardPosition getCurrentChessPos() {
    return currentChessPos;
  }

  public BoardPosition getMoveToPos() {
    return moveToPos;
  }

  /**
   * Writes the score and both coordinates to the debug log, followed by a separator line.
   */
  public void log(){
    Log.d(TAG, "Score: " + this.getMoveScore());
    Log.d(TAG, "From X: " + currentChessPos.x + " From Y: " + currentChessPos.y);
    Log.d(TAG, "TO X: " + moveToPos.x + " TO Y: " + moveToPos.y);
    Log.d(TAG, "--------------------------------------------");
  }

  public void setCurrentChessPos(BoardPosition currentChessPos) {
    this.currentChessPos = currentChessPos;
  }

  public void setMoveToPos(BoardPosition moveToPos) {
    this.moveToPos = moveToPos;
  }

  public MoveFromTo(BoardPosition currentChessPos, BoardPosition moveToPos, int moveScore) {
    this.currentChessPos = currentChessPos;
    this.moveToPos = moveToPos;
    this.moveScore = moveScore;
  }

  public int getMoveScore() {
    return moveScore;
  }

  public void setMoveScore(int moveScore) {
    this.moveScore = moveScore;
  }
}
