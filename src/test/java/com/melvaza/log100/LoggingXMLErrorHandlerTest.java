/*
 * Sets a LoggingXMLErrorHandler on the platform's DOM and SAX parsers fed a document with
 * mismatched tags, or calls it directly, and checks the logged lines. Each line holds the
 * exception message followed by the document name, system id or public id, and the line and
 * column. The tests also cover the level used for each kind of error, chaining to another handler,
 * and a root cause shown only at DEBUG.
 */
package com.melvaza.log100;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Tests of the LoggingXMLErrorHandler set on real XML parsers.
 */
public class LoggingXMLErrorHandlerTest extends ConsoleOutputTestCase
{
    /** A document whose elements do not close in order. */
    private static final String MALFORMED = "<order><item></order>"; //$NON-NLS-1$

    @Test
    public void logsDocumentBuilderErrorsAndChainsThem() throws Exception
    {
        // A one-element array lets the anonymous handler hand back the exception, since a captured
        // local cannot be reassigned.
        final SAXParseException[] chained = new SAXParseException[1];
        LoggingXMLErrorHandler handler = new LoggingXMLErrorHandler("xml");
        handler.setDocumentName("order.xml");
        handler.setChainedErrorHandler(new DefaultHandler()
        {
            public void fatalError(SAXParseException e) throws SAXParseException
            {
                chained[0] = e;
                // Rethrowing makes the parser abort, so the same exception reaches the catch
                // below.
                throw e;
            }
        });
        DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        db.setErrorHandler(handler);
        try
        {
            db.parse(new InputSource(new StringReader(MALFORMED)));
            fail("malformed document parsed");
        }
        catch (SAXParseException e)
        {
            assertSame(e, chained[0]);
            String out = takeOutput();
            // A fatal error is logged at ERROR by default, and with no system id on the input, the
            // document name set above follows the message.
            assertTrue(out, out.startsWith("ERROR xml [] " + e.getMessage() + "  order.xml  Line 1, Column "
                + e.getColumnNumber()));
            assertFalse(out, out.contains("Root cause"));
        }
    }

    @Test
    public void logsSaxParserErrorsAtTheLevelsSet() throws Exception
    {
        LoggingXMLErrorHandler handler = new LoggingXMLErrorHandler(LoggerFactory.getLogger("sax"));
        // The FATAL argument is the level the fatal mismatched-tag error is logged at.
        handler.setLoggerLevels(LoggerLevel.WARN, null, LoggerLevel.FATAL);
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // Validation makes the parser report an error ahead of the fatal mismatched tag.
        factory.setValidating(true);
        InputSource source = new InputSource(new StringReader(MALFORMED));
        source.setSystemId("order.xml");
        try
        {
            // DefaultHandlerAdapter wraps the handler so that SAXParser.parse, which takes a
            // DefaultHandler, reports errors to it.
            factory.newSAXParser().parse(source, new LoggingXMLErrorHandler.DefaultHandlerAdapter(handler));
            fail("malformed document parsed");
        }
        catch (SAXParseException e)
        {
            String out = takeOutput();
            // the missing DTD is an error, kept at the default level
            assertTrue(out, out.startsWith("ERROR sax [] "));
            assertTrue(out, out.contains("FATAL sax [] " + e.getMessage() + "  SystemID " + e.getSystemId()
                + "  Line 1, Column " + e.getColumnNumber()));
        }
    }

    @Test
    public void logsRootCauseAtDebug() throws Exception
    {
        LoggingXMLErrorHandler handler = new LoggingXMLErrorHandler("xml.debug");
        SAXParseException ex = new SAXParseException("bad entity", "-//order//EN", "order.dtd", 3, 4,
            new IOException("disk gone"));
        handler.warning(ex);
        String out = takeOutput();
        // A warning logs at WARN, and when a public id is present it is shown instead of the
        // system id.
        assertTrue(out, out.startsWith("WARN  xml.debug [] bad entity  PublicID -//order//EN  Line 3, Column 4"));
        assertFalse(out, out.contains("Root cause"));

        // The root cause line, with its stack trace, appears only once the handler's logger
        // enables DEBUG.
        handler.getLogger().setLoggerLevel(LoggerLevel.DEBUG);
        handler.warning(ex);
        out = takeOutput();
        assertTrue(out, out.contains("DEBUG xml.debug [] Root cause: disk gone"));
        assertTrue(out, out.contains("java.io.IOException: disk gone"));
    }
}
