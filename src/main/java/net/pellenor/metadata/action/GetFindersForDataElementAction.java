/*
 * Action that lists the finders of a data element as JSON, each with a translated label. execute
 * rejects anything but GET with status 405. It then capitalizes the first letter of dataElement
 * and asks the ComponentMetaDataRegister for that element within the component. mapFinderDefs
 * lowers the first letter again to build the element part of each message key and skips finders
 * flagged noViewLayer. A missing element produces a logged error result instead of a list.
 */
package net.pellenor.metadata.action;

import com.opensymphony.xwork2.ActionSupport;

import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import net.pellenor.json.JsonResult;
import net.pellenor.metadata.ComponentMetaDataRegister;
import net.pellenor.metadata.DataElementDef;
import net.pellenor.metadata.FinderDef;
import net.dradarex.logging.Logger;
import net.dradarex.logging.LoggerFactory;
import net.dradarex.util.Options;
import net.dradarex.util.StringUtil;

import org.apache.struts2.ServletActionContext;

/*
 * Get finders for a data element
 * Uses a json result
 */
public class GetFindersForDataElementAction extends ActionSupport
{
	private static Logger logger = LoggerFactory.getLogger(GetFindersForDataElementAction.class);
	private static final long serialVersionUID = 1L;

	private String dataElement = "";
	private String component = "";
	/**
	 * Starts empty, so a rejected or skipped execute leads to the not-found error.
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
		if(!ServletActionContext.getRequest().getMethod().equals("GET"))
		{
			HttpServletResponse httpServletResponse = ServletActionContext.getResponse();
			httpServletResponse.setStatus(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
			addActionError("This method should be called using GET");
			// SUCCESS with an empty option makes the JSON body the not-found error.
			return SUCCESS;
		}

		// The register is queried with the capitalized form, e.g. "customer" becomes "Customer".
		// The field is overwritten, so later error messages show the capitalized name.
		dataElement = StringUtil.firstToUpperCase(dataElement);
		optDataElementDef = ComponentMetaDataRegister.getComponentMetaDataRegister().getDataElementDef(component, dataElement);
		return SUCCESS;
	}

	public JsonResult<FinderDescription> getJsonResult()
	{
		if(optDataElementDef.isDefined())
		{
			return JsonResult.createList(mapFinderDefs(optDataElementDef.getValue()));
		}
		else
		{
			String errorMessage = "Data element not found: " + component + "#" + dataElement;
			logger.error(errorMessage);
			return JsonResult.createError(errorMessage);
		}
	}

	private List<FinderDescription> mapFinderDefs(DataElementDef dataElementDef)
	{
		// Keeps the finders in the order getFinders returns them.
		List<FinderDescription> finderNames = new LinkedList<>();
		// Lowering the first letter gives the same key whether the request sent "customer" or
		// "Customer".
		String element = StringUtil.firstToLowerCase(dataElement);

		for(FinderDef finderDef : dataElementDef.getFinders())
		{
			// Exclude noViewLayer finders
			if(finderDef.isNoViewLayer())
			{
				continue;
			}

			String finderName = finderDef.getName();
			// Builds keys such as "sales.customer.byName" from component "sales", element
			// "customer" and finder "byName".
			String key = String.join(".", component, element, finderName);
			// ActionSupport.getText returns the key itself when no text is found, so an
			// untranslated finder shows its full key as the label.
			String translation = getText(key);

			finderNames.add(new FinderDescription(component, element, finderName, translation));
		}
		return finderNames;
	}
}
