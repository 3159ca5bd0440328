package app.chess;

/** The name the pieces call BoardRules by (Board.addMove). */
public class Board extends BoardRules {
}
