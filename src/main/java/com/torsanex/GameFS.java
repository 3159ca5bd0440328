/*
 * Keeps a shared static map of UrlMap entries, each holding its own urls HashMap.
 */
package com.torsanex;

import java.util.HashMap;

public class GameFS {
    public static final HashMap urlMaps = new HashMap();
    
    public static class UrlMap {
        public HashMap urls;        
    }    
}
