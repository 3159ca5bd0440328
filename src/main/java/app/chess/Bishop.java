/*
 * Generates a bishop's targets by walking four diagonal rays from its square on a Piece[x][y]
 * board, stopping each ray at its first piece. Every target is appended by AppHelpers.addSquare
 * and then passed to BoardRules.addMove. When verify is true, addMove takes the target back out if
 * it would leave the bishop's own king attacked.
 */
package app.chess;

import com.game.hands.h5_chess.AppHelpers;

import java.util.Vector;

import board.BoardPosition;

/**
 * Bishop moves on a square board indexed [x][y]; row holds x and col holds y.
 */
public final class Bishop extends Piece {
    public Bishop(Side side) {
        this.side = side;
        this.type = PieceType.BISHOP;
    }

    // Walks each diagonal until a piece blocks it; an opposing blocker is still a target.
    @Override
    public final Vector generateMoves(BoardPosition boardPosition, Piece[][] pieceArr, boolean verify) {
        // addMove casts this vector's last element to BoardPosition, so addSquare must append one
        // before each addMove call.
        Vector vector = new Vector();
        int row = boardPosition.x;
        int rowUp = row + 1;
        int col = boardPosition.y;
        int colUp = col + 1;
        // r1 and c1 are the moving copies for ray 1, so rowUp and colUp keep their start values
        // for rays 4 and 2.
        int r1 = rowUp;
        int c1 = colUp;
        // Ray 1 increases row and column. The column is bounded by pieceArr.length and the row by
        // pieceArr[0].length, so the board must be square.
        while (c1 < pieceArr.length && r1 < pieceArr[0].length) {
            Piece piece = pieceArr[r1][c1];
            if (piece == null) {
                // Each reachable square goes to both calls; addMove takes the column before the
                // row.
                AppHelpers.addSquare(r1, c1, vector);
                // With verify true this may remove the square just added, but the ray still goes
                // on past it, because an empty square never blocks.
                BoardRules.addMove(verify, this.side, pieceArr, row, col, c1, r1, vector);
                r1++;
                c1++;
                continue;
            }
            // An opposing blocker is added as a capture and an own piece is not; either way the
            // ray ends.
            if (piece == null || piece.side != this.side) {
                AppHelpers.addSquare(r1, c1, vector);
                BoardRules.addMove(verify, this.side, pieceArr, row, col, c1, r1, vector);
            }
            break;
        }
        int r2;
        // r3 also starts at row - 1 and stays untouched until ray 3, because ray 2 advances only
        // r2.
        int r3 = r2 = row - 1;
        // Ray 2 decreases row and increases column. colUp is still col + 1 because ray 1 advanced
        // the copy c1.
        while (colUp < pieceArr.length && r2 >= 0) {
            Piece piece = pieceArr[r2][colUp];
            if (piece == null) {
                AppHelpers.addSquare(r2, colUp, vector);
                BoardRules.addMove(verify, this.side, pieceArr, row, col, colUp, r2, vector);
                r2--;
                colUp++;
                continue;
            }
            if (piece == null || piece.side != this.side) {
                AppHelpers.addSquare(r2, colUp, vector);
                BoardRules.addMove(verify, this.side, pieceArr, row, col, colUp, r2, vector);
            }
            break;
        }
        int colDown = col - 1;
        // Ray 3 advances the copy c3, so colDown is still col - 1 when ray 4 starts.
        int c3 = colDown;
        // Ray 3 decreases both row and column.
        while (c3 >= 0 && r3 >= 0) {
            Piece piece = pieceArr[r3][c3];
            if (piece == null) {
                AppHelpers.addSquare(r3, c3, vector);
                BoardRules.addMove(verify, this.side, pieceArr, row, col, c3, r3, vector);
                r3--;
                c3--;
                continue;
            }
            if (piece == null || piece.side != this.side) {
                AppHelpers.addSquare(r3, c3, vector);
                BoardRules.addMove(verify, this.side, pieceArr, row, col, c3, r3, vector);
            }
            break;
        }
        // Ray 4 increases row and decreases column. rowUp is unchanged because ray 1 advanced r1.
        // Example: a bishop at 0,0 on an empty 8x8 board gets seven squares, all from ray 1.
        while (colDown >= 0 && rowUp < pieceArr.length) {
            Piece piece = pieceArr[rowUp][colDown];
            if (piece == null) {
                AppHelpers.addSquare(rowUp, colDown, vector);
                BoardRules.addMove(verify, this.side, pieceArr, row, col, colDown, rowUp, vector);
                rowUp++;
                colDown--;
                continue;
            }
            if (piece == null || piece.side != this.side) {
                AppHelpers.addSquare(rowUp, colDown, vector);
                BoardRules.addMove(verify, this.side, pieceArr, row, col, colDown, rowUp, vector);
            }
            break;
        }
        // Empty when every first diagonal square holds an own piece or lies off the board, or when
        // verify removed every target.
        return vector;
    }

    @Override
    public final Object clone() {
        // The copy carries only the side; other Piece state, such as hasMoved, is not carried
        // over.
        return new Bishop(this.side);
    }
}
