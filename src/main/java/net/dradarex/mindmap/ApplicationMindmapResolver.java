package net.dradarex.mindmap;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import net.dradarex.logging.Logger;
import net.dradarex.logging.LoggerFactory;
import net.dradarex.navigation.NavigationParserException;
import net.dradarex.util.Options;

/**
 * Loads a dashboard from a classpath resource named after the mind map, e.g. "main" gives
 * "/mindmap/main.mindmap".
 */
public class ApplicationMindmapResolver
{
    private static Logger logger = LoggerFactory.getLogger(ApplicationMindmapResolver.class);

    /**
     * Returns none both when the resource is missing and when reading or parsing fails; the reason
     * is logged.
     */
    public Options.Option<Dashboard> getApplicationDashboard(String mindmapName)
    {
        String resourceName = "/mindmap/" + mindmapName + ".mindmap";
        InputStream inputStream = getClass().getResourceAsStream(resourceName);
        if(inputStream == null)
        {
            logger.error("Resource '" + resourceName + "' not found");
            return Options.none();
        }

        try(InputStreamReader reader = new InputStreamReader(inputStream))
        {
            return Options.some(new DashboardParser().parse(reader));
        }
        catch(NavigationParserException | IOException e)
        {
            logger.error("Failed to read mindmap from resource '" + resourceName + "'", e);
            return Options.none();
        }
    }
}
