/*
 * Holds a private static table of two MoveFromTo entries and a logging tag. The private
 * constructor stops the class from being instantiated.
 */
package com.game.hands.h5_chess.ai;

import com.game.hands.h5_chess.ai.dfsMinMax.MoveFromTo;

import board.BoardPosition;

public class ChessMovesTable {

    public static final String TAG = ChessMovesTable.class.getName();

    private static final MoveFromTo[] opening1 = {
            new MoveFromTo(new BoardPosition(0, 0), new BoardPosition(0, 0)),
            new MoveFromTo(new BoardPosition(0, 0), new BoardPosition(0, 0))
    };

    private ChessMovesTable() {
    }

}
