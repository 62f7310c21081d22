/*
 * Checks the download action. A file in the download directory is streamed with its bytes, content
 * type, length and an attachment header. A path that leaves the directory and a missing file each
 * give 404, and a POST gives 405, with no content in the checked cases.
 */
package net.dradarex.struts2.action;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import net.dradarex.test.StrutsActionTestCase;

import org.junit.Test;

public class DownloadActionTest extends StrutsActionTestCase
{
    @Test
    public void fileOfTheDownloadDirectoryIsStreamed() throws Exception
    {
        // The shipped settings point the default target at downloads/ in the working directory.
        Path file = Paths.get("downloads", "my report.json");
        byte[] content = "{\"report\":1}".getBytes(StandardCharsets.UTF_8);
        // Files.write needs the downloads folder to exist already, and the finally block deletes
        // the file even when the action fails.
        Files.write(file, content);
        try
        {
            request.setParameter("name", "my report.json");
            execute("GET", "/download.action");
        }
        finally
        {
            Files.delete(file);
        }

        assertEquals(200, response.getStatus());
        assertArrayEquals(content, response.getContentAsByteArray());
        assertEquals("application/json", response.getContentType());
        assertEquals(content.length, response.getContentLength());
        // The space in the file name is percent-encoded as %20 in the header's filename.
        assertEquals("attachment; filename=\"my%20report.json\"", response.getHeader("Content-Disposition"));
    }

    @Test
    public void fileOutsideTheDownloadDirectoryIsRefused() throws Exception
    {
        // A relative path that climbs out of the directory gets the same 404 as a missing file,
        // with an empty body.
        request.setParameter("name", "../pom.xml");
        execute("GET", "/download.action");

        assertEquals(404, response.getStatus());
        assertEquals(0, response.getContentAsByteArray().length);
    }

    @Test
    public void missingFileIsRefused() throws Exception
    {
        request.setParameter("name", "missing.txt");
        execute("GET", "/download.action");

        assertEquals(404, response.getStatus());
    }

    @Test
    public void postIsRejected() throws Exception
    {
        request.setParameter("name", "readme.txt");
        execute("POST", "/download.action");

        assertEquals(405, response.getStatus());
        // No body is written for the rejected method.
        assertEquals(0, response.getContentAsByteArray().length);
    }
}
