/*
 * Runs when a shop item is chosen and decides whether to open the Play billing flow for its
 * SkuDetails. It requires the RECORD_AUDIO permission and both accelerometer and microphone
 * hardware; only then does it store the SKU in fragment.currentSku and launch billing through
 * fragment.billingClient. Otherwise it launches a dialog coroutine on GlobalScope: the microphone
 * permission hint when only the permission is missing, and the unsupported-feature message in
 * every other case. GrantFeatureAction and RevokeFeatureAction later read currentSku, so it is
 * written before the flow starts. The check applies to every SKU, not only to voice features.
 */
package app.shop;

import android.content.Context;
import android.content.pm.PackageManager;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.game.hands.h5_chess.ui.shop.ShopFragment;

import java.util.ArrayList;

import kotlin.Unit;
import app.chess.state.SavedGameStatePrefs;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.GlobalScope;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import androidx.core.content.ContextCompat;

public final class StartPurchaseAction extends Lambda implements Function0 {
    public final ShopFragment fragment;
    public final SkuDetails skuDetails;

    public StartPurchaseAction(final ShopFragment shopFragment, final SkuDetails skuDetails) {
        super(0);
        this.fragment = shopFragment;
        this.skuDetails = skuDetails;
    }

    @Override
    public final Object invoke() {
        final PackageManager packageManager = fragment.requireContext().getPackageManager();
        Intrinsics.checkNotNullExpressionValue(packageManager, "requireContext().packageManager");
        // requireContext throws IllegalStateException if the fragment is detached, so this action
        // must run while the fragment is attached.
        final boolean hasSystemFeature = packageManager.hasSystemFeature("android.hardware.sensor.accelerometer");
        // The microphone check uses getActivity instead, so with no activity hasMicrophone stays
        // false and the unsupported dialog is chosen.
        final Context activity = fragment.getActivity();
        PackageManager packageManager2 = null;
        if (activity != null) {
            packageManager2 = activity.getPackageManager();
        }
        // the results of these three calls are not used
        SpeechRecognizer.isRecognitionAvailable(fragment.requireContext());
        RecognizerIntent.getVoiceDetailsIntent(fragment.getContext());
        SavedGameStatePrefs.isFirstTimeUseOfVoiceMove(fragment.getActivity());

        // Any result other than PERMISSION_GRANTED counts as denied.
        final boolean micPermissionGranted = ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED;
        boolean hasMicrophone = false;
        if (packageManager2 != null) {
            hasMicrophone = packageManager2.hasSystemFeature("android.hardware.microphone");
        }
        // All three conditions must hold; a device with the permission but no accelerometer still
        // goes to the else branch.
        if (micPermissionGranted && hasSystemFeature && hasMicrophone) {
            final SkuDetails details = skuDetails;
            final String sku = details.getSku();
            Intrinsics.checkNotNullExpressionValue(sku, "skuDetails.sku");
            // Written before the flow launches, so the grant or revoke action that runs afterward
            // reads this SKU.
            fragment.currentSku = sku;
            final BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
            final ArrayList skuDetailsParamsList = new ArrayList();
            skuDetailsParamsList.add(details);
            // The builder takes the SkuDetails directly, and build() creates the params for this
            // single item.
            builder.setSkuDetails(details);
            final BillingFlowParams billingFlowParams = builder.build();
            final BillingClient billingClient = fragment.billingClient;
            // billingClient is a lateinit property, and reading it before it is set throws
            // UninitializedPropertyAccessException.
            if (billingClient == null) {
                Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                throw null;
            }
            // The BillingResult from launchBillingFlow is checked for null and otherwise
            // discarded, so this method does not react to it.
            Intrinsics.checkNotNullExpressionValue(billingClient.launchBillingFlow(fragment.requireActivity(), billingFlowParams),
                    "billingClient.launchBill\u2026                        )");
        } else {
            // For example, a denied permission with both accelerometer and microphone present
            // gives the hint, and a denied permission with no microphone gives the unsupported
            // message. The block is passed with a null completion, and launch supplies its own
            // when it starts the block.
            BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    !micPermissionGranted && hasSystemFeature && hasMicrophone
                            ? new ShowMicPermissionHintAction(fragment, null)
                            : new ShowUnsupportedFeatureAction(fragment, null));
        }
        // Unit is returned on both paths, so the caller learns nothing about the outcome of
        // billing.
        return Unit.INSTANCE;
    }
}
