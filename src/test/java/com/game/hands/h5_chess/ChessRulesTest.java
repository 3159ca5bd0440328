/*
 * Exercises BoardRules and GameManager directly on Piece[][] boards, with no Android screen
 * involved. Positions are built from the piece part of a FEN string. Most tests compare the target
 * squares that legalMoves returns with hand-worked sets. perft walks every legal move to a fixed
 * depth on cloned boards and compares the totals with known counts. When makeMove returns true the
 * move is taken as a promotion, and the count branches once for each of four pieces.
 */
package com.game.hands.h5_chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import app.chess.BoardRules;
import app.chess.King;
import app.chess.Pawn;
import app.chess.Piece;
import app.chess.PieceType;
import app.chess.Rook;
import app.chess.Side;
import board.BoardPosition;
import game.GameManager;

/** The rules the game screen rests on: move generation per piece, the check filter, castling, en passant, mate and stalemate. */
public class ChessRulesTest {

    /** A board from the piece part of a FEN ("r3k2r/8/..."); pawns off their first rank have moved, rooks and kings may castle. */
    private static Piece[][] board(String fen) {
        // b[x][y] has x as the file (0 = a) and y as the row from the top (0 = rank 8), matching
        // the order of FEN rows.
        Piece[][] b = new Piece[8][8];
        String[] rows = fen.split("/");
        for (int y = 0; y < 8; y++) {
            int x = 0;
            for (char c : rows[y].toCharArray()) {
                if (Character.isDigit(c)) {
                    // A digit skips that many empty squares, so "3" moves x on by three.
                    x += c - '0';
                    continue;
                }
                Side side = Character.isUpperCase(c) ? Side.WHITE : Side.BLACK;
                // The letter's position in "prbnkq" indexes PieceType.values(), so this relies on
                // that enum's declaration order; for example 'N' gives index 3. A pawn counts as
                // unmoved only on its home row: y 6 for White, y 1 for Black.
                Piece p = BoardRules.newPiece(PieceType.values()["prbnkq".indexOf(Character.toLowerCase(c))], side);
                if (p instanceof Pawn) {
                    ((Pawn) p).firstMove = y == (side == Side.WHITE ? 6 : 1);
                }
                b[x++][y] = p;
            }
        }
        return b;
    }

    private static Set<String> targets(Piece[][] b, String square) {
        // legalMoves returns a raw Vector, hence the cast of each element to BoardPosition.
        BoardPosition from = BoardRules.fromAlgebraic(square);
        Set<String> result = new HashSet<>();
        for (Object move : BoardRules.legalMoves(b, from.x, from.y)) {
            result.add(BoardRules.toAlgebraic((BoardPosition) move));
        }
        return result;
    }

    private static Set<String> set(String... squares) {
        return new HashSet<>(java.util.Arrays.asList(squares));
    }

