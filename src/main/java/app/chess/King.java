package app.chess;

import com.game.hands.h5_chess.AppHelpers;

import java.util.Vector;
import board.BoardPosition;

/**
 * King piece. blockedMoves holds the squares the opponent attacks, and it is rebuilt by every
 * collectOpponentMoves call. generateMoves filters against whatever set the most recent call left.
 */
public final class King extends Piece
{
    /**
     * Null until collectOpponentMoves first runs. Every code path that reads it tests for null
     * first.
     */
    public Vector blockedMoves;
    public boolean castlingAllowed;
    
    public King(Side side)
    {
        this.side = side;
        this.type = PieceType.KING;
        this.castlingAllowed = true;
    }

    @Override
    public final King clone()
    {
        // Deep copy. Each blocked position becomes a new BoardPosition in a new Vector, so edits
        // to the copy's list never reach this king's list. A null or empty list becomes an empty
        // one.
        King copy = new King(this.side);
        copy.castlingAllowed = this.castlingAllowed;
        
        Vector copyBlockedMoves = new Vector();
        BoardPosition bp = null;
        if (this.blockedMoves != null && this.blockedMoves.size() > 0)
        {
            for (Object m : this.blockedMoves)
            {
                bp = (BoardPosition)m;
                BoardPosition copyBp = new BoardPosition(bp.x, bp.y);
                copyBp.isDoubleStep = bp.isDoubleStep;
                copyBp.isEnPassant = bp.isEnPassant;
                copyBlockedMoves.add(copyBp);
            }
        }
        
        copy.blockedMoves = copyBlockedMoves;
        
        return copy;
    }
    
