/*
 * A base activity that passes each configuration it handles through LocaleUtils.constrainLocale
 * with "gb" and "en" before handing it to the framework. attachBaseContext covers the initial
 * context, createConfigurationContext covers derived contexts, and onConfigurationChanged covers
 * later changes. A subclass that overrides any of these must call super to keep the constraint.
 */
package app.chess.callbacks;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import ui.LocaleUtils;
import kotlin.jvm.internal.Intrinsics;

public abstract class LocaleActivity extends androidx.appcompat.app.AppCompatActivity {
    @Override  // android.view.ContextThemeWrapper
    public void attachBaseContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "newBase");
        Configuration configuration = context.getResources().getConfiguration();
        Intrinsics.checkNotNullExpressionValue(configuration, "context.resources.configuration");
        Configuration constrainedConfiguration = LocaleUtils.constrainLocale(configuration, "gb", "en");
        // Below API 25 the constrained configuration is computed, but the original context is
        // still passed to super unchanged.
        if(Build.VERSION.SDK_INT >= 25) {
            context = context.createConfigurationContext(constrainedConfiguration);
            Intrinsics.checkNotNullExpressionValue(context, "context.createConfigurationContext(newConf)");
        }
        super.attachBaseContext(context);
    }

    @Override  // android.content.ContextWrapper
    public Context createConfigurationContext(Configuration configuration) {
        Intrinsics.checkNotNullParameter(configuration, "overrideConfiguration");
        // Constraining here as well means contexts derived later get the same locale rules as the
        // base context.
        Context context = super.createConfigurationContext(LocaleUtils.constrainLocale(configuration, "gb", "en"));
        Intrinsics.checkNotNullExpressionValue(context, "super.createConfigurationContext(constrainedConf)");
        return context;
    }

    @Override  // android.app.Activity
    public void onConfigurationChanged(Configuration configuration) {
        Intrinsics.checkNotNullParameter(configuration, "newConfig");
        super.onConfigurationChanged(LocaleUtils.constrainLocale(configuration, "gb", "en"));
    }
}
