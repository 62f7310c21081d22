/*
 * Struts 2 action that returns the application properties as JSON. execute rejects anything but
 * GET with status 405; otherwise it loads the property map. getJsonResult then wraps that map, or
 * returns an error when loading failed or was never reached. execute returns SUCCESS in every
 * case, so the same result renders each time and the JSON content carries the outcome.
 */
package net.pellenor.metadata.action;

import com.opensymphony.xwork2.ActionSupport;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import net.pellenor.json.JsonResult;
import net.pellenor.properties.ApplicationProperties;
import net.dradarex.logging.Logger;
import net.dradarex.logging.LoggerFactory;

import org.apache.struts2.ServletActionContext;

public class GetApplicationPropertiesAction extends ActionSupport
{
	private static final Logger LOGGER = LoggerFactory.getLogger(GetApplicationPropertiesAction.class);

	/**
	 * Stays null until a load succeeds; getJsonResult uses null to choose the error branch.
	 */
	private LinkedHashMap<String, String> properties;

	@Override
	public String execute() throws Exception
	{
		// Only GET requests are accepted
		if (!ServletActionContext.getRequest().getMethod().equals("GET"))
		{
			HttpServletResponse httpServletResponse = ServletActionContext.getResponse();
			httpServletResponse.setStatus(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
			addActionError("This method should be called using GET");
			// SUCCESS is returned even for the 405 so the JSON result still renders; properties
			// stays null, so the body is the error.
			return SUCCESS;
		}

		try
		{
			ApplicationProperties applicationProperties = ApplicationProperties.getApplicationProperties();
			this.properties = applicationProperties.getProperties();
		}
		catch (Exception e)
		{
			// The exception is only logged; properties stays null and getJsonResult reports the
			// failure.
			LOGGER.warn("Could not load application properties due to exception:", e);
		}

		return SUCCESS;
	}

	public JsonResult<ApplicationPropertiesResult> getJsonResult()
	{
		if (this.properties != null)
		{
			ApplicationPropertiesResult result = new ApplicationPropertiesResult(this.properties);
			return JsonResult.createValue(result);
		}

		return JsonResult.createError("Problem loading application properties");
	}

	/**
	 * Inner wrapper serialized as the JSON value; it keeps a reference to the map rather than a
	 * copy.
	 */
	public class ApplicationPropertiesResult
	{
		private final LinkedHashMap<String, String> properties;

		ApplicationPropertiesResult(LinkedHashMap<String, String> properties)
		{
			this.properties = properties;
		}

		@SuppressWarnings("unused")
		public List<String> getOrder()
		{
			// JSON object members have no defined order, so the LinkedHashMap's insertion order is
			// also sent as an explicit list of keys.
			return new ArrayList<>(this.properties.keySet());
		}

		public Map<String, String> getProperties()
		{
			return this.properties;
		}
	}
}
