/*
 * Adapts a LiveData Observer to one of two sinks, chosen by kind. Kinds 0 through 9 cast the value
 * to String and set it as a TextView's text. Every other kind forwards the raw value unchanged to
 * a MutableLiveData. The ten TextView kinds behave alike and differ only in the name used in the
 * null-check message.
 */
package app.stats;

import kotlin.jvm.internal.Intrinsics;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import androidx.lifecycle.MutableLiveData;

/*
Observer that shows each observed String in a TextView.
The last kind passes the observed value on to a MutableLiveData instead.
 */
public final class TextViewUpdater implements Observer {
    /**
     * Fixed at construction, it picks the branch in onChanged and so decides how target is cast.
     */
    public final int kind;
    /**
     * Holds either a TextView or a MutableLiveData, and is never reassigned.
     */
    public final Object target;

    /**
     * kind must match target: kinds 0 to 9 need a TextView and any other kind needs a MutableLiveData.
     * A mismatch throws ClassCastException on the first change.
     */
    public TextViewUpdater(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        int viewKind = this.kind;
        Object targetObject = this.target;
        switch (viewKind) {
            case 0: {
                // A non-String value throws ClassCastException here, before any text is set.
                String text = (String) value;
                TextView textView = (TextView) targetObject;
                // A null target throws here, with the target's name in the message.
                Intrinsics.checkNotNullParameter(textView, "$textView");
                textView.setText(text);
                return;
            }
            case 1: {
                String text = (String) value;
                TextView textView = (TextView) targetObject;
                Intrinsics.checkNotNullParameter(textView, "$winCountTextView");
                textView.setText(text);
                return;
            }
            case 2: {
                String text = (String) value;
                TextView textView = (TextView) targetObject;
                Intrinsics.checkNotNullParameter(textView, "$lossesCountTextView");
                textView.setText(text);
                return;
            }
            case 3: {
                String text = (String) value;
                TextView textView = (TextView) targetObject;
                Intrinsics.checkNotNullParameter(textView, "$drawsCountTextView");
                textView.setText(text);
                return;
            }
            case 4: {
                String text = (String) value;
                TextView textView = (TextView) targetObject;
                Intrinsics.checkNotNullParameter(textView, "$onlineWinCountTextView");
                textView.setText(text);
                return;
            }
            case 5: {
                String text = (String) value;
                TextView textView = (TextView) targetObject;
                Intrinsics.checkNotNullParameter(textView, "$onlineLossesCountTextView");
                textView.setText(text);
                return;
            }
            case 6: {
                String text = (String) value;
                TextView textView = (TextView) targetObject;
                Intrinsics.checkNotNullParameter(textView, "$onlineDrawsCountTextView");
                textView.setText(text);
                return;
            }
            case 7: {
                String text = (String) value;
                TextView textView = (TextView) targetObject;
                Intrinsics.checkNotNullParameter(textView, "$onlineBadgesTextView");
                textView.setText(text);
                return;
            }
            case 8: {
                String text = (String) value;
                TextView textView = (TextView) targetObject;
                Intrinsics.checkNotNullParameter(textView, "$textView");
                textView.setText(text);
                return;
            }
            case 9: {
                String text = (String) value;
                TextView textView = (TextView) targetObject;
                Intrinsics.checkNotNullParameter(textView, "$textView");
                textView.setText(text);
                return;
            }
            default:
                // No cast to String happens in this branch, so the value keeps its type. LiveData
                // calls observers on the main thread, where setValue is allowed.
                final MutableLiveData valueHolder = (MutableLiveData) targetObject;
                // setValue passes this same object on to valueHolder's active observers.
                valueHolder.setValue(value);
                return;

        }
    }
}
