/*
 * Action that looks up one component's metadata by name in the ComponentMetaDataRegister and
 * exposes it as a JSON result. execute rejects anything but GET with status 405; otherwise it
 * stores the Option the register returns. getJsonResult turns a defined option into a value and an
 * empty one into a logged error. The component name defaults to an empty string, so a request
 * without that parameter looks up "".
 */
package net.pellenor.metadata.action;

import com.opensymphony.xwork2.ActionSupport;

import javax.servlet.http.HttpServletResponse;

import net.pellenor.json.JsonResult;
import net.pellenor.metadata.ComponentMetaDataRegister;
import net.pellenor.metadata.IComponentMetaData;
import net.dradarex.logging.Logger;
import net.dradarex.logging.LoggerFactory;
import net.dradarex.util.Options;

import org.apache.struts2.ServletActionContext;

/*
 * Get meta data for component
 * Uses a json result
 */
public class GetComponentMetaDataAction extends ActionSupport
{
	private static Logger logger = LoggerFactory.getLogger(GetComponentMetaDataAction.class);
	private static final long serialVersionUID = 1L;

	private String component = "";
	/**
	 * Starts empty, so getJsonResult yields an error when execute rejected the request or never
	 * ran.
	 */
	private Options.Option<IComponentMetaData> optComponentMetaData = Options.none();

	public String getComponent()
	{
		return component;
	}

	public void setComponent(String component)
	{
		this.component = component;
	}

	public String execute()
	{
		// Only GET requests are accepted
		if (!ServletActionContext.getRequest().getMethod().equals("GET"))
		{
			HttpServletResponse httpServletResponse = ServletActionContext.getResponse();
			httpServletResponse.setStatus(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
			addActionError("This method should be called using GET");
			// Returning SUCCESS lets the JSON result render; because the option is still empty,
			// its body is the not-found error.
			return SUCCESS;
		}

		ComponentMetaDataRegister componentMetaDataRegister = ComponentMetaDataRegister.getComponentMetaDataRegister();
		// The name is passed exactly as received, with no change of case.
		optComponentMetaData = componentMetaDataRegister.getComponentMetaData(component);
		return SUCCESS;
	}

	public JsonResult<IComponentMetaData> getJsonResult()
	{
		if(optComponentMetaData.isDefined())
		{
			return JsonResult.createValue(optComponentMetaData.getValue());
		}
		else
		{
			String errorMessage = "Component metadata not found: " + component;
			// The error is logged on each getJsonResult call, not once in execute.
			logger.error(errorMessage);
			return JsonResult.createError(errorMessage);
		}
	}
}
