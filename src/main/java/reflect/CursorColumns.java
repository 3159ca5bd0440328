package reflect;

import android.database.Cursor;

/** Stands for androidx.room.util.CursorUtil.getColumnIndexOrThrow under the name the DAOs call. */
public final class CursorColumns {
    private CursorColumns() {
    }

    public static int getColumnIndex(Cursor cursor, String name) {
        return androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
