package app.settings;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import base.ContextUtil;
import base.InlineExecutor;

import builders.MetricsBuilder;

import app.ui.callbacks.DispatchingRunnable;
import callbacks.IndexedFunction;

import com.game.hands.h5_chess.MainActivity;
import com.game.hands.h5_chess.ui.settings.SettingsFragment;

import common.CameraLogger;

import completers.FutureCompleter;
import completers.FutureResolver;

import concurrent.AsyncTransform;
import concurrent.FutureUtils;
import concurrent.PlatformContentBuilder;

import contentview.CompatContentBuilder;
import contentview.ContentBuilder;
import contentview.ViewContentHelper;

import eventstore.CursorFunction;
import eventstore.EventsStore;
import eventstore.MetricsStore;
import eventstore.SqliteEventStore;

import functions.Callback1;

import futures.PendingResult;

import handlers.CursorHandler;

import imaging.CameraCore;
import imaging.CaptureData;
import imaging.CaptureListener;
import imaging.CapturedImage;
import imaging.MetadataReader;
import imaging.ProcessingReader;
import imaging.SafeCloseReader;

import ime.ContentInfoHolder;

import inputconnection.InputContentInfoInterface;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import mapping.Mapper;

import metrics.ClientMetricsData;
import metrics.DropReason;

import observers.ValueObserver;

import processing.YuvJpegProcessor;

import provider.CameraProvider;

import results.ActivityOutcome;
import results.ResultCallback;

import runtime.NullChecks;

import scheduling.Uploader;
import scheduling.WorkInitializer;

import session.CameraSession;
import session.CaptureSession;

import surfaces.ImageAvailableListener;
import surfaces.ImageReaderSource;
import surfaces.ManagedSurface;

import sync.GuardedSection;

import transport.TransportContext;

import utils.ExecutorUtils;

/**
 * One class implements many callback interfaces. The index given at construction selects the
 * behavior, and val$fragment1 must be the type that the chosen path casts to, or a
 * ClassCastException follows. transform, onValue, onCaptured and performCommitContent ignore the
 * index.
 */
public final class DispatchCallback implements ResultCallback, FutureResolver, Mapper, AsyncTransform, GuardedSection, CursorFunction, ValueObserver, CaptureListener, ImageAvailableListener {
    public final int DispatchCallbackIndexes;
    public final Object val$fragment1;

    public DispatchCallback(int i, Object obj) {
        DispatchCallbackIndexes = i;
        val$fragment1 = obj;
    }

    /**
     * Stores the completer while holding the processor's lock. The returned string labels the
     * future.
     */
    private String closeYuvProcessor(FutureCompleter completer) {
        YuvJpegProcessor processor = (YuvJpegProcessor) val$fragment1;
        synchronized (processor.lock) {
            processor.closeCompleter = completer;
            return "YuvToJpegProcessor-close";
        }
    }

    /**
     * Same pattern as closeYuvProcessor, using the reader's lock.
     */
    private String closeProcessingReader(FutureCompleter completer) {
        ProcessingReader reader = (ProcessingReader) val$fragment1;
        synchronized (reader.lock) {
            reader.closeCompleter = completer;
            return "ProcessingImageReader-close";
        }
    }

