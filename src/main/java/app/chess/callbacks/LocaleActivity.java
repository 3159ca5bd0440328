package app.chess.callbacks;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import ui.LocaleUtils;

/**
 * Every configuration passes through LocaleUtils.constrainLocale with "gb" and "en": on attach, in
 * derived contexts and on changes.
 */
public abstract class LocaleActivity extends androidx.appcompat.app.AppCompatActivity {
    @Override  // android.view.ContextThemeWrapper
    public void attachBaseContext(Context context) {
        M3.g_2.f("newBase", context);
        Configuration configuration = context.getResources().getConfiguration();
        M3.g_2.e("context.resources.configuration", configuration);
        Configuration constrainedConfiguration = LocaleUtils.constrainLocale(configuration, "gb", "en");
        // Below API 25 the original context is attached unchanged, so the constrained
        // configuration is only computed there, not applied.
        if(Build.VERSION.SDK_INT >= 25) {
            context = context.createConfigurationContext(constrainedConfiguration);
            M3.g_2.e("context.createConfigurationContext(newConf)", context);
        }
        super.attachBaseContext(context);
    }

    @Override  // android.content.ContextWrapper
    public Context createConfigurationContext(Configuration configuration) {
        M3.g_2.f("overrideConfiguration", configuration);
        Context context = super.createConfigurationContext(LocaleUtils.constrainLocale(configuration, "gb", "en"));
        M3.g_2.e("super.createConfigurationContext(constrainedConf)", context);
        return context;
    }

    @Override  // android.app.Activity
    public void onConfigurationChanged(Configuration configuration) {
        M3.g_2.f("newConfig", configuration);
        super.onConfigurationChanged(LocaleUtils.constrainLocale(configuration, "gb", "en"));
    }
}