    /**
     * Each piece is cloned rather than shared, so a move made on the copy leaves the pieces of the
     * original board as they were.
     */
    private static Piece[][] copy(Piece[][] b) {
        Piece[][] c = new Piece[8][8];
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                c[x][y] = b[x][y] == null ? null : (Piece) b[x][y].clone();
            }
        }
        return c;
    }

    /** Counts the move sequences of the given depth (promotions count once per piece chosen). */
    private static long perft(Piece[][] b, Side side, int depth) {
        // Depth 0 counts the position reached as one sequence.
        if (depth == 0) {
            return 1;
        }
        long count = 0;
        Side next = side == Side.WHITE ? Side.BLACK : Side.WHITE;
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                if (b[x][y] == null || b[x][y].side != side) {
                    continue;
                }
                // legalMoves gets a throwaway copy, so nothing it does to its board can reach b.
                // The move itself is made on a second copy.
                for (Object move : BoardRules.legalMoves(copy(b), x, y)) {
                    Piece[][] c = copy(b);
                    // A true result from makeMove is treated as a promotion waiting for a piece.
                    // Each of the four pieces is placed on its own copy and counted, so a single
                    // pawn move to the last rank adds four branches.
                    if (new GameManager(null).makeMove(c, new BoardPosition(x, y), (BoardPosition) move)) {
                        for (PieceType type : new PieceType[] {PieceType.QUEEN, PieceType.ROOK, PieceType.BISHOP, PieceType.KNIGHT}) {
                            Piece[][] promoted = copy(c);
                            BoardRules.promote(type, (BoardPosition) move, promoted);
                            count += perft(promoted, next, depth - 1);
                        }
                    } else {
                        count += perft(c, next, depth - 1);
                    }
                }
            }
        }
        return count;
    }

    @Test
    public void moveCountsMatchTheKnownFigures() {
        Piece[][] start = new Piece[8][8];
        BoardRules.resetBoard(start);
        // 8902 is the well-known three-ply count from the starting position. The next two
        // positions use their known totals at depths 2 and 3.
        assertEquals(8902, perft(start, Side.WHITE, 3));
        // castling both ways, en passant, pins and promotions
        assertEquals(2039, perft(board("r3k2r/p1ppqpb1/bn2pnp1/3PN3/1p2P3/2N2Q1p/PPPBBPPP/R3K2R"), Side.WHITE, 2));
        assertEquals(9467, perft(board("r3k2r/Pppp1ppp/1b3nbN/nP6/BBP1P3/q4N2/Pp1P2PP/R2Q1RK1"), Side.WHITE, 3));
    }

    @Test
    public void eachPieceMovesInItsOwnPattern() {
        // The rook on a1 stops before its own bishop on c1. The bishop's diagonals run to a3 and
        // to h6. The black pawn on c3 lies on none of these lines.
        Piece[][] b = board("4k3/8/8/8/8/2p5/8/R1B1K1N1");
        assertEquals(set("b1", "a2", "a3", "a4", "a5", "a6", "a7", "a8"), targets(b, "a1"));
        assertEquals(set("b2", "a3", "d2", "e3", "f4", "g5", "h6"), targets(b, "c1"));
        assertEquals(set("e2", "f3", "h3"), targets(b, "g1"));
        b = board("4k3/8/8/3Q4/8/8/8/4K3");
        // A queen on d5 of an otherwise open board reaches 27 squares.
        assertEquals(27, targets(b, "d5").size());
        // a blocked pawn has no double step; a pawn beside it takes diagonally
        b = board("4k3/8/8/8/8/4n3/3PP3/4K3");
        // d2 gets both steps and the capture on e3, while e2 is blocked by the knight and gets
        // nothing.
        assertEquals(set("d3", "d4", "e3"), targets(b, "d2"));
        assertEquals(set(), targets(b, "e2"));
    }

    @Test
    public void enPassantOnlyTakesThePawnThatJustPassed() {
        // Index 1 of the d7 pawn's moves is taken to be the double step to d5, which the
        // isDoubleStep assertion confirms. After White's capture on d6, the passed pawn on d5
        // (b[3][3]) must be gone.
        Piece[][] b = board("4k3/3p4/8/4P3/8/8/8/4K3");
        GameManager manager = new GameManager(null);
        BoardPosition d5 = (BoardPosition) BoardRules.legalMoves(b, 3, 1).get(1);
        assertTrue(d5.isDoubleStep);
        manager.makeMove(b, BoardRules.fromAlgebraic("d7"), d5);
        Vector moves = BoardRules.legalMoves(b, 4, 3);
        // The capture is looked up in the move vector with indexOf, so the object passed to
        // makeMove is legalMoves' own, with whatever flags it set on it.
        BoardPosition capture = (BoardPosition) moves.get(moves.indexOf(BoardRules.fromAlgebraic("d6")));
        manager.makeMove(b, BoardRules.fromAlgebraic("e5"), capture);
        assertEquals(null, b[3][3]);
        // a pawn does not take "en passant" backwards: the black pawn on d6 beside the white pawn that just passed e3
        b = board("4k3/8/3p4/8/8/8/4P3/4K3");
        // Square (4, 6) is e2, and index 1 is again its double step to e4.
        manager.makeMove(b, BoardRules.fromAlgebraic("e2"), (BoardPosition) BoardRules.legalMoves(b, 4, 6).get(1));
        assertEquals(set("d5"), targets(b, "d6"));
        // nor does a white pawn two rows off the black pawn that just passed take it
        b = board("4k3/3p4/8/8/8/4P3/8/4K3");
        manager.makeMove(b, BoardRules.fromAlgebraic("d7"), (BoardPosition) BoardRules.legalMoves(b, 3, 1).get(1));
        assertEquals(set("e4"), targets(b, "e3"));
    }

    @Test
    public void movesThatLeaveTheKingAttackedAreRefused() {
        // the knight is pinned and the king may not step onto the d-file
        Piece[][] b = board("k2rr3/8/8/8/8/8/4N3/4K3");
        // The rook on e8 pins the knight to the king. The rook on d8 covers d1 and d2, and e2
        // holds the king's own knight.
        assertEquals(set(), targets(b, "e2"));
        assertEquals(set("f1", "f2"), targets(b, "e1"));
        // in check only the king's steps out of it remain
        b = board("4k3/8/8/8/8/8/8/R3K2r");
        // The rook on h1 checks along the first rank. countLegalMoves gives 0 here, while the
        // king's own steps off that rank remain.
        assertTrue(BoardRules.isInCheck(b, Side.WHITE));
        assertEquals(0, BoardRules.countLegalMoves(b, Side.WHITE));
        assertEquals(set("d2", "e2", "f2"), targets(b, "e1"));
        // a piece beside the king is not safe to take while a rook on the line behind the king covers it
        b = board("4k3/8/8/8/8/8/8/r2Kn3");
        // Square (3, 7) is d1. With the king stepping to e1, the rook on a1 sees down the emptied
        // rank, so the capture leaves the king in check.
        assertTrue(((King) b[3][7]).isInCheckAfter(BoardRules.fromAlgebraic("e1"), BoardRules.fromAlgebraic("d1"), b));
        // the enemy king attacks the squares beside it that this side covers: no castling onto g1 next to it
        assertEquals(set("d1", "d2", "e2"), targets(board("8/8/8/8/8/8/6k1/4K2R"), "e1"));
    }

    @Test
    public void castlingNeedsFreeUnattackedSquaresAnUnmovedRookAndNoCheck() {
        Piece[][] b = board("r3k2r/8/8/8/8/8/8/R3K2R");
        assertTrue(targets(b, "e1").containsAll(set("c1", "g1")));
        // Plain squares are passed to makeMove, and moving the king two files still carries the
        // rook from h1 to f1.
        new GameManager(null).makeMove(b, BoardRules.fromAlgebraic("e1"), BoardRules.fromAlgebraic("g1"));
        assertTrue(b[6][7] instanceof King && b[5][7] instanceof Rook && b[7][7] == null);
        // The rook on f2 covers f1 and the whole second rank, so there is no g1. Since the rook is
        // undefended, the king may take it. With the rook on e2 the king is in check, so neither
        // castling is allowed.
        assertEquals(set("c1", "d1", "f2"), targets(board("r3k2r/8/8/8/8/8/5r2/R3K2R"), "e1"));
        assertEquals(set("d1", "f1", "e2"), targets(board("r3k2r/8/8/8/8/8/4r3/R3K2R"), "e1"));
        // A rook flagged as unable to castle removes only that side's castling.
        b = board("r3k2r/8/8/8/8/8/8/R3K2R");
        ((Rook) b[0][7]).canCastle = false;
        assertFalse(targets(b, "e1").contains("c1"));
    }

    @Test
    public void mateAndStalemateAreTold() {
        Piece[][] mate = board("6k1/5ppp/8/8/8/8/8/R5K1");
        // Ra8 mates behind the pawns, so the sum of countLegalMoves and countKingMoves is zero.
        new GameManager(null).makeMove(mate, BoardRules.fromAlgebraic("a1"), BoardRules.fromAlgebraic("a8"));
        assertTrue(BoardRules.isInCheck(mate, Side.BLACK));
        assertEquals(0, BoardRules.countLegalMoves(mate, Side.BLACK) + BoardRules.countKingMoves(mate, Side.BLACK));
        // The black king on h8 is not in check but has no move, while White still does.
        Piece[][] stalemate = board("7k/5Q2/6K1/8/8/8/8/8");
        assertFalse(BoardRules.isInCheck(stalemate, Side.BLACK));
        assertFalse(BoardRules.hasLegalMove(stalemate, Side.BLACK));
        assertTrue(BoardRules.hasLegalMove(stalemate, Side.WHITE));
        // Square (7, 0) is h8, so emptying it removes the black king and isKingCaptured reports
        // it.
        stalemate[7][0] = null;
        assertTrue(BoardRules.isKingCaptured(stalemate, Side.BLACK));
    }
}
