/*
 * Collects the mindmaps reachable from a start map, keyed by map id, together with the start id
 * and a success flag.
 */
package net.dradarex.mindmap.action;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class JSMindmapResult
{
    /**
     * True unless set otherwise; error results clear it.
     */
    private boolean success = true;
    private String startId;
    private Map<String,JSMindmap> maps;
    
    public JSMindmapResult(String startId)
    {
        this.startId = startId;
        this.maps = new HashMap<>();
    }
    
    public void setSuccess(boolean success)
    {
        this.success = success;
    }
    
    public void addMap(JSMindmap map)
    {
        // A map whose id is already present replaces the earlier entry.
        this.maps.put(map.getId(), map);
    }
    
    public String getStartId()
    {
        return startId;
    }
    
    public Collection<JSMindmap> getMaps()
    {
        return maps.values();
    }
    
    public boolean getSuccess()
    {
        return success;
    }
    
    /**
     * Lets the mapper skip maps it has already collected.
     */
    public boolean containsId(String mapId)
    {
        return maps.containsKey(mapId);
    }
}
