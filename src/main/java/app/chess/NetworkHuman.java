/*
 * Holds the remote player's promotion letter, written and read through a volatile field so another
 * thread sees the latest value, and maps the letter to a PieceType.
 */
package app.chess;

/**
 * The remote player of an online game: the piece its pawn is promoted to, as its move message names it ("q", "r", "b", "n").
 */
public final class NetworkHuman {
    private volatile String promoteToStr;

    public void setPromoteToStr(String promoteToStr) {
        this.promoteToStr = promoteToStr;
    }

    public String getPromoteToStr() {
        return promoteToStr;
    }

    public PieceType getPromotionType() {
        // A null letter throws here; "q" and any unknown letter give QUEEN.
        switch (promoteToStr.toLowerCase()) {
            case "r": return PieceType.ROOK;
            case "b": return PieceType.BISHOP;
            case "n": return PieceType.KNIGHT;
            default: return PieceType.QUEEN;
        }
    }
}
