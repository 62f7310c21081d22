/*
 * Struts action that streams a file from a download directory looked up for the current user.
 * execute accepts only GET, resolves the directory from the fileDownloadDirUri parameter for the
 * user context and target, then resolves the requested name inside it. Only an existing regular
 * file whose canonical path stays within that directory is served. Its length, content type and
 * encoded name are stored in fields that the result reads alongside getDownloadStream. Any failed
 * step yields the "error" result.
 */
package net.dradarex.struts2.action;

import com.opensymphony.xwork2.ActionSupport;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletResponse;

import net.pellenor.acl.struts2.UserContextRetriever;
import net.pellenor.sys.IParamTargetValueProvider;
import net.pellenor.sys.UserContext;
import net.dradarex.logging.Logger;
import net.dradarex.logging.LoggerFactory;
import net.dradarex.util.Options;

import org.apache.struts2.ServletActionContext;

public class DownloadAction extends ActionSupport {
	/**
	 * Loaded by reflection in the constructor; if it cannot be loaded the provider stays null and
	 * execute returns "error" for GET requests.
	 */
	private static final String PARAM_TARGET_VALUE_PROVIDER_CLASS = "net.pellenor.sys.ParamTargetValueProvider";
	private static final String DOWNLOAD_PARAMETER_NAME = "fileDownloadDirUri";
	private static final String DEFAULT_DOWNLOAD_TARGET = "default";

	private static Logger logger = LoggerFactory.getLogger(DownloadAction.class);
	private String name;
	private InputStream downloadStream;
	private String target = DEFAULT_DOWNLOAD_TARGET;

	private String fileName = "";
	private String contentType = "application/octet-stream";
	private Long contentLength = 0l;

	private IParamTargetValueProvider paramTargetValueProvider;

	public DownloadAction() {
		paramTargetValueProvider = createParamTargetValueProvider();
	}

	public String getName() {
		return name;
	}

	public String getFileName() {
		return fileName;
	}

	public String getContentType() {
		return contentType;
	}

	public Long getContentLength() {
		return contentLength;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * setTarget may store null, so the getter restores "default" before the value is used in the
	 * directory lookup.
	 */
	public String getTarget() {
		if (target == null) {
			target = DEFAULT_DOWNLOAD_TARGET;
		}
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public InputStream getDownloadStream() {
		return downloadStream;
	}

	public String execute() throws Exception {
		if (!ServletActionContext.getRequest().getMethod().equals("GET")) {
			HttpServletResponse httpServletResponse = ServletActionContext.getResponse();
			httpServletResponse.setStatus(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
			addActionError("This method should be called using GET");
			// NONE tells Struts to render no view after the 405 status is set.
			return NONE;
		}
		if (paramTargetValueProvider == null) {
			return "error";
		}

		Options.Option<File> optDownloadFile = getDownloadFile();
		if (optDownloadFile.isEmpty()) {
			System.out.println("File: " + getName() + " not found in report directory.");
			return "error";
		}
		File downloadFile = optDownloadFile.getValue();
		contentLength = downloadFile.length();
		contentType = MimeTypeMapping.getFileContentType(downloadFile);
		fileName = encodeFileName(downloadFile.getName());
		// The opened stream is not closed here; it is exposed through getDownloadStream for the
		// result to send.
		downloadStream = new FileInputStream(downloadFile);
		return "success";
	}

	private String encodeFileName(String fileName) throws UnsupportedEncodingException {
		// URLEncoder turns spaces into '+', and a literal '+' is already escaped to %2B, so
		// replacing '+' only rewrites spaces; e.g. "my report.pdf" becomes "my%20report.pdf".
		return URLEncoder.encode(fileName, StandardCharsets.UTF_8.name()).replace("+", "%20");
	}

	private Options.Option<File> getDownloadFile() {
		Options.Option<File> optDownloadDirectory = getDownloadDirectory();
		if (optDownloadDirectory.isEmpty()) {
			return Options.none();
		}
		if (getName() == null) {
			logger.error("parameter name not specified");
			return Options.none();
		}
		// The name may contain path segments; the later canonical-path test rejects any that
		// resolve outside the directory, such as "../x".
		File reportFile = new File(optDownloadDirectory.getValue(), getName());

		boolean isExistingFile = reportFile.exists() && reportFile.isFile();
		if (!isExistingFile) {
			logger.error("File '" + reportFile.getPath() + "' does not exist");
			return Options.none();
		}

		if (!DownloadHelper.isFilePathValid(optDownloadDirectory.getValue(), reportFile)) {
			logger.error("File '" + reportFile.getPath() + "' is not a valid path");
			return Options.none();
		}

		return Options.some(reportFile);
	}

	private Options.Option<File> getDownloadDirectory() {
		String downloadDirectory = paramTargetValueProvider.getParamTargetValue(getUserContext(),
				DOWNLOAD_PARAMETER_NAME, getTarget());
		URI downloadPathURI;
		try {
			downloadPathURI = new URI(downloadDirectory);
			File dir = new File(downloadPathURI.getPath());
			if (dir.exists()) {
				return Options.some(dir);
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		return Options.none();
	}

	private static UserContext getUserContext() {
		return UserContextRetriever.getUserContext();
	}

	@SuppressWarnings("unchecked")
	private IParamTargetValueProvider createParamTargetValueProvider() {
		try {
			Class<? extends IParamTargetValueProvider> providerClass = (Class<? extends IParamTargetValueProvider>) Class
					.forName(PARAM_TARGET_VALUE_PROVIDER_CLASS);
			return providerClass.newInstance();
		} catch (ClassNotFoundException e) {
			logger.error("Class " + PARAM_TARGET_VALUE_PROVIDER_CLASS + " could not be found");
		} catch (InstantiationException e) {
			logger.error("Class " + PARAM_TARGET_VALUE_PROVIDER_CLASS + " could not be instantiated");
		} catch (IllegalAccessException e) {
			logger.error("Class " + PARAM_TARGET_VALUE_PROVIDER_CLASS + " is not accessible");
		}
		return null;
	}
}
