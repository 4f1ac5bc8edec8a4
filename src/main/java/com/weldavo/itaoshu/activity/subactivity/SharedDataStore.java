/*
 * A process-wide key-value map reached through a lazily created singleton. SubActivityManager
 * stores the page model to be shown under "data" before starting that page's activity. Each put
 * overwrites the previous value for the key, and get returns null for a key that is absent.
 */
package com.weldavo.itaoshu.activity.subactivity;

import java.util.HashMap;
import java.util.Map;

public final class  SharedDataStore
{
    private Map<Object, Object> store = new HashMap();
    private static SharedDataStore instance = null;
    
    private SharedDataStore()
    {
    }
    
    public static SharedDataStore getInstance()
    {
        if(instance == null) {
            instance = new SharedDataStore();
        }
        return instance;
    }
    
    public final Object get(Object key)
    {
        return store.get(key);
    }
    
    public final void put(Object key, Object data)
    {
        store.put(key, data);
    }
    
    public final void remove(Object key)
    {
        store.remove(key);
    }
}