    /**
     * Hands the completer to the object chosen by index and returns a label for the future.
     * Indexes not listed fall through to ManagedSurface.
     */
    @Override
    public String attachCompleter(FutureCompleter return1) {
        switch (DispatchCallbackIndexes) {
            case 1 -> {
                InlineExecutor executor = ExecutorUtils.directExecutor();
                PendingResult future = (PendingResult) val$fragment1;
                // Links the wrapped future to the completer through a direct executor. The label
                // records that cancellation is not propagated.
                FutureUtils.propagate(false, future, return1, executor);
                return "nonCancellationPropagating[" + future + "]";
            }
            case 2 -> {
                return closeYuvProcessor(return1);
            }
            case 14 -> {
                var sessionStateMediator = ((CameraSession) val$fragment1);
                // The completer is handed to a runnable on the session's executor rather than
                // completed on this thread.
                sessionStateMediator.executor.execute(new DispatchingRunnable(sessionStateMediator, 9, return1));
                return "updateSessionConfigAsync";
            }
            case 15 -> {
                ((CaptureSession) val$fragment1).startStreamingCompleter = return1;
                return "StartStreamingFuture[session=" + (val$fragment1) + "]";
            }
            // Only stores the completer in the shared reference.
            case 17 -> {
                ((AtomicReference) val$fragment1).set(return1);
                return "ImageCapture-closeProcessingImageReaderSafely";
            }
            case 19 -> {
                return closeProcessingReader(return1);
            }
            default -> {
                ManagedSurface fragment31 = (ManagedSurface) val$fragment1;
                // The termination completer is set under the surface's lock; the label is built
                // after the lock is released.
                synchronized (fragment31.lock) {
                    fragment31.terminationCompleter = return1;
                }
                return "DeferrableSurface-termination(" + val$fragment1 + ")";
            }
        }
    }

    /**
     * Ignores its input, which must be Void or null, and always returns the core's initialization
     * future.
     */
    @Override
    public PendingResult transform(Object x) {
        Void p0 = (Void) x;
        return ((CameraCore) val$fragment1).initFuture;
    }

    /**
     * Cases 5 to 7 each run inside a single database transaction. Any other index reschedules
     * transport contexts.
     */
    @Override
    public Object execute() {
        switch (DispatchCallbackIndexes) {
            case 5 -> {
                // Reads every dropped-event row and builds the metrics through the cursor handler
                // within one transaction.
                SqliteEventStore this$04 = (SqliteEventStore) (MetricsStore) val$fragment1;
                int eventsDropped = ClientMetricsData.DEFAULT_VALUE;
                MetricsBuilder callback7 = new MetricsBuilder(2);
                HashMap eventsDroppedCounts = new HashMap();
                SQLiteDatabase db5 = this$04.getDatabase();
                db5.beginTransaction();
                ClientMetricsData metrics;
                try {
                    metrics = (ClientMetricsData) SqliteEventStore.tryWithCursor(db5.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new CursorHandler(this$04, eventsDroppedCounts, callback7, 4));
                    // The transaction is marked successful only after the cursor is processed. An
                    // exception skips this, so endTransaction rolls back.
                    db5.setTransactionSuccessful();
                } finally {
                    db5.endTransaction();
                }
                return metrics;
            }
            case 6 -> {
                SqliteEventStore this$02 = (SqliteEventStore) (EventsStore) val$fragment1;
                // The cutoff is now minus the cleanup age. E.g. now 1,000,000 ms with an age of
                // 600,000 ms removes events stamped before 400,000 ms.
                long millisOffset = this$02.wallClock.getTime() - this$02.config.eventCleanUpAge;
                SQLiteDatabase db1 = this$02.getDatabase();
                db1.beginTransaction();
                try {
                    var database = db1;
                    String[] someVarArgwithMatchingParam9 = new String[]{String.valueOf(millisOffset)};
                    // Per-transport counts are recorded as dropped before the delete, with the
                    // same cutoff argument inside the same transaction, so the counts match the
                    // rows removed.
                    SqliteEventStore.tryWithCursor(database.rawQuery("SELECT" + " COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", someVarArgwithMatchingParam9),
                            new DispatchCallback(9, this$02));
                    // Returns the number of deleted events.
                    int rowsChanged = database.delete("events", "timestamp_ms < ?", someVarArgwithMatchingParam9);
                    db1.setTransactionSuccessful();
                    return rowsChanged;
                } finally {
                    db1.endTransaction();
                }
            }
            case 7 -> {
                SqliteEventStore this$0 = (SqliteEventStore) ((Uploader) val$fragment1).metricsStore;
                SQLiteDatabase db2 = this$0.getDatabase();
                db2.beginTransaction();
                try {
                    // Clearing the dropped counts and stamping the upload time share one
                    // transaction, so a failure leaves both unchanged.
                    SQLiteStatement stmt = db2.compileStatement("DELETE FROM log_event_dropped");
                    stmt.execute();
                    stmt = db2.compileStatement("UPDATE global_log_event_state"
                            + " SET last_metrics_upload_ms=" + this$0.wallClock.getTime());
                    stmt.execute();
                    db2.setTransactionSuccessful();
                    return null;
                } finally {
                    db2.endTransaction();
                }
            }
            default -> {
                WorkInitializer initializer = (WorkInitializer) (val$fragment1);
                // Each transport context returned by the store is passed to the scheduler with the
                // same fixed arguments.
                for (TransportContext context : (Iterable<TransportContext>) ((SqliteEventStore) initializer.store).inTransaction(new IndexedFunction(7))) {
                    initializer.scheduler.schedule(context, 1, false);
                }
                return null;
            }
        }
    }

