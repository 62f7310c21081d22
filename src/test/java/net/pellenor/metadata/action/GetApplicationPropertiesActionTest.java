/*
 * Tests the application-properties action over HTTP. A GET returns a JSON value whose order list
 * follows the property file's key order and whose properties map holds each value. A POST gets
 * status 405 and an error message.
 */
package net.pellenor.metadata.action;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Map;

import net.dradarex.test.StrutsActionTestCase;

import org.apache.struts2.json.JSONUtil;
import org.junit.Test;

public class GetApplicationPropertiesActionTest extends StrutsActionTestCase
{
    @Test
    public void propertiesComeInTheOrderOfTheFile() throws Exception
    {
        Map<?, ?> value = (Map<?, ?>) getJson("/getApplicationProperties.action").get("value");

        assertEquals(Arrays.asList("application.name", "application.version", "support.email", "start.page"), value.get("order"));
        assertEquals("Navigation service", ((Map<?, ?>) value.get("properties")).get("application.name"));
    }

    @Test
    public void postIsRejected() throws Exception
    {
        // The POST body is parsed with JSONUtil, since both the error text and the response status
        // are checked.
        Map<?, ?> json = (Map<?, ?>) JSONUtil.deserialize(execute("POST", "/getApplicationProperties.action"));

        assertEquals(405, response.getStatus());
        assertEquals("Problem loading application properties", json.get("error"));
    }
}
