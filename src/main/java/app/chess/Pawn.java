package app.chess;

import java.util.Vector;
import board.BoardPosition;

/**
 * Pawn. firstMove allows the two-square advance. enPassantable marks this pawn as capturable en
 * passant and is read by the opposing pawn's canEnPassant.
 */
public final class Pawn extends Piece
{
    public boolean enPassantable;
    public boolean firstMove;
    
    public Pawn(Side side)
    {
        this.side = side;
        this.type = PieceType.PAWN;
        this.firstMove = true;
    }

    @Override
    public final Object clone()
    {
        Pawn copy = new Pawn(this.side);
        copy.firstMove = this.firstMove;
        copy.enPassantable = this.enPassantable;
        return copy;
    }
    
    @Override
    public final Vector generateMoves(BoardPosition current, Piece[][] board, boolean isPattern)
    {
        Vector moves = new Vector();

        int x = current.x,
            y = current.y;

        BoardPosition bp;

        // if black, go up the board; only if firstMove is still true, then allow double step
        if (this.side == Side.BLACK)
        {
            // straight move up
            bp = new BoardPosition(x, y + 1);
            // Black advances toward higher rows. Because of the short-circuit, isOccupied is never
            // reached for a square off the board.
            if (!Piece.isOnBoard(bp) || this.isOccupied(bp, board))
            {
                ;
            }
            else
            {
                moves.add(bp);
                BoardRules.addMove(isPattern, this.side, board, x, y, y + 1, x, moves);
            }

            if (this.firstMove)
            {
                // straight advanced double-move up -- flag is set to true
                bp = new BoardPosition(x, y + 2);
                if (!Piece.isOnBoard(bp) || this.isOccupied(bp, board))
                {
                    ;
                }
                // if a piece is blocking this pawn from moving up two steps, don't move;
                // the blocking piece would be on the square right above this pawn
                else if (board[x][y + 1] != null)
                {
                    ;
                }
                else
                {
                    // Both the target and the square between must be empty. The flag lets whoever
                    // applies the move recognise a two-square advance.
                    bp.isDoubleStep = true;
                    moves.add(bp);
                    BoardRules.addMove(isPattern, this.side, board, x, y, y + 2, x, moves);
                }
            }

            // up-right diagonal
            bp = new BoardPosition(x + 1, y + 1);
            // Diagonals are offered only as captures, normal or en passant. canEnPassant may mark
            // bp as an en passant capture.
            if (Piece.isOnBoard(bp) && this.canEnPassant(bp, board))
            {
                moves.add(bp);
                BoardRules.addMove(isPattern, this.side, board, x, y, y + 1, x + 1, moves);
            }

            // up-left diagonal
            bp = new BoardPosition(x - 1, y + 1);
            if (Piece.isOnBoard(bp) && this.canEnPassant(bp, board))
            {
                moves.add(bp);
                BoardRules.addMove(isPattern, this.side, board, x, y, y + 1, x - 1, moves);
            }
        }

        // otherwise, if white, go down the board; only if firstMove is still true, then allow double step
        else if (this.side == Side.WHITE)
        {
            // straight move down
            bp = new BoardPosition(x, y - 1);
            // White advances toward lower rows, mirroring the black branch.
            if (!Piece.isOnBoard(bp) || this.isOccupied(bp, board))
            {
                ;
            }
            else
            {
                moves.add(bp);
                BoardRules.addMove(isPattern, this.side, board, x, y, y - 1, x, moves);
            }

            if (this.firstMove)
            {
                // straight advanced double-move down -- flag is set to true
                bp = new BoardPosition(x, y - 2);
                if (!Piece.isOnBoard(bp) || this.isOccupied(bp, board))
                {
                    ;
                }
                else if (board[x][y - 1] != null)
                {
                    ;
                }
                else
                {
                    bp.isDoubleStep = true;
                    moves.add(bp);
                    BoardRules.addMove(isPattern, this.side, board, x, y, y - 2, x, moves);
                }
            }

            // down-left diagonal
            bp = new BoardPosition(x - 1, y - 1);
            if (Piece.isOnBoard(bp) && this.canEnPassant(bp, board))
            {
                moves.add(bp);
                BoardRules.addMove(isPattern, this.side, board, x, y, y - 1, x - 1, moves);
            }

            // down-right diagonal
            bp = new BoardPosition(x + 1, y - 1);
            if (Piece.isOnBoard(bp) && this.canEnPassant(bp, board))
            {
                moves.add(bp);
                BoardRules.addMove(isPattern, this.side, board, x, y, y - 1, x + 1, moves);
            }
        }
        
        return moves;
    }

    /**
     * There is no bounds check here. Callers test isOnBoard before calling.
     */
    public final boolean isOccupied(BoardPosition p, Piece[][] board)
    {
        return board[p.x][p.y] != null;
    }

    /**
     * Checks whether this pawn can capture on the specified position: either an opponent
     * piece stands there, or an opponent pawn that may be taken en passant stands right
     * below or above it. In the latter case the position is marked as an en passant
     * capture and the square of the captured pawn is stored in it.
     * @param p the target position
     * @param board the current board
     */
    public final boolean canEnPassant(BoardPosition p, Piece[][] board)
    {
        // p is indexed directly, so it must be on the board, and callers check this first. The
        // square behind p is tried: below p for Black, above p for White. For example, a white
        // pawn at (4, 3) targeting (5, 2), with an enPassantable black pawn at (5, 3), gets
        // captureCol 5 and captureRow 3.
        if (board[p.x][p.y] != null && board[p.x][p.y].side != this.side)
        {
            return true;
        }

        // down, and opponent Pawn piece has made the first double-move
        if (this.side == Side.BLACK && p.x >= 0 && p.x <= 7 && p.y - 1 >= 0 && p.y - 1 <= 7 &&
            board[p.x][p.y - 1] != null && board[p.x][p.y - 1].side != this.side &&
            board[p.x][p.y - 1].type == PieceType.PAWN && ((Pawn)board[p.x][p.y - 1]).enPassantable)
        {
            // Storing the captured pawn's square in p tells the caller which square to clear,
            // since it differs from the landing square.
            p.captureCol = p.x;
            p.captureRow = p.y - 1;
            p.isEnPassant = true;
            
            return true;
        }

        // up, and opponent Pawn piece has made the first double-move
        if (this.side == Side.WHITE && p.x >= 0 && p.x <= 7 && p.y + 1 >= 0 && p.y + 1 <= 7 &&
            board[p.x][p.y + 1] != null && board[p.x][p.y + 1].side != this.side &&
            board[p.x][p.y + 1].type == PieceType.PAWN && ((Pawn)board[p.x][p.y + 1]).enPassantable)
        {
            p.captureCol = p.x;
            p.captureRow = p.y + 1;
            p.isEnPassant = true;
            
            return true;
        }

        return false;
    }
}
