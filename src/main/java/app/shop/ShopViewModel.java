/*
 * Holds the shop catalogue as a list built once in the constructor: eleven ShopItems added in a
 * fixed order. Each item gets a description, six image ids, a sku id, one ShopAction constant as
 * its function, and an index. Prices stay empty until set elsewhere, and the list lives as long as
 * this ViewModel does.
 */
package app.shop;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public final class ShopViewModel extends ViewModel {

    /**
     * Insertion order is the order of the add calls below; the index values run 9, 11, 1 to 7, 8,
     * 10, and the actions ACTION_2 to ACTION_10, then ACTION_0 and ACTION_1.
     */
    public final ArrayList shopItems;

    public ShopViewModel() {
        super();
        ArrayList items = new ArrayList<>();
        // Feature items repeat one image id for pawn, knight, bishop, queen and king, and differ
        // from each other only in the rook image.
        items.add(new ShopItem("Feature:\n\nVoice recognition -full version (Mic always on) \n\n\u2022  Voice recognition is triggered automatically in a continues loop to detect chess moves spoken by the players\n\nMake sure voice recognition feature is supported on your device before buying. Test voice move feature in a chess game by tapping the mic icon", 2131231038, 2131231088, 2131231038, 2131231038, 2131231038, 2131231038, "add_feature_8_mic_on_loop_zahad00m", ShopAction.ACTION_2, 9));
        items.add(new ShopItem("Feature:\n\nThis lets you set any custom video you like as the chess screen background.\n\n\u2022  Customise the background to reflect you.", 2131231038, 2131231087, 2131231038, 2131231038, 2131231038, 2131231038, "add_custom_animated_background_feature_qx3421", ShopAction.ACTION_3, 11));
        // Chess set items give each of the six pieces its own image id.
        items.add(new ShopItem(" 3D future style glass chess set", 2131231043, 2131231046, 2131231048, 2131231039, 2131231044, 2131231047, "3d_future_style_glass_chess_set08z3", ShopAction.ACTION_4, 1));
        items.add(new ShopItem("2D unique style chess set", 2131230952, 2131231202, 2131231204, 2131230948, 2131230953, 2131231203, "2d_unique_style_1_chess_set_07x4", ShopAction.ACTION_5, 2));
        items.add(new ShopItem("2D unique style chess set", 2131230958, 2131231208, 2131231210, 2131230954, 2131230959, 2131231209, "2d_unique_style_2_chess_set_06v3", ShopAction.ACTION_6, 3));
        items.add(new ShopItem("2D unique style chess set", 2131230964, 2131231214, 2131231216, 2131230960, 2131230965, 2131231215, "2d_unique_style_3_chess_set_05t2", ShopAction.ACTION_7, 4));
        items.add(new ShopItem("2D unique style chess set", 2131230970, 2131231220, 2131231222, 2131230966, 2131230971, 2131231221, "2d_unique_style_4_chess_set_04y1", ShopAction.ACTION_8, 5));
        items.add(new ShopItem("2D unique style chess set", 2131230976, 2131231226, 2131231228, 2131230972, 2131230977, 2131231227, "2d_unique_style_5_chess_set_03w0", ShopAction.ACTION_9, 6));
        items.add(new ShopItem("3D voxel style unique chess set", 2131230982, 2131231232, 2131231234, 2131230978, 2131230983, 2131231233, "3d_voxel_style_6_chess_set_azxb0", ShopAction.ACTION_10, 7));
        items.add(new ShopItem("Feature:\n\nShake device to start voice recognition during a game\n\n\u2022 Now with shake force level setting\n\nExtra feature: tap screen to start voice recognition included\n\nMake sure voice recognition feature is supported on your device before buying. Test voice move feature in a chess game by tapping the mic icon", 2131231038, 2131231133, 2131231038, 2131231038, 2131231038, 2131231038, "add_feature_7_shake_device_voice_recognition_qpe0", ShopAction.ACTION_0, 8));
        items.add(new ShopItem("Feature:\n\nVoice recognition is turned on when a face comes into view of the camera. \n\nYou can change the settings to detect a smile instead of just a face. \nThis feature requires use of a front facing camera. \n\nMake sure voice recognition feature is supported on your device before buying. Test voice move feature in a chess game by tapping the mic icon\n\nSwitch between face detection and smile detection by going into the 'Default settings' section.", 2131231038, 2131231072, 2131231038, 2131231038, 2131231038, 2131231038, "add_feature_9_face_detection_voice_recognition_mx4e", ShopAction.ACTION_1, 10));
        this.shopItems = items;
        new androidx.lifecycle.MutableLiveData<>().setValue("This is shop Fragment");
    }
}
