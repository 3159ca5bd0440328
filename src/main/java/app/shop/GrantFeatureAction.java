/*
 * Records a completed purchase in SavedGameStatePrefs for the SKU that the shop fragment last
 * started buying. StartPurchaseAction stores that SKU in fragment.currentSku before it launches
 * the billing flow, and this block reads it back when it runs as a coroutine. Chess-set SKUs call
 * saveBoughtItemAndChessSetIndex with their own index from 1 to 7 and true, and feature SKUs set
 * their own bought flag to true. RevokeFeatureAction uses the same SKU table with false, so the
 * two must change together.
 */
package app.shop;

import com.game.hands.h5_chess.ui.shop.ShopFragment;

import kotlin.Unit;
import app.chess.state.SavedGameStatePrefs;
import app.coroutine.SuspendBlock;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

public final class GrantFeatureAction extends SuspendBlock implements Function2<Object, Object, Object> {
	public final ShopFragment fragment;

	public GrantFeatureAction(final ShopFragment shopFragment, final Continuation $completion) {
		super($completion);
		fragment = shopFragment;
	}

	@Override
	public final Object invoke(final Object cc, final Object p) {
		// The first argument is ignored: a fresh copy bound to the continuation p is created and
		// run at once, with Unit as its resume value.
		return ((GrantFeatureAction) this.create((Continuation) p)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Continuation create(final Continuation completion) {
		return new GrantFeatureAction(this.fragment, completion);
	}

	@Override
	public final Object invokeSuspend(final Object result) {
		// Rethrows if the coroutine was resumed with a failure, so the switch does not run.
		ResultKt.throwOnFailure(result);
		final String sku = this.fragment.currentSku;
		if (sku == null) {
			// Reached when no purchase has set currentSku: this throws
			// UninitializedPropertyAccessException, so the throw null after it is never reached.
			Intrinsics.throwUninitializedPropertyAccessException("currentSku");
			throw null;
		}
		// The string switch compares with equals; for example, 2d_unique_style_2_chess_set_06v3
		// stores index 3 as bought.
		switch (sku) {
			case "2d_unique_style_2_chess_set_06v3": {
				SavedGameStatePrefs.saveBoughtItemAndChessSetIndex(this.fragment.requireActivity(), 0x3, true);
				break;
			}
			case "add_feature_8_mic_on_loop_zahad00m": {
				SavedGameStatePrefs.setExtraMicAllOnBought(this.fragment.requireActivity(), true);
				break;
			}
			case "2d_unique_style_1_chess_set_07x4": {
				SavedGameStatePrefs.saveBoughtItemAndChessSetIndex(this.fragment.requireActivity(), 0x2, true);
				break;
			}
			case "add_custom_animated_background_feature_qx3421": {
				SavedGameStatePrefs.setExtraCustomBackgroundBought(this.fragment.requireActivity(), true);
				break;
			}
			case "add_feature_7_shake_device_voice_recognition_qpe0": {
				SavedGameStatePrefs.setExtraFeatureBought(this.fragment.requireActivity(), true);
				break;
			}
			case "3d_future_style_glass_chess_set08z3": {
				SavedGameStatePrefs.saveBoughtItemAndChessSetIndex(this.fragment.requireActivity(), 0x1, true);
				break;
			}
			case "2d_unique_style_5_chess_set_03w0": {
				SavedGameStatePrefs.saveBoughtItemAndChessSetIndex(this.fragment.requireActivity(), 0x6, true);
				break;
			}
			case "add_feature_9_face_detection_voice_recognition_mx4e": {
				SavedGameStatePrefs.setExtraFaceDetectionBought(this.fragment.requireActivity(), true);
				break;
			}
			case "2d_unique_style_4_chess_set_04y1": {
				SavedGameStatePrefs.saveBoughtItemAndChessSetIndex(this.fragment.requireActivity(), 0x5, true);
				break;
			}
			case "3d_voxel_style_6_chess_set_azxb0": {
				SavedGameStatePrefs.saveBoughtItemAndChessSetIndex(this.fragment.requireActivity(), 0x7, true);
				break;
			}
			case "2d_unique_style_3_chess_set_05t2": {
				SavedGameStatePrefs.saveBoughtItemAndChessSetIndex(this.fragment.requireActivity(), 0x4, true);
				break;
			}
			// An SKU not listed here is ignored and nothing is saved.
			default:
				break;
		}
		return Unit.INSTANCE;
	}
}
