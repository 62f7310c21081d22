/*
 * Runs the getMenu action through Struts against the shipped menu files and checks the JSON list
 * of menu parts. It covers the default menu for an anonymous caller, and a role-specific menu for
 * a signed-in caller. It also covers fallback to the complete default menu when no profile
 * matches, a single placeholder part when a reference can't be resolved, and a 405 answer with
 * success false for POST.
 */
package net.dradarex.navigation.action;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import net.dradarex.test.StrutsActionTestCase;

import org.apache.struts2.json.JSONUtil;
import org.junit.Test;

public class GetMenuActionTest extends StrutsActionTestCase
{
    @Test
    public void anonymousCallerGetsTheDefaultMenu() throws Exception
    {
        request.setParameter("menu", "main");
        List<?> parts = (List<?>) getJson("/getMenu.action").get("list");

        // Parts keep the order of the file: index 2 is a separator, and index 3 is a submenu that
        // carries its own items list.
        assertEquals(4, parts.size());
        assertEquals("Customers", ((Map<?, ?>) parts.get(0)).get("title"));
        assertEquals("crm/customers.html", ((Map<?, ?>) parts.get(0)).get("url"));
        assertEquals("separator", ((Map<?, ?>) parts.get(2)).get("type"));
        Map<?, ?> subMenu = (Map<?, ?>) parts.get(3);
        assertEquals("Reports", subMenu.get("title"));
        assertEquals("Sales report", ((Map<?, ?>) ((List<?>) subMenu.get("items")).get(0)).get("title"));
    }

    @Test
    public void signedInCallerGetsTheMenuOfTheirRole() throws Exception
    {
        request.setParameter("key", "main");
        request.setUserPrincipal(() -> "alice");
        request.addUserRole("manager");
        // For the manager role the submenu sits at index 2 rather than 3, and it holds two items.
        Map<?, ?> subMenu = (Map<?, ?>) ((List<?>) getJson("/getMenu.action").get("list")).get(2);

        assertEquals(2, ((List<?>) subMenu.get("items")).size());
    }

    @Test
    public void unmatchedProfilesFallBackToDefaultComplete() throws Exception
    {
        request.setParameter("menu", "fallback");
        List<?> parts = (List<?>) getJson("/getMenu.action").get("list");

        assertEquals("Contacts", ((Map<?, ?>) parts.get(0)).get("title"));
    }

    @Test
    public void referenceToAnUnknownTargetGivesThePlaceholder() throws Exception
    {
        request.setParameter("menu", "broken");
        List<?> parts = (List<?>) getJson("/getMenu.action").get("list");

        // An unknown target doesn't fail the request; the whole list is replaced by one
        // placeholder part.
        assertEquals(1, parts.size());
        assertEquals("Failed to read menu file", ((Map<?, ?>) parts.get(0)).get("title"));
    }

    @Test
    public void postIsRejected() throws Exception
    {
        request.setParameter("menu", "main");
        // Even for a rejected POST the body is JSON, so it is parsed here to check the success
        // flag.
        Map<?, ?> json = (Map<?, ?>) JSONUtil.deserialize(execute("POST", "/getMenu.action"));

        assertEquals(405, response.getStatus());
        assertEquals(false, json.get("success"));
    }
}
