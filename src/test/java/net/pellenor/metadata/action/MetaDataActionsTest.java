/*
 * Tests the metadata actions for components, data elements and their finders, setting request
 * parameters before each call and reading fields from the JSON answer. Known names return a value
 * or a list. Unknown names return an error text or, for data-element metadata, a 404 status. A
 * POST to component metadata gets 405.
 */
package net.pellenor.metadata.action;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import net.dradarex.test.StrutsActionTestCase;

import org.junit.Test;

public class MetaDataActionsTest extends StrutsActionTestCase
{
    @Test
    public void componentMetaDataListsItsDataElements() throws Exception
    {
        request.setParameter("component", "crm");
        Map<?, ?> value = (Map<?, ?>) getJson("/getComponentMetaData.action").get("value");

        assertEquals("crm", value.get("name"));
        assertEquals(2, ((List<?>) value.get("dataElements")).size());
    }

    @Test
    public void unknownComponentIsAnError() throws Exception
    {
        request.setParameter("component", "unknown");

        assertEquals("Component metadata not found: unknown", getJson("/getComponentMetaData.action").get("error"));
    }

    @Test
    public void dataElementMetaDataListsItsFinders() throws Exception
    {
        request.setParameter("component", "crm");
        request.setParameter("dataElement", "Person");
        Map<?, ?> value = (Map<?, ?>) getJson("/getDataElementMetaData.action").get("value");

        assertEquals("Person", value.get("name"));
        assertEquals(3, ((List<?>) value.get("finders")).size());
    }

    @Test
    public void dataElementOfAnUnknownComponentGivesTheErrorResult() throws Exception
    {
        request.setParameter("component", "unknown");
        request.setParameter("dataElement", "Person");
        // Only the status is checked here, so the response body is not read.
        execute("GET", "/getDataElementMetaData.action");

        assertEquals(404, response.getStatus());
    }

    @Test
    public void findersLeaveOutNoViewLayerFindersAndAreTranslated() throws Exception
    {
        request.setParameter("component", "crm");
        // The element is given in lowercase here, while the metadata test above uses "Person".
        request.setParameter("dataElement", "person");
        List<?> finders = (List<?>) getJson("/getFindersForDataElement.action").get("list");

        // Person metadata lists three finders, yet only two come back here, and the test name ties
        // the gap to finders left out of the view layer.
        assertEquals(2, finders.size());
        Map<?, ?> finder = (Map<?, ?>) finders.get(0);
        assertEquals("person", finder.get("element"));
        assertEquals("findByName", finder.get("name"));
        assertEquals("Find by name", finder.get("translation"));
    }

    @Test
    public void findersOfAnUnknownElementAreAnError() throws Exception
    {
        request.setParameter("component", "crm");
        request.setParameter("dataElement", "unknown");

        // The expected text joins component and element with '#' and capitalises the element, so
        // "unknown" appears as "Unknown".
        assertEquals("Data element not found: crm#Unknown", getJson("/getFindersForDataElement.action").get("error"));
    }

    @Test
    public void postIsRejected() throws Exception
    {
        request.setParameter("component", "crm");
        execute("POST", "/getComponentMetaData.action");

        assertEquals(405, response.getStatus());
    }
}
