/*
 * Packs many deferred actions into one Runnable: each instance carries an owner, an int position
 * and a payload, and run() casts them according to taskType. The cases cover a bottom-sheet call,
 * feeding one finished input into a list-combining future, reporting current permission states,
 * handing an Intent to a dispatcher, posting a notification, delivering or parking an activity
 * result, turning an IntentSender failure into a result intent, rewriting a detector config before
 * a retry, and setting a typeface. Each cast in run() must match what the constructor received, or
 * it throws ClassCastException.
 */
package app.compat;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.work.impl.foreground.SystemForegroundService;

import com.google.android.gms.internal.mlkit_acceleration.Z_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import posedetection.DetectorListener;
import posedetection.ObjectDetector;
import posedetection.PoseOptionsBuilder;
import posedetection.PoseOptions;
import posedetection.PoseDetectorConfigBuilder;
import posedetection.PoseDetectorConfig;
import posedetection.ResultTracker;

import app.reflect.Preconditions;
import async.AsyncFuture;
import contract.SynchronousResult;
import core.PermissionResultCallback;
import dispatch.IntentDispatcher;
import futures.Futures;
import futures.ListFuture;
import result.CallbackEntry;
import result.ResultCallback;
import result.ResultRegistry;

// Shared runnable; taskType selects which deferred action is run.
public final class ActionRunnable implements Runnable {
    public final Object owner;
    /**
     * Meaning depends on taskType: bottom-sheet state, list index, request code, notification id,
     * remaining retries or typeface style.
     */
    public final int position;
    public final Object payload;
    /**
     * Values outside 0 to 7 all reach the typeface case.
     */
    public final int taskType;

    public ActionRunnable(BottomSheetBehavior behavior, View targetView, int state) {
        this.taskType = 0;
        this.owner = behavior;
        this.payload = targetView;
        this.position = state;
    }

    /**
     * Differs from the next constructor only in argument order: owner comes first here and payload
     * first there.
     */
    public ActionRunnable(Object owner, int index, Object payload, int type) {
        this.taskType = type;
        this.owner = owner;
        this.position = index;
        this.payload = payload;
    }

    public ActionRunnable(Object payload, Object owner, int index, int type) {
        this.taskType = type;
        this.payload = payload;
        this.owner = owner;
        this.position = index;
    }