    /**
     * Forwards any value to the stored callback; a null callback fails the check.
     */
    @Override
    public void onValue(Object obj) {
        var subscribersEnable = (Callback1) val$fragment1;
        NullChecks.checkParameterNotNull("$tmp0", subscribersEnable);
        subscribersEnable.invoke(obj);
    }

    /**
     * Delegates unconditionally, whatever the index.
     */
    @Override
    public void onCaptured(CaptureData data) {
        ((CaptureListener) val$fragment1).onCaptured(data);
    }

    /**
     * Index 0 handles a picked video for the settings screen. Any other index passes an activity
     * result to MainActivity.
     */
    @Override
    public void onResult(Object uriZero) {
        if (DispatchCallbackIndexes == 0) {
            SettingsFragment fragment1 = (SettingsFragment) this.val$fragment1;

            Uri targetUri = (Uri) uriZero;

            NullChecks.checkParameterNotNull("this$0", fragment1);
            // Only with the custom-background purchase flag set is the selection kept. Otherwise
            // the pick is only logged.
            boolean boughtItemExtraCustomBackground = fragment1.requireActivity().getApplicationContext().getSharedPreferences("com.game.hands.h5_chess.SavedGameStates", Context.MODE_PRIVATE).getBoolean("BoughtItemExtraCustomBackground", false);
            if (boughtItemExtraCustomBackground) {
                Log.d("SettingsFragment", "You have got custom vids");
                if (targetUri != null) {
                    Log.d("VideoPicker", "Selected URI: " + targetUri);

                    // Keep read access to the selected video
                    Context context = fragment1.getContext();
                    // Without a context the permission step is skipped, but the URI is still
                    // stored.
                    if (context != null) {
                        ContentResolver contentResolver = context.getContentResolver();
                        if (contentResolver != null) {
                            // A persistable read grant lets the stored URI be opened in later
                            // sessions. The call throws if the pick carried no persistable grant.
                            contentResolver.takePersistableUriPermission(targetUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                    }

                    // Store the selected video URI
                    fragment1.requireActivity().getApplicationContext().getSharedPreferences("com.game.hands.h5_chess.SavedGameStates", Context.MODE_PRIVATE).edit().putString("ChessCustomVid", targetUri.toString()).commit();
                } else {
                    // With a null URI the stored video setting is left unchanged.
                    Log.d("VideoPicker", "No media selected");
                }
            }
            else {
                Log.d("SettingsFragment", "You have not got custom vids");
            }
        }
        else {
            var activityResult = (ActivityOutcome) uriZero;
            MainActivity.handleActivityResult((MainActivity) val$fragment1, activityResult);
        }
    }

    /**
     * Index 18 drains into the metadata reader. Any other index hands the source to the
     * SafeCloseReader under its lock.
     */
    @Override
    public void onImageAvailable(ImageReaderSource return1) {
        switch (DispatchCallbackIndexes) {
            case 18 -> metadataImageReaderAddImage(return1);
            default -> {
                SafeCloseReader reader = (SafeCloseReader) val$fragment1;
                synchronized (reader.lock) {
                    reader.handleImage(return1);
                }
            }
        }
    }

    /**
     * Drains up to getMaxImages() images while holding the reader's lock. It stops early when none
     * is left or acquisition throws. A closed reader takes nothing.
     */
    private void metadataImageReaderAddImage(ImageReaderSource return1) {
        var metadataImageReader1 = (MetadataReader) val$fragment1;
        int imagesAcquired;
        CapturedImage imageGot;
        synchronized (metadataImageReader1.lock) {
            if (metadataImageReader1.closed) {
                return;
            }
            imagesAcquired = 0;
            do {
                try {
                    imageGot = return1.acquireNextImage();
                } catch (IllegalStateException e) {
                    String s = "Failed to acquire next image.";
                    String tag = CameraLogger.tagFor("MetadataImageReader");
                    if (CameraLogger.isLevelEnabled(3, tag)) {
                        Log.d(tag, s, e);
                    }
                    imageGot = null;
                }
                if (imageGot == null) {
                    break;
                }
                imagesAcquired++;
                metadataImageReader1.pendingImages.put(imageGot.getImageInfo().getTimestamp(), imageGot);
                // Matching runs after every added image, not once at the end.
                metadataImageReader1.matchImages();
            } while (imagesAcquired < return1.getMaxImages());
        }
    }

    // Hands content committed by an input method over to the view's content receiver.
    public boolean performCommitContent(ContentInfoHolder carr, int i, Bundle bundle) {
        // Flag bit 1 on API 25+ requests read permission first; if that fails the content is
        // rejected.
        if (Build.VERSION.SDK_INT >= 25 && (i & 1) != 0) {
            try {
                ((InputContentInfoInterface) carr.info).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable parcelable = (Parcelable) ((InputContentInfoInterface) carr.info).getInfo();
            // Extras are copied rather than changed in place; null extras start a new bundle.
            Bundle bundle2 = bundle == null ? new Bundle() : new Bundle(bundle);
            bundle2.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
            bundle = bundle2;
        }
        ClipData clipData = new ClipData(((InputContentInfoInterface) carr.info).getDescription(), new ClipData.Item(((InputContentInfoInterface) carr.info).getContentUri()));
        ContentBuilder builder;
        // API 31+ uses the platform builder. Older versions fill the compat builder directly. Both
        // use source 2.
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new PlatformContentBuilder(clipData, 2);
        } else {
            CompatContentBuilder compatBuilder = new CompatContentBuilder();
            builder = compatBuilder;
            compatBuilder.clip = clipData;
            compatBuilder.source = 2;
        }
        builder.setLinkUri(((InputContentInfoInterface) carr.info).getLinkUri());
        builder.setExtras(bundle);
        // True only when the receiver returns no remaining content.
        return ViewContentHelper.performReceiveContent((View) this.val$fragment1, builder.build()) == null;
    }

    @Override
    public Object apply(Object input) {
        switch (DispatchCallbackIndexes) {
            // Case 3 binds the core to the shared provider instance and returns that instance. The
            // application-context result is discarded.
            case 3 -> {
                CameraCore this$0 = (CameraCore) input;
                CameraProvider newExecWrapper = CameraProvider.INSTANCE;
                newExecWrapper.cameraCore = this$0;
                ContextUtil.applicationContextOf((Context) val$fragment1);
                return newExecWrapper;
            }
            // Each row (count, transport name) from the cleanup query records that many events
            // dropped as too old. Always returns null.
            default -> {
                String AsOpOrDie = null;
                Cursor oldCursor = (Cursor) input;
                SqliteEventStore this$0 = (SqliteEventStore) val$fragment1;
                while (oldCursor.moveToNext()) {
                    this$0.recordLogEventDropped(oldCursor.getInt(0),
                            DropReason.MESSAGE_TOO_OLD,
                            oldCursor.getString(1));
                }
                return AsOpOrDie;
            }
        }
    }
}
