/*
 * Builds a configuration with a fixed locale without changing the one passed in: the input is
 * copied, and only the copy's locale is set.
 */
package ui;

import android.content.res.Configuration;

import java.util.Locale;

/** Locale helper of the activities: the app runs in one fixed locale. */
public final class LocaleUtils {
    private LocaleUtils() {
    }

    /** A copy of the configuration whose locale is the given language and country (e.g. "gb", "en" = en-GB). */
    public static Configuration constrainLocale(Configuration configuration, String country, String language) {
        Configuration constrained = new Configuration(configuration);
        // Locale's constructor takes the language first and then the country, the reverse of this
        // method's parameter order.
        constrained.setLocale(new Locale(language, country));
        return constrained;
    }
}
