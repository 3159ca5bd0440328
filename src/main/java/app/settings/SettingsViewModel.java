package app.settings;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.game.hands.h5_chess.AppHelpers;

import java.util.ArrayList;

/**
 * Holds item resource-id rows, their indexes and a status message, and works out which items are
 * unlocked from saved purchase flags.
 */
public final class SettingsViewModel extends ViewModel {
    public final ArrayList<int[]> itemResourceIds;
    public final ArrayList<Integer> itemIndexes;
    public final MutableLiveData<String> statusMessage;
    public final Activity activity;
    
    public SettingsViewModel(Activity activity) {
        this.activity = activity;
        this.itemResourceIds = new ArrayList<int[]>();
        this.itemIndexes = new ArrayList<Integer>();
        // Ten rows in total; row i pairs with itemIndexes entry i, and the last row is empty.
        this.itemResourceIds.add(new int[] { 2131231242, 2131230989, 2131231239, 2131230988, 2131230985, 2131231240 });
        this.itemResourceIds.add(new int[] { 2131231049, 2131231040, 2131231045, 2131231044, 2131231041, 2131231048 });
        this.itemResourceIds.add(new int[] { 2131231205, 2131230949, 2131231201, 2131230953, 2131230950, 2131231204 });
        this.itemResourceIds.add(new int[] { 2131231211, 2131230955, 2131231207, 2131230959, 2131230956, 2131231210 });
        this.itemResourceIds.add(new int[] { 2131231217, 2131230961, 2131231213, 2131230965, 2131230962, 2131231216 });
        this.itemResourceIds.add(new int[] { 2131231223, 2131230967, 2131231219, 2131230971, 2131230968, 2131231222 });
        this.itemResourceIds.add(new int[] { 2131231229, 2131230973, 2131231225, 2131230977, 2131230974, 2131231228 });
        this.itemResourceIds.add(new int[] { 2131231235, 2131230979, 2131231231, 2131230983, 2131230980, 2131231234 });
        this.itemResourceIds.add(new int[] { 2131230994, 2131231191, 2131230990, 2131231190, 2131231187, 2131230993 });
        final int[] array = new int[0];
        this.itemResourceIds.add(array);
        this.itemIndexes.add(0);
        this.itemIndexes.add(1);
        this.itemIndexes.add(2);
        this.itemIndexes.add(3);
        this.itemIndexes.add(4);
        this.itemIndexes.add(5);
        this.itemIndexes.add(6);
        this.itemIndexes.add(7);
        this.itemIndexes.add(8);
        this.itemIndexes.add(9);
        // Status text is set once at construction.
        this.statusMessage = new MutableLiveData<String>();
        this.statusMessage.setValue("This is settings Fragment");
    }
    
    /**
     * Returns the itemIndexes entries whose unlock flag is true, in index order.
     */
    public final ArrayList<Integer> getUnlockedItems() {
        // Entries 0 and 8 are always unlocked; 1 to 7 follow the matching
        // BoughtItemsArrayKeyPrefix_n flag, false when unset. With only 2 and 5 bought the result
        // is [0, 2, 5, 8].
        final boolean[] array = {
                true,
                AppHelpers.getBooleanPref(this.activity, "com.game.hands.h5_chess.SavedGameStates", 0, "BoughtItemsArrayKeyPrefix_1", false), AppHelpers.getBooleanPref(this.activity, "com.game.hands.h5_chess.SavedGameStates", 0, "BoughtItemsArrayKeyPrefix_2", false), AppHelpers.getBooleanPref(this.activity, "com.game.hands.h5_chess.SavedGameStates", 0, "BoughtItemsArrayKeyPrefix_3", false), AppHelpers.getBooleanPref(this.activity, "com.game.hands.h5_chess.SavedGameStates", 0, "BoughtItemsArrayKeyPrefix_4", false), AppHelpers.getBooleanPref(this.activity, "com.game.hands.h5_chess.SavedGameStates", 0, "BoughtItemsArrayKeyPrefix_5", false), AppHelpers.getBooleanPref(this.activity, "com.game.hands.h5_chess.SavedGameStates", 0, "BoughtItemsArrayKeyPrefix_6", false), AppHelpers.getBooleanPref(this.activity, "com.game.hands.h5_chess.SavedGameStates", 0, "BoughtItemsArrayKeyPrefix_7", false),
                true
        };
        final ArrayList<Integer> list = new ArrayList<Integer>();
        // The loop covers nine flags, so index 9 and its empty row are never returned.
        for (int i = 0; i < 9; ++i) {
            if (array[i]) {
                list.add(this.itemIndexes.get(i));
            }
        }
        return list;
    }

    /**
     * The set ids that the chess-set spinner shows, position by position.
     */
    public final ArrayList<Integer> getIndexArray() {
        return getUnlockedItems();
    }

    /**
     * The piece images of each unlocked set, in the order of getIndexArray().
     */
    public final ArrayList<int[]> getUnlockedChessSetRes() {
        final ArrayList<int[]> list = new ArrayList<int[]>();
        for (Integer id : getUnlockedItems()) {
            list.add(this.itemResourceIds.get(id));
        }
        return list;
    }

    public final MutableLiveData<String> getStatusMessage() {
        return this.statusMessage;
    }
}
