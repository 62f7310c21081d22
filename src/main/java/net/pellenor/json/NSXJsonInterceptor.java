/*
 * Struts 2 interceptor that fills the action, or an object named by the root expression, from JSON
 * before the action runs. intercept chooses the JSON source: the request body when the content
 * type is application/json, or a "json" parameter on multipart requests. Any other request passes
 * through untouched. convertJson accepts only a JSON object at top level and hands it to
 * NullHandlingJsonPopulator. During that call it switches the action context to the US locale and
 * sets OGNL flags, then restores them. The action is invoked after population unless
 * deserialization or population throws.
 */
package net.pellenor.json;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.AbstractInterceptor;
import com.opensymphony.xwork2.util.ValueStack;
import com.opensymphony.xwork2.util.logging.Logger;
import com.opensymphony.xwork2.util.logging.LoggerFactory;
import com.opensymphony.xwork2.util.reflection.ReflectionContextState;

import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;
import org.apache.struts2.dispatcher.multipart.MultiPartRequestWrapper;
import org.apache.struts2.json.JSONException;
import org.apache.struts2.json.JSONUtil;

/**
 * A {@link com.opensymphony.xwork2.interceptor.Interceptor interceptor}
 * that populates the action (or the configured root object) with JSON content,
 * read from the request body or from a multipart "json" parameter.
 */
public class NSXJsonInterceptor extends AbstractInterceptor {

    private static final long serialVersionUID = 1L;

    private static final Logger LOG = LoggerFactory.getLogger(NSXJsonInterceptor.class);

    /**
     * OGNL expression evaluated against the value stack to find the object to populate; when null,
     * the top of the stack is used instead.
     */
    private String root;

    @Override
    public String intercept(ActionInvocation invocation) throws Exception {
        HttpServletRequest request = ServletActionContext.getRequest();
        String contentType = getContentType(request);
        Object rootObject = null;

        // The root is resolved before the content type is checked, so a bad expression fails every
        // request, including those that carry no JSON.
        if (this.root != null) {
            ValueStack stack = invocation.getStack();
            rootObject = stack.findValue(this.root);
            if (rootObject == null) {
                throw new RuntimeException("Invalid root expression: '" + this.root + "'.");
            }
        }

        // getContentType has already stripped parameters, so "application/json; charset=UTF-8"
        // matches here; the comparison ignores case.
        if (contentType != null && contentType.equalsIgnoreCase("application/json")) {
            Object jsonObject = JSONUtil.deserialize(request.getReader());
            convertJson(invocation, rootObject, jsonObject);

        } else if (request instanceof MultiPartRequestWrapper) {
            MultiPartRequestWrapper multiPartRequest = (MultiPartRequestWrapper) request;
            String json = multiPartRequest.getParameter("json");
            if (json != null) {
                Object jsonObject = JSONUtil.deserialize(json);
                convertJson(invocation, rootObject, jsonObject);
            }
        } else {
            if (LOG.isDebugEnabled()) {
                LOG.debug("Content type must be 'application/json'. Ignoring request with content type "
                        + contentType);
            }
        }
        return invocation.invoke();
    }

    @SuppressWarnings("unchecked")
    private void convertJson(ActionInvocation invocation, Object rootObject, Object jsonObject) throws Exception {

        // A top-level JSON array or scalar does not deserialize to a Map, so it is rejected with a
        // JSONException and the action is not invoked.
        if (jsonObject instanceof Map<?, ?>) {
            Map<String, Object> json = (Map<String, Object>) jsonObject;
            if (rootObject == null) {
                // peek returns the top of the value stack, which is normally the action itself.
                rootObject = invocation.getStack().peek();
            }

            ActionContext actionContext = invocation.getInvocationContext();
            Locale userLocale = actionContext.getLocale();
            // The populator hands scalar values to OGNL as strings, so the US locale makes their
            // type conversion independent of the user's locale; the user's locale is saved first
            // so it can be restored.
            actionContext.setLocale(Locale.US);
            Map<String, Object> contextMap = actionContext.getContextMap();
            try {
                // These flags let OGNL create null intermediate objects, block method execution
                // inside expressions and record conversion errors while the JSON is applied.
                ReflectionContextState.setCreatingNullObjects(contextMap, true);
                ReflectionContextState.setDenyMethodExecution(contextMap, true);
                ReflectionContextState.setReportingConversionErrors(contextMap, true);

                new NullHandlingJsonPopulator(actionContext).populateObject(rootObject, json);

            } finally {
                ReflectionContextState.setCreatingNullObjects(contextMap, false);
                ReflectionContextState.setDenyMethodExecution(contextMap, false);
                ReflectionContextState.setReportingConversionErrors(contextMap, false);
                actionContext.setLocale(userLocale);
            }
        } else {
            LOG.error("Unable to deserialize JSON object from request");
            throw new JSONException("Unable to deserialize JSON object from request");
        }
    }

    private String getContentType(HttpServletRequest request) {
        String contentType = request.getHeader("content-type");
        int iSemicolonIdx;
        // The assignment inside the condition keeps the semicolon position, e.g.
        // "application/json;charset=UTF-8" has its semicolon at 16, so substring(0, 16) leaves
        // "application/json".
        if ((contentType != null) && ((iSemicolonIdx = contentType.indexOf(";")) != -1)) {
            contentType = contentType.substring(0, iSemicolonIdx);
        }
        return contentType;
    }

    public String getRoot() {
        return root;
    }

    public void setRoot(String root) {
        this.root = root;
    }

}