    @Override
    public final Vector generateMoves(BoardPosition current, Piece[][] board, boolean isPattern)
    {
        Vector moves = new Vector();

        // The board is indexed board[col][row]. BoardRules.addMove takes the target row before the
        // target column, so a move to the right passes (y, x + 1). The bounds tests come first in
        // each condition, so the array is only indexed for squares on the board.
        int x = current.x,
            y = current.y;

        // only captures are tested for check here; empty squares are filtered by blockedMoves below

        // move right
        if (x + 1 >= 0 && x + 1 <= 7 && y >= 0 && y <= 7 &&
            (board[x + 1][y] == null || (board[x + 1][y].side != this.side &&
                !this.isInCheckAfter(new BoardPosition(x + 1, y), current, board))))
        {
            AppHelpers.addSquare(x + 1, y, moves);
            BoardRules.addMove(isPattern, this.side, board, x, y, y, x + 1, moves);
        }

        // move up
        if (x >= 0 && x <= 7 && y + 1 >= 0 && y + 1 <= 7 &&
            (board[x][y + 1] == null || (board[x][y + 1].side != this.side &&
                !this.isInCheckAfter(new BoardPosition(x, y + 1), current, board))))
        {
            AppHelpers.addSquare(x, y + 1, moves);
            BoardRules.addMove(isPattern, this.side, board, x, y, y + 1, x, moves);
        }

        // move up-right
        if (x + 1 >= 0 && x + 1 <= 7 && y + 1 >= 0 && y + 1 <= 7 &&
            (board[x + 1][y + 1] == null || (board[x + 1][y + 1].side != this.side &&
                !this.isInCheckAfter(new BoardPosition(x + 1, y + 1), current, board))))
        {
            AppHelpers.addSquare(x + 1, y + 1, moves);
            BoardRules.addMove(isPattern, this.side, board, x, y, y + 1, x + 1, moves);
        }

        // move left
        if (x - 1 >= 0 && x - 1 <= 7 && y >= 0 && y <= 7 &&
            (board[x - 1][y] == null || (board[x - 1][y].side != this.side &&
                !this.isInCheckAfter(new BoardPosition(x - 1, y), current, board))))
        {
            AppHelpers.addSquare(x - 1, y, moves);
            BoardRules.addMove(isPattern, this.side, board, x, y, y, x - 1, moves);
        }

        // move down
        if (x >= 0 && x <= 7 && y - 1 >= 0 && y - 1 <= 7 &&
            (board[x][y - 1] == null || (board[x][y - 1].side != this.side &&
                !this.isInCheckAfter(new BoardPosition(x, y - 1), current, board))))
        {
            AppHelpers.addSquare(x, y - 1, moves);
            BoardRules.addMove(isPattern, this.side, board, x, y, y - 1, x, moves);
        }

        // move down-left
        if (x - 1 >= 0 && x - 1 <= 7 && y - 1 >= 0 && y - 1 <= 7 &&
            (board[x - 1][y - 1] == null || (board[x - 1][y - 1].side != this.side &&
                !this.isInCheckAfter(new BoardPosition(x - 1, y - 1), current, board))))
        {
            AppHelpers.addSquare(x - 1, y - 1, moves);
            BoardRules.addMove(isPattern, this.side, board, x, y, y - 1, x - 1, moves);
        }

        // move down-right
        if (x + 1 >= 0 && x + 1 <= 7 && y - 1 >= 0 && y - 1 <= 7 &&
            (board[x + 1][y - 1] == null || (board[x + 1][y - 1].side != this.side &&
                !this.isInCheckAfter(new BoardPosition(x + 1, y - 1), current, board))))
        {
            AppHelpers.addSquare(x + 1, y - 1, moves);
            BoardRules.addMove(isPattern, this.side, board, x, y, y - 1, x + 1, moves);
        }

        // move up-left
        if (x - 1 >= 0 && x - 1 <= 7 && y + 1 >= 0 && y + 1 <= 7 &&
            (board[x - 1][y + 1] == null || (board[x - 1][y + 1].side != this.side &&
                !this.isInCheckAfter(new BoardPosition(x - 1, y + 1), current, board))))
        {
            AppHelpers.addSquare(x - 1, y + 1, moves);
            BoardRules.addMove(isPattern, this.side, board, x, y, y + 1, x - 1, moves);
        }

        // on castling
        if (this.castlingAllowed)
        {
            // queen-side castling
            if (board[0][y] != null && board[0][y] instanceof Rook &&
                board[0][y].side == this.side && ((Rook)board[0][y]).canCastle)
            {
                // ensure that the spaces between the rook and this king are free and that
                // neither the squares the king passes nor the king itself are attacked
                boolean queenSideFree = board[1][y] == null && board[2][y] == null && board[3][y] == null;
                // By this point each isInCheckAfter call above has rebuilt blockedMoves, so these
                // tests see the set from the last call. Castling is refused if the king's own
                // square or column 2 or 3 is attacked. Column 1 only has to be empty, because the
                // king never crosses it.
                if (queenSideFree && this.blockedMoves != null)
                {
                    for (Object m : this.blockedMoves)
                    {
                        BoardPosition blocked = (BoardPosition)m;
                        if (blocked != null && blocked.y == y &&
                            (blocked.x == 2 || blocked.x == 3 || blocked.x == x))
                        {
                            queenSideFree = false;
                            break;
                        }
                    }
                }

                if (queenSideFree)
                {
                    // Only the king's landing square is added. Nothing here moves the rook.
                    AppHelpers.addSquare(2, y, moves);
                }
            }

            // king-side castling
            if (board[7][y] != null && board[7][y] instanceof Rook &&
                board[7][y].side == this.side && ((Rook)board[7][y]).canCastle)
            {
                // similarly, ensure that the spaces between the rook and this king are free
                // and not attacked, and that the king itself is not attacked
                boolean kingSideFree = board[6][y] == null && board[5][y] == null;
                // Columns 5 and 6 must be empty and unattacked, and so must the king's current
                // column x.
                if (kingSideFree && this.blockedMoves != null)
                {
                    for (Object m : this.blockedMoves)
                    {
                        BoardPosition blocked = (BoardPosition)m;
                        if (blocked != null && blocked.y == y &&
                            (blocked.x == 6 || blocked.x == 5 || blocked.x == x))
                        {
                            kingSideFree = false;
                            break;
                        }
                    }
                }

                if (kingSideFree)
                {
                    AppHelpers.addSquare(6, y, moves);
                }
            }
        }

        // Vector.removeAll matches by BoardPosition.equals. It also drops castling targets and
        // capture squares that are still in the attacked set.
        if (this.blockedMoves != null && this.blockedMoves.size() > 0)
        {
            moves.removeAll(this.blockedMoves);
        }
        
        return moves;
    }

