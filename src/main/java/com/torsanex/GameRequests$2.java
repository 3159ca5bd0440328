/*
 * Callback that receives a Map of strings. onSuccess casts the result to Map.
 */
package com.torsanex;

import java.util.Map;

class GameRequests$2 extends Callback<Map<String, String>> {
    @Override
    final public void onError(TorsaNexError error) {        
        throw null;
    }        

    @Override
    final public void onSuccess(Object ret) {
        Map map = (Map) ret;
    }
}
