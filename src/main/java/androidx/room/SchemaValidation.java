package androidx.room;

/** A RoomOpenHelper.ValidationResult built with the message first, then whether the schema is valid. */
public class SchemaValidation extends RoomOpenHelper.ValidationResult {
    public SchemaValidation(String expectedFoundMsg, boolean isValid) {
        super(isValid, expectedFoundMsg);
    }
}
