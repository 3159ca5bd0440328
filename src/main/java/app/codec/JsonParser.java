/*
 * Parses JSON text into a tree of JsonValue. parseString wraps the string in a token reader, calls
 * parse, then checks that only end of input remains. parse switches the reader's strictness to 1
 * for the read and restores the caller's setting on every exit. It also turns stack or memory
 * exhaustion from deeply nested input into a ParseFailure. Reader-level errors are rethrown as
 * JsonSyntaxError or JsonIoError.
 */
package app.codec;

import errors.ParseFailure;
import java.io.IOException;
import java.io.StringReader;

public abstract class JsonParser {
    public static JsonValue parse(JsonTokenReader reader) {
        int strictness = reader.strictness;
        reader.strictness = 1;
        JsonValue value;
        try {
            try {
                value = JsonTreeReader.read(reader);
            } catch (StackOverflowError e) {
                throw new ParseFailure("Failed parsing JSON source: " + reader.toString() + " to Json", e, 9);
            } catch (OutOfMemoryError e2) {
                throw new ParseFailure("Failed parsing JSON source: " + reader.toString() + " to Json", e2, 9);
            }
        } catch (Throwable th) {
            // Restoring before rethrowing keeps a failed parse from leaving the reader in the
            // temporary strictness.
            reader.strictness = strictness;
            throw th;
        }
        reader.strictness = strictness;
        return value;
    }

    public static JsonValue parseString(String str) {
        StringReader stringReader = new StringReader(str);
        try {
            JsonTokenReader reader = new JsonTokenReader(stringReader);
            JsonValue parsed = parse(reader);
            // 10 marks the end of the document
            if (!(parsed instanceof JsonNullValue) && reader.peek() != 10) {
                throw new JsonSyntaxError("Did not consume the entire document.", 9);
            }
            return parsed;
        } catch (MalformedJsonError e) {
            throw new JsonSyntaxError(9, e);
        } catch (IOException e2) {
            throw new JsonIoError(9, e2);
        } catch (NumberFormatException e3) {
            // A malformed number is reported the same way as any other syntax error.
            throw new JsonSyntaxError(9, e3);
        }
    }
}
