/*
 * Action that returns the metadata of one data element inside one component as JSON. execute
 * rejects anything but GET with status 405. It then looks up the component in the
 * ComponentMetaDataRegister and the element within that component's metadata. A missing component
 * returns ERROR, so a different result configuration handles it. A missing element returns SUCCESS
 * with an empty option, and getJsonResult turns that into a logged error. Both names default to
 * empty strings when the parameters are absent.
 */
package net.pellenor.metadata.action;

import com.opensymphony.xwork2.ActionSupport;

import javax.servlet.http.HttpServletResponse;

import net.pellenor.json.JsonResult;
import net.pellenor.metadata.ComponentMetaDataRegister;
import net.pellenor.metadata.DataElementDef;
import net.pellenor.metadata.IComponentMetaData;
import net.dradarex.logging.Logger;
import net.dradarex.logging.LoggerFactory;
import net.dradarex.util.Options;

import org.apache.struts2.ServletActionContext;

/*
 * Get meta data for a data element
 * Based on the component metadata register
 * Uses a Json result
 */
public class GetDataElementMetaDataAction extends ActionSupport
{
	private static Logger logger = LoggerFactory.getLogger(GetDataElementMetaDataAction.class);
	private static final long serialVersionUID = 1L;

	private String dataElement = "";
	private String component = "";
	/**
	 * Starts empty, so getJsonResult reports not found unless execute completed both lookups.
	 */
	private Options.Option<DataElementDef> optDataElementDef = Options.none();

	public String getDataElement()
	{
		return dataElement;
	}

	public void setDataElement(String dataElement)
	{
		this.dataElement = dataElement;
	}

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
			// SUCCESS with an empty option makes the JSON body the not-found error.
			return SUCCESS;
		}

		ComponentMetaDataRegister componentMetaDataRegister = ComponentMetaDataRegister.getComponentMetaDataRegister();
		Options.Option<IComponentMetaData> optComponentMetaData = componentMetaDataRegister.getComponentMetaData(component);
		if (optComponentMetaData.isEmpty())
		{
			// Unlike the other failure paths, ERROR is returned here, so this case is routed to
			// whatever result is mapped to ERROR instead of the JSON error body.
			return ERROR;
		}

		// The element name is used as given, with no change of case.
		optDataElementDef = optComponentMetaData.getValue().getDataElementDef(dataElement);
		return SUCCESS;
	}

	public JsonResult<DataElementDef> getJsonResult()
	{
		if(optDataElementDef.isDefined())
		{
			return JsonResult.createValue(optDataElementDef.getValue());
		}
		else
		{
			// The message joins component and element with "#" to identify the element within its
			// component.
			String errorMessage = "Data element metadata not found: " + component + "#" + dataElement;
			logger.error(errorMessage);
			return JsonResult.createError(errorMessage);
		}
	}
}
