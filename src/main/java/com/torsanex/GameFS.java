package com.torsanex;

import java.util.HashMap;

public class GameFS {
    /**
     * Static, so one map is shared by the whole process.
     */
    public static final HashMap entries = new HashMap();
    
    public class UrlMap {
        public HashMap urls;        
    }    
}
