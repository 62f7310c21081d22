/*
 * Parses XML from a Reader into a DOM Document, making a new DocumentBuilderFactory with default
 * settings on every call.
 */
package net.pellenor.xml;

import java.io.IOException;
import java.io.Reader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import net.dradarex.navigation.NavigationParserException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads an XML document into a DOM tree.
 */
public class DocumentReader
{
    /**
     * Malformed XML and read errors both raise NavigationParserException.
     */
    public Document readDocument(Reader reader) throws NavigationParserException
    {
        try
        {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(reader));
        }
        catch(ParserConfigurationException | SAXException | IOException e)
        {
            // The cause is kept and its message is added to the text, so a logged failure shows
            // the parser's reason.
            throw new NavigationParserException("Failed to read XML document: " + e.getMessage(), e);
        }
    }
}
