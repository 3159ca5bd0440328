/*
 * Copies spinner selection changes into a dialog's state. For variant 0, each selection writes its
 * position to the owning AiSelectDialog, and losing the selection resets it to -1.
 */
package ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Variant 0 treats owner as an AiSelectDialog; a mismatch throws ClassCastException.
 */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final int variant;
    public final Object owner;

    public SpinnerSelectionListener(int variant, Object owner) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        switch (variant) {
            case 0:
                ((AiSelectDialog) this.owner).selectedIndex = position;
                break;
            default:
                // Other variants ignore selections, so the owner is never cast.
                return;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
        switch (variant) {
            case 0:
                ((AiSelectDialog) this.owner).selectedIndex = -1;
                break;
            default:
                break;
        }
    }

}
