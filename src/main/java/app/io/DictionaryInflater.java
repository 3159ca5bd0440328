/*
 * Inflater that supplies a preset dictionary when the compressed stream asks for one. If the first
 * inflate yields no bytes and a dictionary is needed, it sets DictionaryData.dictionary and
 * retries once.
 */
package app.io;

import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class DictionaryInflater extends Inflater {
    @Override
    public final int inflate(byte[] buffer, int offset, int length) throws DataFormatException {
        int inflate = super.inflate(buffer, offset, length);
        if (inflate == 0 && needsDictionary()) {
            setDictionary(DictionaryData.dictionary);
            inflate = super.inflate(buffer, offset, length);
        }
        return inflate;
    }
}
