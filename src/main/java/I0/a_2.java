package I0;

import androidx.room.util.TableInfo;

/** androidx.room.util.TableInfo.Column under the name the code builds (the real class is final): it holds the real column. */
public final class a_2 {
    final TableInfo.Column column;

    public a_2(String name, String type, boolean notNull, int primaryKeyPosition, String defaultValue, int createdFrom) {
        column = new TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, createdFrom);
    }
}
