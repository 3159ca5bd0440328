/*
 * Forwards a settings button click to ViewUtils.handleClick, together with a SettingsActionLambda
 * built for the same fragment, and passes kind 0 or 1 on to that lambda.
 */
package app.settings;

import android.view.View;

import com.game.hands.h5_chess.ui.settings.SettingsFragment;

import kotlin.jvm.internal.Intrinsics;

import app.reflect.ViewUtils;

public final class SettingsButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final SettingsFragment fragment;

    public SettingsButtonClickListener(SettingsFragment fragment, int index) {
        kind = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 builds the lambda with 0; every other kind builds it with 1, so values above 1
        // behave like 1.
        switch (kind) {
            case 0:
                SettingsFragment settingsFragment = fragment;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                // Both the fragment and the clicked view are null-checked before use, so a null
                // throws here.
                Intrinsics.checkNotNullExpressionValue(view, "it");
                ViewUtils.handleClick(view, new SettingsActionLambda(settingsFragment, 0));
                return;
            default:
                settingsFragment = fragment;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                ViewUtils.handleClick(view, new SettingsActionLambda(settingsFragment, 1));
                return;
        }
    }
}
