package app.ui.callbacks;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;

import builders.ContextBuilder;

import cameracore.FrameReader;
import cameracore.FrameReaderConsumer;

import contexts.DeliveryContext;

import java.util.ArrayList;

import net.ErrorResponseListener;
import net.RequestError;
import net.ResponseListener;

import observers.ObservedState;
import observers.ObserverCall;
import observers.StateObserver;

import priorities.PriorityCodes;

import storage.RowFunction;

import timestamps.ValueFunction;

public final class ResultLogger implements ResponseListener, ErrorResponseListener, ObserverCall, ValueFunction, RowFunction, FrameReaderConsumer {
    /** Selects which behaviour the shared callback methods use. */
    public final int kind;

    /**
     * kind affects only apply and dispatch. accept, onErrorResponse and onResponse ignore it.
     */
    public ResultLogger(int i) {
        this.kind = i;
    }

    @Override
    public void accept(FrameReader reader) {
        try {
            // The image is closed as soon as the block ends, and a null result closes nothing.
            // IllegalStateException from acquiring or closing is logged, and other throwables pass
            // through rethrow.
            try (AutoCloseable closeable = reader.acquireLatest()) {
                Log.d("ImageCapture", "Discarding ImageProxy which was inadvertently acquired: " + closeable);
            } catch (IllegalStateException e) {
                Log.e("ImageCapture", "Failed to acquire latest image.", e);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public Object apply(Object obj) {
        switch (this.kind) {

            case 7:
                SQLiteDatabase database = (SQLiteDatabase) obj;
                // The query takes no parameters, hence the empty argument array.
                Cursor cursor = database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                try {
                    ArrayList arrayList = new ArrayList();
                    while (cursor.moveToNext()) {
                        ContextBuilder builder = DeliveryContext.builder();
                        builder.setBackendName(cursor.getString(1));
                        builder.priority = PriorityCodes.fromValue(cursor.getInt(2));
                        String string = cursor.getString(3);
                        // A null extras column stays null. Otherwise it is Base64-decoded with
                        // flag 0, which is DEFAULT.
                        builder.extras = string == null ? null : Base64.decode(string, 0);
                        arrayList.add(builder.build());
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed even if a row fails.
                    cursor.close();
                }

            default:
                // Every kind except 7 only reports whether the cursor has any rows.
                return ((Cursor) obj).getCount() > 0;
        }
    }

    @Override
    public void dispatch(StateObserver observer, ObservedState state) {
        switch (this.kind) {
            case 2:
                observer.onAdded(state);
                return;
            case 3:
                observer.onChanged(state);
                return;
            case 4:
                observer.onRemoved(state);
                return;
            case 5:
                observer.onCleared();
                return;
            // Kinds 2 to 5 each map to one callback. Every other kind, including 0, 1 and 7, calls
            // onClosed.
            default:
                observer.onClosed();
                return;
        }
    }

    @Override
    public void onErrorResponse(RequestError error) {
        Log.d("", "Error: " + error.getMessage());
    }

    @Override
    public void onResponse(Object response) {
    }

    /** Rethrows any throwable, checked or not, without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
