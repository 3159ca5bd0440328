/*
 * A Kotlin function object. invoke treats owner as a RateAppFragment and opens the store page for
 * the fragment's own package, then returns Unit; index is stored, but invoke does not branch on
 * it.
 */
package tasks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.game.hands.h5_chess.ui.rateapp.RateAppFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * An action bound to an owner; the index names the action. The code has one: 8, the "Rate app"
 * image tap, which opens the app's page in the store app, or on the web when no store app is there.
 */
public final class OpenStorePageAction extends Lambda<Object> implements Function0<Object> {
    public final int index;
    public final Object owner;

    public OpenStorePageAction(int index, Object owner) {
        // super(0) gives the Lambda an arity of 0, which matches Function0.
        super(0);
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // The cast throws ClassCastException if owner is of any other type.
        RateAppFragment fragment = (RateAppFragment) this.owner;
        String packageName = fragment.requireContext().getPackageName();
        try {
            // The store app's market scheme is tried first.
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
        return Unit.INSTANCE;
    }
}
