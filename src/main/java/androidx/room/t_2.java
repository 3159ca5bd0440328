package androidx.room;

/** RoomOpenHelper.ValidationResult in the shape the code builds it: the message first, then whether the schema is valid. */
public class t_2 extends RoomOpenHelper.ValidationResult {
    public t_2(String expectedFoundMsg, boolean isValid) {
        super(isValid, expectedFoundMsg);
    }
}