    /**
     * Returns true when dest is attacked once the piece standing on dest is gone. Side effect:
     * blockedMoves is left as the opponent's attacks with this king lifted off current.
     */
    public final boolean isInCheckAfter(BoardPosition dest, BoardPosition current, Piece[][] board)
    {
        // the board is simulated in place: the piece at the destination is removed first,
        // then this king is removed, and both are put back afterwards
        Piece enemy = board[dest.x][dest.y];
        // Emptying dest lets opponent pieces that defend the target reach it. Otherwise no moves
        // onto own-side squares would be generated, and a guarded piece would look safe to take.
        board[dest.x][dest.y] = null;
        // This king is lifted as well, so a line through its square reaches dest behind it.
        Piece self = board[current.x][current.y];
        board[current.x][current.y] = null;

        this.collectOpponentMoves(board, this.side);
        board[current.x][current.y] = self;
        // An empty or null set means nothing is attacked, so the method falls through to false.
        if (this.blockedMoves != null && this.blockedMoves.size() > 0)
        {
            BoardPosition bp = null;
            for (Object m : this.blockedMoves)
            {
                bp = (BoardPosition)m;
                if (dest.sameAs(bp))
                {
                    // is in check; reset the board
                    board[dest.x][dest.y] = enemy;
                    // This is the same restore and recompute as the not-in-check path below.
                    Piece p = board[current.x][current.y];
                    board[current.x][current.y] = null;
                    this.collectOpponentMoves(board, this.side);
                    board[current.x][current.y] = p;
                    return true;
                }
            }
        }
        
        // not in check; reset the board
        board[dest.x][dest.y] = enemy;
        // The final recompute runs with dest restored and this king lifted, so rays pass through
        // the king's square. A square behind the king on an attacking line then counts as blocked,
        // and generateMoves relies on that set.
        Piece p = board[current.x][current.y];
        board[current.x][current.y] = null;
        this.collectOpponentMoves(board, this.side);
        board[current.x][current.y] = p;
        return false;
    }
    
    /**
     * Scans every piece not on side and replaces blockedMoves with all squares they reach. Both
     * dimensions use board.length, so the board must be square.
     */
    public final void collectOpponentMoves(Piece[][] board, Side side)
    {
        BoardPosition bp = null;
        Vector moves = new Vector();

        for (int qy = 0; qy < board.length; qy++)
        {
            for (int qx = 0; qx < board.length; qx++)
            {
                if (board[qx][qy] != null && board[qx][qy].side != side)
                {
                    // Pawns contribute only their two diagonals, occupied or not, because they
                    // attack diagonally but push straight. Black attacks toward row + 1 and White
                    // toward row - 1. For example, a black pawn at (3, 4) adds (4, 5) and (2, 5).
                    if (board[qx][qy] instanceof Pawn)
                    {
                        Pawn pawn = (Pawn)board[qx][qy];
                        Vector pawnMoves = new Vector();

                        if (pawn.side == Side.BLACK)
                        {
                            // two diagonal positions
                            bp = new BoardPosition(qx + 1, qy + 1);
                            if (Piece.isOnBoard(bp))
                            {
                                pawnMoves.add(bp);
                            }
                            bp = new BoardPosition(qx - 1, qy + 1);
                            if (Piece.isOnBoard(bp))
                            {
                                pawnMoves.add(bp);
                            }
                        }

                        else if (pawn.side == Side.WHITE)
                        {
                            // two diagonal positions
                            bp = new BoardPosition(qx - 1, qy - 1);
                            if (Piece.isOnBoard(bp))
                            {
                                pawnMoves.add(bp);
                            }
                            bp = new BoardPosition(qx + 1, qy - 1);
                            if (Piece.isOnBoard(bp))
                            {
                                pawnMoves.add(bp);
                            }
                        }

                        moves.addAll(pawnMoves);
                    }

                    else
                    {
                        if (board[qx][qy] instanceof King)
                        {
                            // A king attacks all eight squares around it, whichever of them it
                            // may step onto itself.
                            for (int dx = -1; dx <= 1; dx++)
                            {
                                for (int dy = -1; dy <= 1; dy++)
                                {
                                    bp = new BoardPosition(qx + dx, qy + dy);
                                    if ((dx != 0 || dy != 0) && Piece.isOnBoard(bp))
                                    {
                                        moves.add(bp);
                                    }
                                }
                            }
                        }
                        else
                        {
                            // isPattern is false, so these moves are collected as plain attack
                            // squares.
                            moves.addAll(board[qx][qy].generateMoves(
                                new BoardPosition(qx, qy), board, false));
                        }
                        
                    }
                }
            }
        }

        // The set is replaced, not merged. A square attacked by several pieces appears once per
        // attacker.
        this.blockedMoves = moves;
    }
}
