/*
 * Converts string HashMaps to lists of generated KeyValuePair records and back. It also supplies a
 * callback base whose onSuccess forwards the result to handleResult and whose onError has an empty
 * body.
 */
package com.torsanex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class Converter {
    /**
     * Both callback methods are final, so subclasses provide only handleResult. onSuccess does not
     * use its return value.
     */
    public static abstract class Callback<I, O> extends com.torsanex.Callback<I> {

        @Override
        final public void onError(TorsaNexError error) {
        }

        @Override
        final public void onSuccess(I result) {
            handleResult(result);
        }

        public abstract Object handleResult(Object result);
    }

    /**
     * Null or empty input gives an empty map. When two pairs share a key, the later pair wins
     * because put overwrites.
     */
    public static HashMap toMap(ArrayList pairs) {
        if (pairs == null || pairs.size() == 0)
            return new HashMap(0);

        HashMap map = new HashMap(pairs.size());
        for (Iterator iterator = pairs.iterator(); iterator.hasNext();) {
            TorsaNexChannelGenerated.KeyValuePair pair = (TorsaNexChannelGenerated.KeyValuePair) iterator.next();
            map.put(pair.key, pair.value);
        }
        return map;
    }

    /**
     * Null or empty input gives an empty list. Pairs follow the map's iteration order, and any key
     * or value that is not a String makes the cast throw ClassCastException.
     */
    public static ArrayList toPairList(HashMap map) {
        if (map == null || map.size() == 0)
            return new ArrayList(0);

        ArrayList pairs = new ArrayList(map.size());
        for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext();) {
            Map.Entry entry = (Map.Entry) iterator.next();
            TorsaNexChannelGenerated.KeyValuePair pair = new TorsaNexChannelGenerated.KeyValuePair();
            pair.key = (String) entry.getKey();
            pair.value = (String) entry.getValue();
            pairs.add(pair);
        }
        return pairs;
    }
}
