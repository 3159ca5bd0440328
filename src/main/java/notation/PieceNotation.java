/*
 * Maps a piece's type to its one-letter lower-case FEN symbol.
 */
package notation;

import app.chess.Piece;

/** FEN letter of a piece, lower case; the caller sets the case by side. */
public final class PieceNotation {
    private PieceNotation() {
    }

    public static String toSymbol(Piece piece) {
        switch (piece.type) {
            case PAWN: return "p";
            case ROOK: return "r";
            case KNIGHT: return "n";
            case BISHOP: return "b";
            case QUEEN: return "q";
            // Any type not listed above, the king included, falls through to "k".
            default: return "k";
        }
    }
}
