/*
 * A Kotlin zero-argument function object. Its invoke runs DispatchingRunnable case 0 with the
 * fragment and text directly on the calling thread, then returns Unit as Function0 expects.
 */
package app.ui.callbacks;

import com.game.hands.h5_chess.ui.sendusmsg.SendUsMsgFragment;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

/**
 * Runs when the send button's bounce ends: hands the typed message to DispatchingRunnable case 0,
 * which sends it to the message server.
 */
public final class SendMessageCallback extends Lambda<Object> implements Function0<Object> {
    public final SendUsMsgFragment fragment;
    public final String text;

    public SendMessageCallback(SendUsMsgFragment fragment, String text) {
        // Lambda's arity, 0 to match Function0.
        super(0);
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        new DispatchingRunnable(this.fragment, 0, this.text).run();
        return Unit.INSTANCE;
    }
}
