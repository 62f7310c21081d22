/*
 * Finds the current user's context for a Struts 2 request and caches it in the HTTP session.
 * getUserContext checks the session map under USER_CONTEXT_KEY first. If nothing is there, it
 * builds a context from the container's authenticated principal and stores it in the session. With
 * no principal it returns UserContext.NO_USER_CONTEXT. Every lookup reads the thread's
 * ActionContext and ServletActionContext, so it works only while an action invocation is running.
 */
package net.pellenor.acl.struts2;

import com.opensymphony.xwork2.ActionContext;

import java.security.Principal;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import net.pellenor.sys.JavaEEUserContext;
import net.pellenor.sys.UserContext;

import org.apache.struts2.ServletActionContext;

public class UserContextRetriever
{
    public static final String USER_CONTEXT_KEY = "userContext";

    public static UserContext getUserContext() {
        UserContext userContext = getSessionUserContext();
        if (userContext != null)
            return userContext;
        userContext = getJavaEEUserContext();
        if (userContext != null) {
            // Only a principal-based context is cached, so later calls in the same session skip
            // the request lookup. NO_USER_CONTEXT is never stored, so anonymous requests repeat
            // the principal check on every call.
            setSessionUserContext(userContext);
            return userContext;
        }
        return UserContext.NO_USER_CONTEXT;
    }

    private static void setSessionUserContext(UserContext userContext) {
        getSession().put(USER_CONTEXT_KEY, userContext);
    }

    private static UserContext getSessionUserContext() {
        Map<String, Object> session = getSession();
        // The cast throws ClassCastException if some other code put a non-UserContext value under
        // this key.
        return (UserContext) session.get(USER_CONTEXT_KEY);
    }

    private static Map<String, Object> getSession() {
        return ActionContext.getContext().getSession();
    }

    private static UserContext getJavaEEUserContext() {
        HttpServletRequest request = ServletActionContext.getRequest();
        Principal userPrincipal = request.getUserPrincipal();
        if (userPrincipal == null)
            return null;
        // Only the language part of the request locale is kept, e.g. a locale of de_CH yields
        // "de".
        return new JavaEEUserContext(userPrincipal.getName(), request.getLocale().getLanguage());
    }
}
