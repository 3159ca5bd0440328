/*
 * Plain row holder for the BestRankStats table: a uid key and two integer ranks.
 */
package com.game.hands.h5_chess.database;

public class BestRankStats {
  public BestRankStats(){

  }

  public int uid;

  public int ranka;

  public int rankb;
}
