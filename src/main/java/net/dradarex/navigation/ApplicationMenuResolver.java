/*
 * Loads a Navigation for a menu name from the classpath resource /menu/<name>.menu and parses it
 * with ApplicationMenuParser. The two lookups differ in failure handling: the deprecated one logs
 * the error and returns none, while getNavigation reports each failure to the caller.
 */
package net.dradarex.navigation;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Objects;

import net.dradarex.logging.Logger;
import net.dradarex.logging.LoggerFactory;
import net.dradarex.util.Options;

public class ApplicationMenuResolver
{
    private static Logger logger = LoggerFactory.getLogger(ApplicationMenuResolver.class);
    
    @Deprecated
    public Options.Option<Navigation> getApplicationNavigation(String menuName)
    {
        InputStream inputStream = getClass().getResourceAsStream(getResourceName(menuName));
        if(inputStream == null)
            return Options.none();

        try(InputStreamReader reader = new InputStreamReader(inputStream))
        {
            return Options.some(new ApplicationMenuParser().parse(reader));
        }
        catch(NavigationParserException | IOException e)
        {
            logger.error(e.getMessage());
            return Options.none();
        }
    }
    
    /**
     * A missing resource raises a NullPointerException that carries the resource name. Read or
     * close failures are wrapped in NavigationParserException, and parse errors pass through
     * unchanged.
     */
    public Navigation getNavigation(String menuName) throws NavigationParserException
    {
        String resourceName = getResourceName(menuName);
        try(InputStream inputStream = Objects.requireNonNull(getClass().getResourceAsStream(resourceName), "Resource '" + resourceName + "' not found");
                InputStreamReader reader = new InputStreamReader(inputStream))
        {
            return new ApplicationMenuParser().parse(reader);
        }
        catch(IOException e)
        {
            throw new NavigationParserException("Failed to read menu from resource '" + resourceName + "'", e);
        }
    }
    
    private String getResourceName(String menuName)
    {
        // For example, menuName main gives /menu/main.menu. The leading slash makes the lookup
        // absolute on the classpath rather than relative to this package.
        return "/menu/" + menuName + ".menu";
    }
}
