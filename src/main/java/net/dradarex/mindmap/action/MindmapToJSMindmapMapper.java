/*
 * Converts a dashboard's mindmaps into a JSMindmapResult for one entry point. mapDashboard looks
 * up the entry map in the dashboard's id-to-map table and walks depth-first through its submap
 * entries, adding each reachable map once. Each map's entries become JSLinkItem parts with
 * translated titles or JSSubMap parts. Maps not reachable from the entry point are left out of the
 * result.
 */
package net.dradarex.mindmap.action;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.dradarex.mindmap.Dashboard;
import net.dradarex.mindmap.IMindMap;
import net.dradarex.mindmap.IMindmapPart;
import net.dradarex.mindmap.LinkItem;
import net.dradarex.mindmap.Mindmap;
import net.dradarex.mindmap.SubMap;
import net.dradarex.navigation.NavigationParserException;

public class MindmapToJSMindmapMapper
{
    private final IMenuTitleTranslator menuTitleTranslator;

    public MindmapToJSMindmapMapper(IMenuTitleTranslator menuTitleTranslator)
    {
        this.menuTitleTranslator = menuTitleTranslator;
    }

    public JSMindmapResult mapDashboard(Dashboard dashboard, String entryPoint) throws NavigationParserException
    {
        JSMindmapResult result = new JSMindmapResult(entryPoint);
        Map<String, Mindmap> mindmapMap = dashboard.getMindmapMap();
        addMapToResult(result, mindmapMap, entryPoint);
        return result;
    }

    private void addMapToResult(JSMindmapResult result, Map<String, Mindmap> mindmapMap, String mapId) throws NavigationParserException
    {
        // A submap that points at an unknown id aborts the whole mapping, even when it is reached
        // several levels down.
        Mindmap map = mindmapMap.get(mapId);
        if(map == null)
        {
            throw new NavigationParserException("Mindmap with id " + mapId + " is not defined");
        }
        // The map is added before its submaps are visited, so a cycle stops here. For example, if
        // A links to B and B links back to A, the second visit of A finds A already present and
        // returns.
        if(!result.containsId(mapId))
        {
            result.addMap(mapMindmap(map));
            for(IMindmapPart iMindmapPart : map.getMindmapEntries())
            {
                if(iMindmapPart instanceof SubMap)
                {
                    SubMap submap= (SubMap)iMindmapPart;
                    String id = submap.getMapId();
                    addMapToResult(result, mindmapMap, id);
                }
            }
        }
    }

    private JSMindmap mapMindmap(IMindMap mindmap)
    {
        List<JSMindmapPart> topLevelMindmaps = new LinkedList<>();
        for (IMindmapPart mindmapEntry : mindmap.getMindmapEntries())
            topLevelMindmaps.add(mapMindmapEntry(mindmapEntry));
        return new JSMindmap(mindmap.getMapId(), mindmap.getImageName(),  mindmap.getImageWidth(), topLevelMindmaps);
    }

    private JSMindmapPart mapMindmapEntry(IMindmapPart mindmapEntry)
    {
        if(mindmapEntry instanceof LinkItem)
        {
            return createAreaItem((LinkItem)mindmapEntry);
        }
        else if(mindmapEntry instanceof SubMap)
        {
            return createSubMap((SubMap)mindmapEntry);
        }

        // Entry kinds other than link items and submaps end the request with an unchecked
        // exception, not a NavigationParserException.
        throw new RuntimeException("Unssupported mindmap entry");
    }

    private JSMindmapPart createAreaItem(LinkItem linkItem)
    {
        return new JSLinkItem(translate(linkItem.getName()), linkItem.getUrl(), linkItem.getCoords());
    }

    private JSMindmapPart createSubMap(SubMap submap)
    {
        // Submap parts get an empty title; only link item names are translated.
        return new JSSubMap("", submap.getMapId(), submap.getCoords());
    }

    private String translate(String key)
    {
        return menuTitleTranslator.getTranslation(key);
    }
}
