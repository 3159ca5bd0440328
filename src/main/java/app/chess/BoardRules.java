/*
 * Chess rules over an 8 by 8 Piece[x][y] board. Pieces generate targets, and addMove prunes each
 * target that would leave its own king attacked by making the move, asking isInCheck and undoing
 * it. isAttacked asks the other pieces with verify false, which keeps that test from recursing.
 * The move counts and hasLegalMove build on legalMoves; the other methods set up the board,
 * promote pieces and convert squares.
 */
package app.chess;

import java.util.Vector;

import board.BoardPosition;
import board.BoardWrapper;

/**
 * The rules on a board[x][y] (x = file a..h, y = 0 on rank 8): legality of a generated move, check, mate counts,
 * promotion, the starting position, and the square numbering of the game screen (y * 8 + x).
 */
public class BoardRules {
    /**
     * Indexed by x, file a to h; resetBoard uses it for both colors, so index 4 puts both kings on
     * the e-file.
     */
    private static final PieceType[] BACK_RANK = {PieceType.ROOK, PieceType.KNIGHT, PieceType.BISHOP, PieceType.QUEEN,
            PieceType.KING, PieceType.BISHOP, PieceType.KNIGHT, PieceType.ROOK};

    /**
     * Called right after a piece appended the target (toX, toY) to moves. When verify is set, the move is tried on the
     * board and taken back out of moves if it leaves side's king attacked; the board is restored.
     */
    public static void addMove(boolean verify, Side side, Piece[][] b, int fromX, int fromY, int toY, int toX, Vector moves) {
        if (!verify) {
            return;
        }
        // moves must be non-empty with a BoardPosition last, or lastElement throws; toY comes
        // before toX in the parameters, and b[toX][toY] is the target square.
        BoardPosition target = (BoardPosition) moves.lastElement();
        // An en passant capture removes a pawn that is not on the target square, so that pawn is
        // lifted off separately and put back last.
        Piece passed = target.isEnPassant ? b[target.captureCol][target.captureRow] : null;
        Piece moved = b[fromX][fromY];
        Piece taken = b[toX][toY];
        if (passed != null) {
            b[target.captureCol][target.captureRow] = null;
        }
        b[toX][toY] = moved;
        b[fromX][fromY] = null;
        boolean illegal = isInCheck(b, side);
        // Restored in reverse order so the board ends exactly as it was, whether or not the move
        // is kept.
        b[fromX][fromY] = moved;
        b[toX][toY] = taken;
        if (passed != null) {
            b[target.captureCol][target.captureRow] = passed;
        }
        if (illegal) {
            moves.remove(moves.size() - 1);
        }
    }

    /** True when a piece that is not side's attacks the square (x, y). */
    public static boolean isAttacked(Piece[][] b, int x, int y, Side side) {
        BoardPosition square = new BoardPosition(x, y);
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                Piece p = b[i][j];
                if (p == null || p.side == side) {
                    continue;
                }
                boolean hit;
                // Kings and pawns are tested by position alone. Example: a Black pawn at (3, 1)
                // attacks (2, 2) and (4, 2), since y - j must be 1 and x must differ by one.
                if (p instanceof King) {
                    hit = Math.abs(i - x) <= 1 && Math.abs(j - y) <= 1;
                } else if (p instanceof Pawn) {
                    hit = Math.abs(i - x) == 1 && y - j == (p.side == Side.BLACK ? 1 : -1);
                } else {
                    // verify false keeps generateMoves from calling isInCheck again;
                    // Vector.contains compares the square with equals.
                    hit = p.generateMoves(new BoardPosition(i, j), b, false).contains(square);
                }
                if (hit) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isInCheck(Piece[][] b, Side side) {
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                // Only the first king of side that is found is tested; with no such king the
                // answer is false.
                if (b[x][y] instanceof King && b[x][y].side == side) {
                    return isAttacked(b, x, y, side);
                }
            }
        }
        return false;
    }

    /**
     * True when side has no king anywhere on b; unlike the other scans, this loop follows the
     * array's own sizes.
     */
    public static boolean isKingCaptured(Piece[][] b, Side side) {
        for (Piece[] column : b) {
            for (Piece p : column) {
                if (p instanceof King && p.side == side) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The legal targets of the piece on (x, y); the king first learns which squares are attacked (castling). */
    public static Vector legalMoves(Piece[][] b, int x, int y) {
        // b[x][y] must hold a piece, or generateMoves is called on null.
        Piece p = b[x][y];
        if (p instanceof King) {
            ((King) p).collectOpponentMoves(b, p.side);
        }
        return p.generateMoves(new BoardPosition(x, y), b, true);
    }

    /**
     * kings picks either the king or all the other pieces; every counted move has already passed
     * the check test in addMove.
     */
    private static int countMoves(Piece[][] b, Side side, boolean kings) {
        int count = 0;
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                if (b[x][y] != null && b[x][y].side == side && (b[x][y] instanceof King) == kings) {
                    count += legalMoves(b, x, y).size();
                }
            }
        }
        return count;
    }

    /** Legal moves of side's pieces other than the king. */
    public static int countLegalMoves(Piece[][] b, Side side) {
        return countMoves(b, side, false);
    }

    public static int countKingMoves(Piece[][] b, Side side) {
        return countMoves(b, side, true);
    }

    public static boolean hasLegalMove(Piece[][] b, Side side) {
        return countLegalMoves(b, side) + countKingMoves(b, side) > 0;
    }

    public static void promote(PieceType type, BoardPosition pos, Piece[][] b) {
        b[pos.x][pos.y] = newPiece(type, b[pos.x][pos.y].side);
        // The square must hold a piece, whose side the new piece takes; hasMoved is then set on
        // the new piece.
        b[pos.x][pos.y].hasMoved = true;
    }

    public static Piece newPiece(PieceType type, Side side) {
        switch (type) {
            case PAWN: return new Pawn(side);
            case ROOK: return new Rook(side);
            case KNIGHT: return new Knight(side);
            case BISHOP: return new Bishop(side);
            case QUEEN: return new Queen(side);
            // KING and any other value give a King.
            default: return new King(side);
        }
    }

    /** Puts the starting position on b, in place (Black on y = 0 and 1, White on y = 6 and 7). */
    public static void resetBoard(Piece[][] b) {
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                b[x][y] = null;
            }
            b[x][0] = newPiece(BACK_RANK[x], Side.BLACK);
            b[x][1] = new Pawn(Side.BLACK);
            b[x][6] = new Pawn(Side.WHITE);
            b[x][7] = newPiece(BACK_RANK[x], Side.WHITE);
        }
    }

    /** "E2" (either case) to its square. */
    public static BoardPosition fromAlgebraic(String square) {
        String s = square.toUpperCase();
        // Example: "E2" gives x = 4 and y = '8' - '2' = 6, a White pawn square; no length or range
        // check is made.
        return new BoardPosition(s.charAt(0) - 'A', '8' - s.charAt(1));
    }

    public static String toAlgebraic(BoardPosition p) {
        // Inverse of fromAlgebraic in lower case: (4, 6) gives "e2".
        return "" + (char) ('a' + p.x) + (char) ('8' - p.y);
    }

    public static int toSquareIndex(BoardPosition p) {
        // Example: (4, 6) gives 52; a8 at (0, 0) is 0 and h1 at (7, 7) is 63.
        return p.y * 8 + p.x;
    }

    public static void setSelectionEnabled(BoardWrapper board, boolean enabled) {
        board.selectionEnabled = enabled;
    }

    public static void setHighlightingEnabled(BoardWrapper board, boolean enabled) {
        board.highlightEnabled = enabled;
    }
}
