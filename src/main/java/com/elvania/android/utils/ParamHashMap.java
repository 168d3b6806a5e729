/*
 * A HashMap whose add returns the map itself, so puts can be chained.
 */
package com.elvania.android.utils;

import java.util.HashMap;

public class ParamHashMap extends HashMap<String, Object> {
    public ParamHashMap add(String key, Object value){
        put(key,value);
        return this;
    }
}
