/*
 * Click handler with two modes that share the same fields. Choices 0 to 3 promote the piece at a
 * board position to queen, rook, bishop or knight, wake the game activity's waiting thread and
 * dismiss the promotion dialog. The view/method-name constructor sets choice 4, which looks up a
 * public method of that name taking a View on the view's context chain, caches it and calls it on
 * each click. In that mode, move holds the view, board holds the method name, and method and
 * dialog hold the resolved Method and its owning Context.
 */
package app.chess;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.game.hands.h5_chess.GameActivity;
import com.game.hands.h5_chess.AppHelpers;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import board.BoardPosition;
import app.dialog.PromotionDialog;

public final class PromotionListener implements View.OnClickListener {
    public final int choice;
    public final Object move;
    public final Serializable board;
    /**
     * In promotion mode this holds the Activity; in the named-method mode it starts null and
     * caches the resolved Method after the first click.
     */
    public Object method;
    /**
     * This holds the PromotionDialog in promotion mode, or the Context that owns the resolved
     * method.
     */
    public Object dialog;

    public PromotionListener(BoardPosition boardPosition, Piece[][] pieceArr, Activity activity, PromotionDialog appDialog, int choice) {
        this.choice = choice;
        this.move = boardPosition;
        this.board = pieceArr;
        this.method = activity;
        this.dialog = appDialog;
    }

    @Override
    public final void onClick(View view) {
        Serializable serializable = this.board;
        Object obj = this.move;
        // Choices 0 to 3 are queen, rook, bishop and knight; any other value, including the 4 set
        // by the view constructor, takes the reflective path.
        switch (this.choice) {
            case 0:
                // The board is changed before the waiting thread is notified, so the woken thread
                // reads the board after the promotion.
                BoardRules.promote(PieceType.QUEEN, (BoardPosition) obj, (Piece[][]) serializable);
                ((GameActivity) ((Activity) this.method)).notifyWaitingThread();
                ((PromotionDialog) this.dialog).dismiss();
                return;
            case 1:
                BoardRules.promote(PieceType.ROOK, (BoardPosition) obj, (Piece[][]) serializable);
                ((GameActivity) ((Activity) this.method)).notifyWaitingThread();
                ((PromotionDialog) this.dialog).dismiss();
                return;
            case 2:
                BoardRules.promote(PieceType.BISHOP, (BoardPosition) obj, (Piece[][]) serializable);
                ((GameActivity) ((Activity) this.method)).notifyWaitingThread();
                ((PromotionDialog) this.dialog).dismiss();
                return;
            case 3:
                BoardRules.promote(PieceType.KNIGHT, (BoardPosition) obj, (Piece[][]) serializable);
                ((GameActivity) ((Activity) this.method)).notifyWaitingThread();
                ((PromotionDialog) this.dialog).dismiss();
                return;
            default:
                // Resolve the android:onClick handler once by walking up the context chain.
                if (this.method == null) {
                    Context context = ((View) obj).getContext();
                    // Each pass tries the current context, then moves to its base context if it is
                    // a ContextWrapper; any other context becomes null, which ends the search with
                    // the exception below.
                    while (true) {
                        Method found = null;
                        String methodName = (String) serializable;
                        if (context == null) {
                            int id = ((View) obj).getId();
                            String idSuffix = "";
                            // An id of -1 is View.NO_ID, so only views with an id add their
                            // resource entry name to the message.
                            if (id != -1) {
                                idSuffix = " with id '" + ((View) obj).getContext().getResources().getResourceEntryName(id) + "'";
                            }
                            throw new IllegalStateException(AppHelpers.startMessage("Could not find method ", methodName, "(View) in a parent or ancestor Context for android:onClick attribute defined on view ").append(((View) obj).getClass()).append(idSuffix).toString());
                        }
                        try {
                            // Restricted contexts are skipped without a lookup. getMethod sees
                            // only public methods, including inherited ones, and a
                            // NoSuchMethodException just moves the search to the next context.
                            if (!context.isRestricted()) {
                                found = context.getClass().getMethod(methodName, View.class);
                            }
                        } catch (NoSuchMethodException unused) {
                        }
                        if (found != null) {
                            this.method = found;
                            this.dialog = context;
                            break;
                        } else if (context instanceof ContextWrapper) {
                            context = ((ContextWrapper) context).getBaseContext();
                        } else {
                            context = null;
                        }
                    }
                }
                // The search runs only on the first click, since method stays set afterwards. An
                // exception thrown by the handler arrives wrapped as InvocationTargetException and
                // is rethrown as IllegalStateException.
                try {
                    ((Method) this.method).invoke((Context) this.dialog, view);
                    return;
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("Could not execute non-public method for android:onClick", e);
                } catch (InvocationTargetException e2) {
                    throw new IllegalStateException("Could not execute method for android:onClick", e2);
                }
        }
    }

    /**
     * Constructor for the reflective mode; method and dialog stay null until the first click
     * resolves them.
     */
    public PromotionListener(View view, String methodName) {
        this.choice = 4;
        this.move = view;
        this.board = methodName;
    }
}
