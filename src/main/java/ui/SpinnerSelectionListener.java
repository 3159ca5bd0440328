package ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Variant 0 treats sref as an AiSelectDialog; a mismatch throws ClassCastException.
 */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final int variant;
    public final Object sref;

    public SpinnerSelectionListener(int i, Object obj) {
        this.variant = i;
        this.sref = obj;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        switch (variant) {
            case 0:
                ((AiSelectDialog) this.sref).selectedIndex = i;
                break;
            default:
                return;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
        switch (variant) {
            case 0:
                ((AiSelectDialog) this.sref).selectedIndex = -1;
                break;
            default:
                break;
        }
    }

}