    /**
     * Fixes taskType 7 and stores the listener as payload and the list as owner, the reverse of
     * what the parameter order suggests.
     */
    public ActionRunnable(DetectorListener detectorListener, int index, ArrayList arrayList) {
        this.taskType = 7;
        this.payload = detectorListener;
        this.position = index;
        this.owner = arrayList;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                ((BottomSheetBehavior) this.owner).J((View) this.payload, this.position, false);
                return;
            case 1: {
                ListFuture futureCombiner = (ListFuture) this.owner;
                int index = this.position;
                Future inputFuture = (AsyncFuture) this.payload;

                AtomicInteger remainingFutures = futureCombiner.remaining;
                List results = futureCombiner.values;
                Future outputFuture = futureCombiner.result;
                boolean allMustSucceed = futureCombiner.allMustSucceed;

                // Once the output is done or the values list is gone, this input only gets a state
                // check on allMustSucceed, and the counter is not decremented.
                boolean isOutputFutureDone = outputFuture.isDone();
                if (isOutputFutureDone || results == null) {
                    Preconditions.checkState("Future was done before all dependencies completed", allMustSucceed);
                } else {
                    try {
                        // The input must already be complete; its value goes to its own index, so
                        // results keep input order.
                        Preconditions.checkState("Tried to set value from future which is not done", inputFuture.isDone());
                        results.set(index, Futures.getDone(inputFuture));
                    } catch (CancellationException e) {
                        // A cancelled input cancels the whole combiner only when allMustSucceed is
                        // set; otherwise its slot is left unchanged.
                        if (allMustSucceed) {
                            futureCombiner.cancel(false);
                        }
                    } catch (ExecutionException e) {
                        // Reports the underlying cause, not the ExecutionException wrapper.
                        if (allMustSucceed) {
                            futureCombiner.completer.setException(e.getCause());
                        }
                    } catch (RuntimeException e) {
                        if (allMustSucceed) {
                            futureCombiner.completer.setException(e);
                        }
                    } catch (Error e) {
                        // An Error fails the output even when allMustSucceed is false.
                        futureCombiner.completer.setException(e);
                    } finally {
                        // Runs on every outcome, so a failed input still counts as finished.
                        int decrementedInt = remainingFutures.decrementAndGet();
                        boolean isValidDecrement = (decrementedInt >= 0);
                        Preconditions.checkState("Less than 0 remaining futures", isValidDecrement);
                        // Only the call that brings the counter to zero completes the output,
                        // handing over a copy of values; a counter starting at 2 goes 2, 1, 0, and
                        // the second finisher completes it.
                        if (decrementedInt == 0) {
                            List results2 = futureCombiner.values;
                            if (results2 != null) {
                                futureCombiner.completer.set(new ArrayList(results2));
                            } else {
                                // With the list gone at zero, the output must already be finished.
                                Preconditions.checkState(null, outputFuture.isDone());
                            }
                        }
                    }
                }
                return;
            }
            case 2: {
                final String[] permissions = (String[]) this.payload;
                // Reports current grant states without asking the user: each slot gets
                // checkPermission's result for the permission at the same index, and position is
                // passed as the request code; an empty array gives an empty result.
                final int[] results = new int[permissions.length];

                Activity activity = (Activity) this.owner;
                PackageManager packageManager = activity.getPackageManager();
                String packageName = activity.getPackageName();
                int permissionCount = permissions.length;

                for (int i = 0; i < permissionCount; i++) {
                    results[i] = packageManager.checkPermission(permissions[i], packageName);
                }
                // The activity must implement PermissionResultCallback, or this cast throws.
                PermissionResultCallback activityCompat = (PermissionResultCallback) activity;
                activityCompat.onRequestPermissionsResult(this.position, permissions, results);
                return;
            }
            case 3: {
                int requestId = this.position;
                IntentDispatcher launcherRegistry = (IntentDispatcher) this.payload;
                launcherRegistry.add(requestId, (Intent) this.owner);
                return;
            }
            // position is the notification id.
            case 4:
                ((SystemForegroundService) this.owner).I.notify(this.position, (Notification) this.payload);
                return;
            case 5: {
                SynchronousResult activityResult = (SynchronousResult) this.payload;
                Object resultContract = activityResult.value;
                ResultRegistry activityResultRegistry = (androidx.activity.f_2) this.owner;

                // Results for a request code with no registered key are dropped.
                String key = (String) activityResultRegistry.requestCodeToKey.get(this.position);
                if (key == null) {
                    return;
                }

                CallbackEntry listenersEntry = (CallbackEntry) activityResultRegistry.keyToCallback.get(key);
                ResultCallback callback = null;
                if (listenersEntry != null) {
                    callback = listenersEntry.callback;
                }

                // Without a live callback, the result is parked in parsedPendingResults under its
                // key, and any entry in pendingResults is removed.
                if (callback == null) {
                    activityResultRegistry.pendingResults.remove(key);
                    activityResultRegistry.parsedPendingResults.put(key, resultContract);
                    return;
                }

                // Delivered only if the key was marked launched; removing it stops a second result
                // for the same launch from being delivered.
                if (activityResultRegistry.launchedKeys.remove(key)) {
                    callback.onResult(resultContract);
                }
                return;
            }
            case 6: {
                IntentSender.SendIntentException exception = (IntentSender.SendIntentException) this.payload;
                androidx.activity.f_2 activity = (androidx.activity.f_2) this.owner;

                // The exception rides as a Serializable extra on an intent with the intent-sender
                // request action.
                Intent intent = new Intent()
                        .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                        .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception);

                activity.a(position, 0, intent);
                return;
            }
            case 7: {
                DetectorListener listener = (DetectorListener) this.payload;
                int retriesLeft = this.position;

                ObjectDetector objectDetector = listener.detector;
                ResultTracker tracker = objectDetector.tracker;
                // end() sits in finally, so it runs even if reading, rebuilding or saving throws.
                tracker.begin();

                try {
                    ObjectDetector.log("markUnknownResultsAsUnstable");
                    PoseDetectorConfig config = objectDetector.getConfig();
                    // With no config or no builder nothing is saved, but the retry check below
                    // still runs.
                    if (config != null) {
                        PoseDetectorConfigBuilder configBuilder = objectDetector.newConfigBuilder();
                        if (configBuilder != null) {
                            Iterator it = ((Iterable) config.getOptionsList()).iterator();
                            while (it.hasNext()) {
                                PoseOptions options = (PoseOptions) it.next();
                                // Status-0 entries are copied with their mode set to 2 and added
                                // through addOptions; other entries go through appendOptions
                                // unchanged.
                                if (options.getStatus() == 0) {
                                    Z_2 optionsBuilder = (PoseOptionsBuilder) options.toBuilder();
                                    optionsBuilder.c();
                                    PoseOptions.setMode((PoseOptions) optionsBuilder.F, 2);
                                    configBuilder.c();
                                    PoseDetectorConfig.addOptions((PoseDetectorConfig) configBuilder.F, (PoseOptions) optionsBuilder.a());
                                    ObjectDetector.log("Mark UNKNOWN result as UNSTABLE: ".concat(String.valueOf(options.getName())));
                                } else {
                                    configBuilder.appendOptions(options);
                                }
                            }

                            PoseDetectorConfig newConfig = (PoseDetectorConfig) configBuilder.a();
                            // The rewritten config is saved as serialized bytes.
                            tracker.save(newConfig.toByteArray());
                        }
                    }
                } finally {
                    tracker.end();
                }

                int remainingRetry = retriesLeft;
                // Retries count down: position 2 calls rerun with 1, and an action built with 0
                // stops here.
                if (remainingRetry > 0) {
                    DetectorListener.log("Rerun FAILED mini-benchmark. Remaining retry = " + remainingRetry);
                    ArrayList arrayList = (ArrayList) (List) this.owner;
                    listener.rerun(remainingRetry - 1, arrayList);
                    return;
                }
                return;
            }
            default: {
                // position is the style given to setTypeface.
                Typeface typeface = (Typeface) this.owner;
                int style = this.position;
                TextView target = (TextView) this.payload;
                target.setTypeface(typeface, style);
            }
        }
    }
}
