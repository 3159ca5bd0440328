/*
 * Casts each observed value to String and does nothing else with it.
 */
package app.settings;

import androidx.lifecycle.Observer;

public final class StringObserver implements Observer {
    @Override
    public final void onChanged(Object value) {
        String text = (String) value;
    }
}
