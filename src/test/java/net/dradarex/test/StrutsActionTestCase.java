package net.dradarex.test;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import javax.servlet.ServletException;

import org.apache.struts2.StrutsJUnit4TestCase;
import org.apache.struts2.json.JSONUtil;

/**
 * Runs an action through the shipped struts.xml, one request a test.
 */
public abstract class StrutsActionTestCase extends StrutsJUnit4TestCase<Object>
{
    /**
     * Returns the body; a status other than 200 stays in the response for the test to check.
     */
    protected String execute(String method, String uri) throws Exception
    {
        request.setMethod(method);
        try
        {
            return executeAction(uri);
        }
        catch(ServletException e)
        {
            return response.getContentAsString();
        }
    }

    protected Map<?, ?> getJson(String uri) throws Exception
    {
        String body = execute("GET", uri);
        assertEquals(200, response.getStatus());
        return (Map<?, ?>) JSONUtil.deserialize(body);
    }
}
