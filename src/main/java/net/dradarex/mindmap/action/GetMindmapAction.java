/*
 * Struts action that answers a GET request with the mindmap tree of one dashboard, chosen by the
 * mindmap or key parameter. execute finds the dashboard and picks an entry-point map id from the
 * caller's role or session profile, falling back to the default profile. It then hands both to
 * MindmapToJSMindmapMapper. The result, or an error result, is exposed through getJsonResult.
 */
package net.dradarex.mindmap.action;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionSupport;

import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import net.dradarex.mindmap.ApplicationMindmapResolver;
import net.dradarex.mindmap.Dashboard;
import net.dradarex.navigation.NavigationParserException;
import net.dradarex.util.Options;

import org.apache.struts2.ServletActionContext;
import org.apache.struts2.interceptor.PrincipalAware;
import org.apache.struts2.interceptor.PrincipalProxy;

public class GetMindmapAction extends ActionSupport implements PrincipalAware
{
    /**
     * Profile used when no other profile yields an entry point. It is also the session fallback
     * when no profileName attribute is stored.
     */
    private static final String DEFAULT_MENU = "default";
    private static final String KEY_PROFILE_NAME = "profileName";

    private static final long serialVersionUID = 1L;
    /**
     * Dashboard name. It starts empty so that findDashboard still has a value to resolve when
     * neither setter is called.
     */
    private String mindmap = "";
    private JSMindmapResult jsMindmapResult;
    private PrincipalProxy principalProxy;

    @Override
    public void setPrincipalProxy(PrincipalProxy principalProxy)
    {
        this.principalProxy = principalProxy;
    }

    public String getMindmap()
    {
        return mindmap;
    }

    public void setMindmap(String application)
    {
        mindmap = application;
    }

    /**
     * Writes the same field as setMindmap, so whichever of the two is called last decides the
     * dashboard.
     */
    public void setKey(String key)
    {
        this.mindmap = key;
    }

    @Override
    public String execute()
    {
        // Non-GET requests get status 405 and an action error but still return SUCCESS, which
        // leaves jsMindmapResult null.
        if(!ServletActionContext.getRequest().getMethod().equals("GET"))
        {
            HttpServletResponse httpServletResponse = ServletActionContext.getResponse();
            httpServletResponse.setStatus(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
            addActionError("This method should be called using GET");
            return SUCCESS;
        }

        Dashboard dashboard = findDashboard();
        Options.Option<String> entryPoint = getEntryPoint(dashboard);
        try
        {
            // A missing entry point is turned into the same exception as an undefined map, so both
            // cases end in a failed result.
            if(!entryPoint.isDefined())
                throw new NavigationParserException("No mindmap entrypoint found");

            jsMindmapResult = mapResult(dashboard, entryPoint.getValue());
        }
        catch(NavigationParserException e)
        {
            // On failure the message is stored where the start id normally goes. Success is
            // cleared so callers can tell the two cases apart.
            jsMindmapResult = new JSMindmapResult(e.getMessage());
            jsMindmapResult.setSuccess(false);
        }
        return SUCCESS;
    }

    /**
     * An unknown dashboard name yields an empty Dashboard instead of null, so the following steps
     * still run on an object.
     */
    private Dashboard findDashboard()
    {
        ApplicationMindmapResolver applicationMindmapResolver = new ApplicationMindmapResolver();
        Options.Option<Dashboard> optDashboard = applicationMindmapResolver.getApplicationDashboard(mindmap);
        if(optDashboard.isDefined())
            return optDashboard.getValue();
        else
            return new Dashboard();
    }

    /**
     * Anonymous callers use the session profile; signed-in callers use the first dashboard profile
     * they hold a role for. Either way, an empty result falls back to the default profile's entry
     * point, so a user with no matching role gets default's entry point. setPrincipalProxy must
     * have run before this, since the proxy is dereferenced here.
     */
    private Options.Option<String> getEntryPoint(Dashboard dashboard)
    {
        Options.Option<String> optEntry = Options.none();
        if(principalProxy.getUserPrincipal() == null)
            optEntry = getSessionBasedEntry(dashboard);
        else
            optEntry = getRoleBasedEntry(dashboard);

        if(optEntry.isEmpty())
            optEntry = dashboard.getEntryPoint(DEFAULT_MENU);
        return optEntry;
    }

    private Options.Option<String> getSessionBasedEntry(Dashboard dashboard)
    {
        return dashboard.getEntryPoint(getProfileName());
    }

    private Options.Option<String> getRoleBasedEntry(Dashboard dashboard)
    {
        // The dashboard's profile order decides precedence when the user holds several matching
        // roles.
        for(String profile : dashboard.getProfileNames())
        {
            if(principalProxy.isUserInRole(profile))
                return dashboard.getEntryPoint(profile);
        }
        return Options.none();
    }

    private JSMindmapResult mapResult(Dashboard dashboard, String entryPoint) throws NavigationParserException
    {
        // Titles are translated through the action's own getText, so they follow the action's text
        // resources and locale.
        MenuTitleTranslator menuTitleTranslator = new MenuTitleTranslator();
        MindmapToJSMindmapMapper mapper = new MindmapToJSMindmapMapper(menuTitleTranslator);
        return mapper.mapDashboard(dashboard, entryPoint);
    }

    public JSMindmapResult getJsonResult()
    {
        return jsMindmapResult;
    }
    
    private String getProfileName()
    {
        // Reads the profile name stored in the session under profileName. A missing entry gives
        // the default profile.
        Map<String,Object> session = ActionContext.getContext().getSession();
        String profileName = (String)session.get(KEY_PROFILE_NAME);
        if(profileName != null)
            return profileName;
        else
            return DEFAULT_MENU;
    }

    /**
     * Non-static inner class, so getTranslation can call the enclosing action's getText.
     */
    private class MenuTitleTranslator implements IMenuTitleTranslator
    {
        @Override
        public String getTranslation(String key)
        {
            return getText(key);
        }
    }
}
