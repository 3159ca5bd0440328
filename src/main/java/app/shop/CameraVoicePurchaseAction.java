/*
 * Decides whether the device can support a camera-triggered voice feature before selling it, then
 * either starts the in-app purchase for the held SkuDetails or shows an explanatory dialog. invoke
 * computes four flags: RECORD_AUDIO granted, a microphone, a front camera, and speech recognition
 * availability. When all four hold, it stores the sku in fragment.currentSku and hands a
 * BillingFlowParams built from the details to fragment.billingClient.launchBillingFlow. Otherwise
 * it launches one of two dialog coroutines. The fragment must be attached and its billingClient
 * assigned before invoke runs.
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

import app.chess.state.SavedGameStatePrefs;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import androidx.core.content.ContextCompat;
import kotlinx.coroutines.GlobalScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class CameraVoicePurchaseAction extends Lambda implements Function0 {

    public final ShopFragment fragment;

    public final SkuDetails details;

    public CameraVoicePurchaseAction(ShopFragment fragment, SkuDetails details) {
        // Arity 0 matches Function0, since invoke takes no arguments.
        super(0);
        this.fragment = fragment;
        this.details = details;
    }

    @Override
    public final Object invoke() {
        // requireContext throws IllegalStateException when the fragment is not attached, so invoke
        // must only run while the fragment has a context.
        Intrinsics.checkNotNullExpressionValue(this.fragment.requireContext().getPackageManager(), "requireContext().packageManager");
        Context activity = this.fragment.getActivity();
        PackageManager packageManager;
        // A detached fragment returns a null activity; packageManager then stays null and both
        // hardware flags end up false, which routes to the unsupported-device dialog.
        if (activity != null) {
            packageManager = activity.getPackageManager();
        } else {
            packageManager = null;
        }

        boolean voiceRecognitionAvailable = SpeechRecognizer.isRecognitionAvailable(this.fragment.requireContext());
        RecognizerIntent.getVoiceDetailsIntent(this.fragment.getContext());
        SavedGameStatePrefs.isFirstTimeUseOfVoiceMove(this.fragment.getActivity());

        // PERMISSION_GRANTED is 0, so any other result, including PERMISSION_DENIED, counts as not
        // granted.
        boolean micPermissionGranted = ContextCompat.checkSelfPermission(this.fragment.requireContext(), "android.permission.RECORD_AUDIO") == 0;
        boolean microphoneAvailable = false;
        boolean frontCameraAvailable;
        if (packageManager != null) {
            microphoneAvailable = packageManager.hasSystemFeature("android.hardware.microphone");
            frontCameraAvailable = packageManager.hasSystemFeature("android.hardware.camera.front");
        } else {
            frontCameraAvailable = false;
        }

        // Example: permission granted, microphone and recognizer present but no front camera gives
        // false here, and the else branch shows the unsupported dialog because camera support is
        // also required there.
        if (micPermissionGranted && microphoneAvailable && frontCameraAvailable && voiceRecognitionAvailable) {
            String sku = this.details.getSku();
            Intrinsics.checkNotNullExpressionValue(sku, "skuDetails.sku");
            // currentSku is assigned before the billing client is checked, so it changes even when
            // the next lines throw.
            this.fragment.currentSku = sku;
            BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
            ArrayList skuDetailsItems = new ArrayList<>();
            skuDetailsItems.add(this.details);
            builder.setSkuDetails(this.details);
            BillingFlowParams billingParams = builder.build();
            BillingClient client = this.fragment.billingClient;
            if (client == null) {
                Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                throw null;
            }
            // The BillingResult returned by launchBillingFlow is only checked for null; its
            // response code is not read here.
            Intrinsics.checkNotNullExpressionValue(client.launchBillingFlow(this.fragment.requireActivity(), billingParams),
                    "billingClient.launchBill\u2026                        )");
        } else {
            // Only the mic permission missing: explain how to grant it; otherwise the device lacks support
            BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    !micPermissionGranted && microphoneAvailable && voiceRecognitionAvailable && frontCameraAvailable
                            ? new MicPermissionDialogContinuation(this.fragment, null)
                            : new UnsupportedDeviceDialogContinuation(this.fragment, null));
        }

        return kotlin.Unit.INSTANCE;
    }
}
