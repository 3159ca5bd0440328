package app.core;

import navigation.TransportContextBuilder;

import futures.AsyncTransform;
import futures.ChainedFuture;
import futures.FutureUtils;
import futures.ReadyFuture;

import resolve.CompleterResolver;
import resolve.ResultCompleter;

import tasks.FailureListener;

import upload.Uploader;

import persistence.DatabaseFunction;
import persistence.EventStore;
import persistence.MetadataEntry;
import persistence.StoreConfig;
import persistence.StoredEvent;

import synchronization.CriticalSection;

import work.WorkCallback;

import async.AsyncResult;

import metrics.DropReason;

import detection.FaceDetectorProcessor;

import provider.CameraProviderState;

import listeners.WaitingResponseListener;

import executors.DirectExecutor;

import adapters.FutureCallbackAdapter;

import camera.CameraInitTask;

import events.EventPriority;

import transport.ComponentBuilder;
import transport.EncodedEvent;
import transport.TransportContext;

import runtime.Intrinsics;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import util.ExecutorProvider;

import app.chess.state.DebugLog;

import capture.CaptureSessionBase;

import imaging.CameraInstance;
import imaging.ImageFrame;
import imaging.WrappedImage;

import surfaces.CameraImage;
import surfaces.CloseListener;
import surfaces.ManagedSurface;
import surfaces.SurfaceClosedException;

/**
 * A single adapter for several callback interfaces. For the interfaces that branch on it, kind
 * picks the branch, and owner and payload are cast to whatever that branch expects. A wrong
 * pairing fails with ClassCastException when the callback is called.
 */
