/*
 * Checks the getMindmap action end to end through Struts, using the shipped mind map resources. It
 * covers an anonymous caller getting the default entry and its maps, and a signed-in caller with a
 * role getting that role's entry. It also checks that failures come back as success false with the
 * reason in startId, and that a POST is rejected with status 405.
 */
package net.dradarex.mindmap.action;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import net.dradarex.test.StrutsActionTestCase;

import org.junit.Test;

public class GetMindmapActionTest extends StrutsActionTestCase
{
    @Test
    public void anonymousCallerGetsTheDefaultEntryAndItsSubmaps() throws Exception
    {
        request.setParameter("mindmap", "main");
        Map<?, ?> json = getJson("/getMindmap.action");

        assertEquals(true, json.get("success"));
        assertEquals("overview", json.get("startId"));
        List<?> maps = (List<?>) json.get("maps");
        // The result holds two maps, and only the overview map has its areas checked below.
        assertEquals(2, maps.size());
        for(Object map : maps)
        {
            List<?> parts = (List<?>) ((Map<?, ?>) map).get("parts");
            if(((Map<?, ?>) map).get("id").equals("overview"))
            {
                assertEquals("Customers", ((Map<?, ?>) parts.get(0)).get("title"));
                assertEquals("#", ((Map<?, ?>) parts.get(1)).get("url"));
            }
        }
    }

    @Test
    public void signedInCallerGetsTheEntryOfTheirRole() throws Exception
    {
        request.setParameter("key", "main");
        // A principal together with the manager role makes the caller signed in, and startId shows
        // which profile's entry was chosen.
        request.setUserPrincipal(() -> "alice");
        request.addUserRole("manager");

        assertEquals("management", getJson("/getMindmap.action").get("startId"));
    }

    @Test
    public void unknownMindmapHasNoEntryPoint() throws Exception
    {
        request.setParameter("mindmap", "unknown");
        Map<?, ?> json = getJson("/getMindmap.action");

        // getJson has already required status 200, so failures are reported in the JSON body
        // rather than through the status.
        assertEquals(false, json.get("success"));
        assertEquals("No mindmap entrypoint found", json.get("startId"));
    }

    @Test
    public void submapToAnUndefinedMapFails() throws Exception
    {
        // DashboardParser accepts a submap whose target id is missing, so the undefined map is
        // caught after parsing, and the error names that id.
        request.setParameter("mindmap", "broken");
        Map<?, ?> json = getJson("/getMindmap.action");

        assertEquals(false, json.get("success"));
        assertEquals("Mindmap with id missing is not defined", json.get("startId"));
    }

    @Test
    public void postIsRejected() throws Exception
    {
        request.setParameter("mindmap", "main");
        // This test calls execute rather than getJson because the status is not 200. execute
        // swallows the ServletException so that the test can check the status.
        execute("POST", "/getMindmap.action");

        assertEquals(405, response.getStatus());
    }
}
