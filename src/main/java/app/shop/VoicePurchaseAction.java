/*
 * Decides whether the device can support a motion-triggered voice feature before selling it. The
 * requirements are RECORD_AUDIO granted, an accelerometer, a microphone, and speech recognition
 * availability. When all hold, it records the sku in fragment.currentSku and starts the billing
 * flow through fragment.billingClient. Otherwise it launches either the microphone permission
 * dialog or the unsupported-device dialog. The fragment must be attached and its billingClient
 * assigned.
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

public final class VoicePurchaseAction extends Lambda implements Function0 {

    public final ShopFragment fragment;

    public final SkuDetails details;

    public VoicePurchaseAction(ShopFragment fragment, SkuDetails details) {
        super(0);
        this.fragment = fragment;
        this.details = details;
    }

    @Override
    public final Object invoke() {
        // The accelerometer is checked through requireContext's package manager, while the
        // microphone is checked through the activity's, which may be missing.
        PackageManager packageManager = this.fragment.requireContext().getPackageManager();
        Intrinsics.checkNotNullExpressionValue(packageManager, "requireContext().packageManager");
        boolean accelerometerAvailable = packageManager.hasSystemFeature("android.hardware.sensor.accelerometer");
        Context activity = this.fragment.getActivity();
        PackageManager activityPackageManager;
        // With no activity the microphone flag stays false, so the unsupported dialog is shown
        // even if every other check passes.
        if (activity != null) {
            activityPackageManager = activity.getPackageManager();
        } else {
            activityPackageManager = null;
        }

        boolean voiceRecognitionAvailable = SpeechRecognizer.isRecognitionAvailable(this.fragment.requireContext());
        RecognizerIntent.getVoiceDetailsIntent(this.fragment.getContext());
        SavedGameStatePrefs.isFirstTimeUseOfVoiceMove(this.fragment.getActivity());

        // Only PERMISSION_GRANTED, which is 0, counts as granted.
        boolean micPermissionGranted = ContextCompat.checkSelfPermission(this.fragment.requireContext(), "android.permission.RECORD_AUDIO") == 0;
        boolean microphoneAvailable = false;
        if (activityPackageManager != null) {
            microphoneAvailable = activityPackageManager.hasSystemFeature("android.hardware.microphone");
        }

        // Example: permission granted, accelerometer and recognizer present, but no microphone
        // feature gives false here; the else branch then shows the unsupported dialog, because it
        // also requires the microphone.
        if (micPermissionGranted && accelerometerAvailable && microphoneAvailable && voiceRecognitionAvailable) {
            String sku = this.details.getSku();
            Intrinsics.checkNotNullExpressionValue(sku, "skuDetails.sku");
            // Set before the billingClient check, so it changes even if the purchase cannot start.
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
            // requireActivity throws IllegalStateException when the fragment is detached; the
            // returned BillingResult is only checked for null.
            Intrinsics.checkNotNullExpressionValue(client.launchBillingFlow(this.fragment.requireActivity(), billingParams),
                    "billingClient.launchBill\u2026                        )");
        } else {
            // Only the mic permission missing: explain how to grant it; otherwise the device lacks support
            BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    !micPermissionGranted && accelerometerAvailable && microphoneAvailable && voiceRecognitionAvailable
                            ? new MicPermissionDialogContinuation(this.fragment, null)
                            : new UnsupportedDeviceDialogContinuation(this.fragment, null));
        }

        return kotlin.Unit.INSTANCE;
    }
}
