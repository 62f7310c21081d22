/*
 * Checks how JSON requests are handled. A JSON object body sets the properties of the action it
 * reaches, and a body that is an array fails with JSONException. NullHandlingJsonPopulator fills a
 * bean from a parsed JSON map. Bean is a small tree-shaped class that gives the populator a
 * string, a nested object and a list to fill.
 */
package net.pellenor.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.opensymphony.xwork2.ActionContext;

import net.dradarex.test.StrutsActionTestCase;

import org.apache.struts2.json.JSONException;
import org.apache.struts2.json.JSONUtil;
import org.junit.Test;

public class NSXJsonInterceptorTest extends StrutsActionTestCase
{
    @Test
    public void jsonBodySetsTheActionsProperties() throws Exception
    {
        request.addHeader("Content-Type", "application/json; charset=UTF-8");
        request.setContent("{\"component\":\"crm\"}".getBytes(StandardCharsets.UTF_8));
        // The component comes from the body, not from a request parameter, and the value in the
        // answer names that component.
        Map<?, ?> value = (Map<?, ?>) getJson("/getComponentMetaData.action").get("value");

        assertEquals("crm", value.get("name"));
    }

    @Test(expected = JSONException.class)
    public void bodyThatIsNotAnObjectFails() throws Exception
    {
        request.addHeader("Content-Type", "application/json");
        request.setContent("[1,2]".getBytes(StandardCharsets.UTF_8));
        // The method is set by hand because this test calls the action proxy directly instead of
        // execute, so the exception reaches the test instead of being swallowed.
        request.setMethod("GET");
        getActionProxy("/getComponentMetaData.action").execute();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void populatorCreatesNestedObjectsAppendsToListsAndIgnoresUnknownKeys() throws Exception
    {
        Bean bean = new Bean();
        // A child that exists before population shows whether list entries are appended or
        // replaced.
        bean.getChildren().add(new Bean());
        Map<String, Object> json = (Map<String, Object>) JSONUtil.deserialize(
                "{\"name\":\"a\",\"child\":{\"name\":\"b\"},\"children\":[{\"name\":\"c\"}],\"unknown\":1}");

        new NullHandlingJsonPopulator(ActionContext.getContext()).populateObject(bean, json);

        // The unknown key caused no failure, and the name, the nested child and the list were all
        // filled.
        assertEquals("a", bean.getName());
        assertEquals("b", bean.getChild().getName());
        // There are two children: the one added beforehand, still without a name, and the new one
        // from the JSON.
        assertEquals(2, bean.getChildren().size());
        assertTrue(bean.getChildren().get(0).getName() == null);
        assertEquals("c", bean.getChildren().get(1).getName());
    }

    public static class Bean
    {
        private String name;
        private Bean child;
        /**
         * The list is initialized so that the test can add a child before populating.
         */
        private List<Bean> children = new ArrayList<>();

        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public Bean getChild()
        {
            return child;
        }

        public void setChild(Bean child)
        {
            this.child = child;
        }

        public List<Bean> getChildren()
        {
            return children;
        }

        public void setChildren(List<Bean> children)
        {
            this.children = children;
        }
    }
}
