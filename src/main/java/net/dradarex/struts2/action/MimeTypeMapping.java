/*
 * Guesses a MIME type from a file name's last dot-separated extension, using a fixed
 * case-sensitive table and falling back to text/plain.
 */
package net.dradarex.struts2.action;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MimeTypeMapping {

	private static Map<String, String> extensionToMimeType = new HashMap<>();
	private static String DEFAULT_MAPPING = "text/plain";

	static {
		extensionToMimeType.put("js", "text/javascript");
		extensionToMimeType.put("json", "application/json");
		extensionToMimeType.put("css", "text/css");
		extensionToMimeType.put("html", "text/html");
		extensionToMimeType.put("txt", "text/plain");
		extensionToMimeType.put("gif", "image/gif");
		extensionToMimeType.put("jpg", "image/jpeg");
		extensionToMimeType.put("jpeg", "image/jpeg");
		extensionToMimeType.put("png", "image/png");
		extensionToMimeType.put("java", "text/x-java-source");
		extensionToMimeType.put("pdf", "application/pdf");
	}

	public static String getFileContentType(File file) {
		// A null file gets the default type.
		if (file == null) {
			return DEFAULT_MAPPING;
		}
		return getContentType(file.getName());
	}
	
	public static String getContentType(String fileName) {
		String[] parts = fileName.split("\\.");
		// split drops trailing empty parts, so "README" and "file." give one part and the default,
		// while "archive.tar.gz" looks up "gz" and "report.PDF" misses the lowercase key.
		int extIndex = parts.length - 1;
		if (extIndex > 0) {
			String extension = parts[extIndex];
			String contentType = extensionToMimeType.get(extension);
			if (contentType != null) {
				return contentType;
			}
		}
		return DEFAULT_MAPPING;
	}
}
