/*
 * Holds what DashboardParser builds: the entry map id of each profile, and each mind map keyed by
 * its id. Profile names keep insertion order because entryPointMap is linked, while mind maps have
 * no order.
 */
package net.dradarex.mindmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.dradarex.util.Options;

/**
 * Mind maps keyed by id, and the entry map of each profile in document order. A new Dashboard is
 * empty.
 */
public class Dashboard
{
    private final LinkedHashMap<String, String> entryPointMap = new LinkedHashMap<>();
    private final Map<String, Mindmap> mindmapMap = new HashMap<>();

    public void addEntryPoint(String profileName, String mapId)
    {
        // A profile added twice keeps its first position in the order but takes the later map id.
        entryPointMap.put(profileName, mapId);
    }

    public void addMindmap(Mindmap mindmap)
    {
        // A later mind map with the same id replaces the earlier one.
        mindmapMap.put(mindmap.getMapId(), mindmap);
    }

    public Options.Option<String> getEntryPoint(String profileName)
    {
        String mapId = entryPointMap.get(profileName);
        if(mapId != null)
            return Options.some(mapId);
        else
            return Options.none();
    }

    public List<String> getProfileNames()
    {
        // Returns a new list, so changing it leaves the profiles untouched.
        return new ArrayList<>(entryPointMap.keySet());
    }

    public Map<String, Mindmap> getMindmapMap()
    {
        // Returns the live map, so callers' changes reach this dashboard.
        return mindmapMap;
    }
}
