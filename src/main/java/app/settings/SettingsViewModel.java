/*
 * Holds the chess-set catalogue for the settings screen and filters it by what the player has
 * bought. itemResourceIds keeps one array of six piece images per set for ids 0 to 8, plus an
 * empty array at id 9, and itemIndexes maps positions 0 to 9 to those same ids. getUnlockedItems
 * reads purchase flags from the saved-game preferences on each call. The two public getters derive
 * the spinner's ids and image arrays from that list, so positions line up. statusMessage is
 * LiveData seeded with fixed text.
 */
package app.settings;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.game.hands.h5_chess.AppHelpers;
import com.game.hands.h5_chess.R;

import java.util.ArrayList;

public final class SettingsViewModel extends ViewModel {
    /**
     * Indexed by set id; every set has exactly six drawables except id 9, which has none.
     */
    public final ArrayList<int[]> itemResourceIds;
    /**
     * Identity map from position to set id, 0 to 9.
     */
    public final ArrayList<Integer> itemIndexes;
    public final MutableLiveData<String> statusMessage;
    public final Activity activity;
    
    public SettingsViewModel(Activity activity) {
        this.activity = activity;
        this.itemResourceIds = new ArrayList<int[]>();
        this.itemIndexes = new ArrayList<Integer>();
        this.itemResourceIds.add(new int[] { R.drawable.chess_set0_white_king, R.drawable.chess_set0_black_king, R.drawable.chess_set0_white_knight, R.drawable.chess_set0_black_queen, R.drawable.chess_set0_black_rook, R.drawable.chess_set0_white_bishop });
        this.itemResourceIds.add(new int[] { R.drawable.chess_set1_white_queen, R.drawable.chess_set1_black_rook, R.drawable.chess_set1_white_pawn, R.drawable.chess_set1_black_king, R.drawable.chess_set1_black_knight, R.drawable.chess_set1_white_bishop });
        this.itemResourceIds.add(new int[] { R.drawable.chess_set2_white_queen, R.drawable.chess_set2_black_rook, R.drawable.chess_set2_white_pawn, R.drawable.chess_set2_black_king, R.drawable.chess_set2_black_knight, R.drawable.chess_set2_white_bishop });
        this.itemResourceIds.add(new int[] { R.drawable.chess_set3_white_queen, R.drawable.chess_set3_black_rook, R.drawable.chess_set3_white_pawn, R.drawable.chess_set3_black_king, R.drawable.chess_set3_black_knight, R.drawable.chess_set3_white_bishop });
        this.itemResourceIds.add(new int[] { R.drawable.chess_set4_white_queen, R.drawable.chess_set4_black_rook, R.drawable.chess_set4_white_pawn, R.drawable.chess_set4_black_king, R.drawable.chess_set4_black_knight, R.drawable.chess_set4_white_bishop });
        this.itemResourceIds.add(new int[] { R.drawable.chess_set5_white_queen, R.drawable.chess_set5_black_rook, R.drawable.chess_set5_white_pawn, R.drawable.chess_set5_black_king, R.drawable.chess_set5_black_knight, R.drawable.chess_set5_white_bishop });
        this.itemResourceIds.add(new int[] { R.drawable.chess_set6_white_queen, R.drawable.chess_set6_black_rook, R.drawable.chess_set6_white_pawn, R.drawable.chess_set6_black_king, R.drawable.chess_set6_black_knight, R.drawable.chess_set6_white_bishop });
        this.itemResourceIds.add(new int[] { R.drawable.chess_set7_white_queen, R.drawable.chess_set7_black_rook, R.drawable.chess_set7_white_pawn, R.drawable.chess_set7_black_king, R.drawable.chess_set7_black_knight, R.drawable.chess_set7_white_bishop });
        this.itemResourceIds.add(new int[] { R.drawable.chess_set8_black_queen, R.drawable.chess_set8_white_queen, R.drawable.chess_set8_black_pawn, R.drawable.chess_set8_white_bishop, R.drawable.chess_set8_white_pawn, R.drawable.chess_set8_black_bishop });
        // Id 9 has no piece images, so any preview built from it gets an empty array.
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
        this.statusMessage = new MutableLiveData<String>();
        // Set once here; nothing in this class changes it later.
        this.statusMessage.setValue("This is settings Fragment");
    }
    
    public final ArrayList<Integer> getUnlockedItems() {
        // One flag per position: 0 is always unlocked, 1 to 7 need their stored
        // BoughtItemsArrayKeyPrefix_ flag, with false passed as default, and 8 is always unlocked.
        // The array has nine entries and the loop stops at 9, so id 9 is never returned.
        final boolean[] array = {
                true,
                AppHelpers.getBooleanPref(this.activity, "com.game.hands.h5_chess.SavedGameStates", 0, "BoughtItemsArrayKeyPrefix_1", false), AppHelpers.getBooleanPref(this.activity, "com.game.hands.h5_chess.SavedGameStates", 0, "BoughtItemsArrayKeyPrefix_2", false), AppHelpers.getBooleanPref(this.activity, "com.game.hands.h5_chess.SavedGameStates", 0, "BoughtItemsArrayKeyPrefix_3", false), AppHelpers.getBooleanPref(this.activity, "com.game.hands.h5_chess.SavedGameStates", 0, "BoughtItemsArrayKeyPrefix_4", false), AppHelpers.getBooleanPref(this.activity, "com.game.hands.h5_chess.SavedGameStates", 0, "BoughtItemsArrayKeyPrefix_5", false), AppHelpers.getBooleanPref(this.activity, "com.game.hands.h5_chess.SavedGameStates", 0, "BoughtItemsArrayKeyPrefix_6", false), AppHelpers.getBooleanPref(this.activity, "com.game.hands.h5_chess.SavedGameStates", 0, "BoughtItemsArrayKeyPrefix_7", false),
                true
        };
        final ArrayList<Integer> list = new ArrayList<Integer>();
        // With only set 3 bought, the result is [0, 3, 8].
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
        // A spinner position p therefore selects set id getIndexArray().get(p).
        return getUnlockedItems();
    }

    /**
     * The piece images of each unlocked set, in the order of getIndexArray().
     */
    public final ArrayList<int[]> getUnlockedChessSetRes() {
        final ArrayList<int[]> list = new ArrayList<int[]>();
        // Calls getUnlockedItems afresh, so it reflects the flags stored at this moment; for [0,
        // 3, 8] it returns the image arrays of sets 0, 3 and 8 in that order.
        for (Integer id : getUnlockedItems()) {
            list.add(this.itemResourceIds.get(id));
        }
        return list;
    }

    /**
     * Observers of this LiveData receive the seeded text.
     */
    public final MutableLiveData<String> getStatusMessage() {
        return this.statusMessage;
    }
}