public final class MultiTaskAdapter implements FailureListener, CompleterResolver, CriticalSection, DatabaseFunction, WorkCallback, AsyncTransform, CloseListener {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public MultiTaskAdapter(Object owner, int kind, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClosed(CameraImage image) {
        // Every kind forwards the close to the payload listener. The image reported is owner, not
        // the image passed in.
        switch (this.kind) {
            default:
                WrappedImage wrappedImage = (WrappedImage) this.owner;
                wrappedImage.getClass();
                ((CloseListener) this.payload).onClosed(wrappedImage);
                return;
        }
    }

    @Override
    public final AsyncResult transform(Object value) {
        List list = (List) value;
        CaptureSessionBase session = (CaptureSessionBase) this.owner;
        session.getClass();
        DebugLog.debug("SyncCaptureSessionBase", "[" + session + "] getSurface...done");
        // A null entry marks a surface that was not obtained. The same index in payload gives the
        // ManagedSurface to report, and only the first null is reported. This check runs before
        // the emptiness check.
        if (list.contains(null)) {
            ManagedSurface surface = (ManagedSurface) ((List) this.payload).get(list.indexOf(null));
            return new ReadyFuture(1, new SurfaceClosedException("Surface closed", surface));
        } else if (list.isEmpty()) {
            return new ReadyFuture(1, new IllegalArgumentException("Unable to open capture session without surfaces"));
        } else {
            // Reached only with a non-empty list holding no nulls.
            return FutureUtils.immediate(list);
        }
    }

    @Override
    public final Object execute() {
        int currentKind = this.kind;
        Object data = this.payload;
        Object target = this.owner;
        switch (currentKind) {
            case 2:
                EventStore store = (EventStore) ((Uploader) target).eventStore;
                store.getClass();
                Iterable iterable = (Iterable) data;
                // With no ids, no statement is compiled or run.
                if (iterable.iterator().hasNext()) {
                    String sql = "DELETE FROM events WHERE _id in " + EventStore.toInClause(iterable);
                    store.getDatabase().compileStatement(sql).execute();
                }
                return null;
            // Records each map entry as dropped events with reason INVALID_PAYLOD. The key is the
            // entry name and the Integer value is the count, widened to long.
            default:
                Uploader uploader = (Uploader) target;
                uploader.getClass();
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) data).entrySet()) {
                    long count = ((Integer) entry.getValue()).intValue();
                    DropReason reason = DropReason.INVALID_PAYLOD;
                    String key = (String) entry.getKey();
                    ((EventStore) uploader.metricsStore).recordDroppedEvent(count, reason, key);
                }
                return null;
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        try {
            Intrinsics.checkNotNullParameter("this$0", (FaceDetectorProcessor) this.owner);
            ImageFrame imageFrame = (ImageFrame) this.payload;
            Intrinsics.checkNotNullParameter("$imageProxy", imageFrame);
            Log.w("FaceDetectorProcessor", "Face Detector failed." + exc);
            // The frame is closed on the failure path as well, so a failed detection still
            // releases it.
            imageFrame.close();
        } catch (Throwable th) {
            // Passes checked throwables on without wrapping them.
            throw rethrow(th);
        }
    }

    @Override
    public final String attachCompleter(ResultCompleter completer) {
        Object data = this.payload;
        Object target = this.owner;
        switch (this.kind) {
            case 1:
                CameraProviderState providerState = (CameraProviderState) target;
                CameraInstance camera = (CameraInstance) data;
                // The chain is built and the completer is attached while holding
                // providerState.lock.
                synchronized (providerState.lock) {
                    ChainedFuture chain = ChainedFuture.of(ReadyFuture.NULL_FUTURE);
                    WaitingResponseListener listener = new WaitingResponseListener(4, camera);
                    DirectExecutor directExecutor = ExecutorProvider.directExecutor();
                    chain.getClass();
                    FutureUtils.addCallback(FutureUtils.transformAsync(chain, listener, directExecutor), new FutureCallbackAdapter(completer, 6, camera), ExecutorProvider.directExecutor());
                }
                // The returned string only tags the completer; the result arrives later through
                // the completer.
                return "ProcessCameraProvider-initializeCameraX";
            default:
                CameraInstance cameraInstance = (CameraInstance) target;
                Executor executor = cameraInstance.cameraExecutor;
                // Uses a monotonic clock, unaffected by wall-clock changes, as the start time for
                // the init task.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                executor.execute(new CameraInitTask(cameraInstance, (Context) data, executor, completer, elapsedRealtime, 1));
                return "CameraX initInternal";
        }
    }

    @Override
    public final Object apply(Object value) {
        SQLiteDatabase database = (SQLiteDatabase) value;
        EventStore store = (EventStore) this.owner;
        StoreConfig config = store.config;
        int batchSize = config.loadBatchSize;
        TransportContext context = (TransportContext) this.payload;
        // Loads events for the context's own priority first. The rest of the batch is then filled
        // with the other priorities in EventPriority order, keeping the same backend name and
        // extras.
        ArrayList events = store.loadEvents(database, context, batchSize);
        for (EventPriority priority : EventPriority.values()) {
            if (priority != context.priority) {
                int remaining = config.loadBatchSize - events.size();
                // Stops once the batch is full. For example, with loadBatchSize 200 and 150
                // already loaded, the next priority loads at most 50.
                if (remaining <= 0) {
                    break;
                }
                TransportContextBuilder builder = TransportContext.builder();
                builder.setBackendName(context.backendName);
                if (priority == null) {
                    throw new NullPointerException("Null priority");
                }
                builder.priority = priority;
                builder.extras = context.extras;
                events.addAll(store.loadEvents(database, builder.build(), remaining));
            }
        }
        HashMap metadata = new HashMap();
        // Builds the filter from the loaded ids, e.g. "event_id IN (4,7,9)"; commas go only
        // between ids.
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int index = 0; index < events.size(); index++) {
            sb.append(((StoredEvent) events.get(index)).id);
            if (index < events.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        Cursor query = database.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null);
        try {
            while (query.moveToNext()) {
                long eventId = query.getLong(0);
                // Groups metadata rows by event id, creating each set on first sight of that id.
                Set set = (Set) metadata.get(eventId);
                if (set == null) {
                    set = new HashSet();
                    metadata.put(eventId, set);
                }
                set.add(new MetadataEntry(query.getString(1), query.getString(2)));
            }
        } finally {
            // The cursor is closed even if reading a row throws.
            query.close();
        }
        // Events that have metadata are replaced in place by a rebuilt copy with the metadata
        // added. Order is kept, and events without metadata stay as loaded.
        ListIterator listIterator = events.listIterator();
        while (listIterator.hasNext()) {
            StoredEvent next = (StoredEvent) listIterator.next();
            if (metadata.containsKey(next.id)) {
                ComponentBuilder eventBuilder = next.event.toBuilder();
                long eventId = next.id;
                for (MetadataEntry entry : (Set<MetadataEntry>) metadata.get(eventId)) {
                    eventBuilder.addMetadata(entry.name, entry.value);
                }
                EncodedEvent event = eventBuilder.build();
                listIterator.set(new StoredEvent(eventId, next.context, event));
            }
        }
        return events;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
