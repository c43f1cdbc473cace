/*
 * Logs a few lines through the logger named "example" while the context "order-42" is pushed, then
 * parses a malformed XML string with a DOM parser whose error handler logs the parse error. The
 * context is popped at the end so it no longer prefixes later lines.
 */
import com.melvaza.log100.Logger;
import com.melvaza.log100.LoggerFactory;
import com.melvaza.log100.LoggerLevel;
import com.melvaza.log100.LoggingXMLErrorHandler;

import java.io.StringReader;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Log100 example: logs through a named logger within a context, then parses
 * a malformed XML document whose parse error is logged.
 */
public class Example
{
    public static void main(final String[] args) throws Exception
    {
        Logger logger = LoggerFactory.getLogger("example");
        LoggerFactory.getUtils().pushContextInfo("order-42");
        logger.info("Reading the order");
        logger.log(LoggerLevel.WARN, "Level chosen at run time");
        logger.debug("Not shown: debug is off by default");

        DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        // The constructor's string names the logger, and the document name is what the logged
        // parse message shows.
        LoggingXMLErrorHandler errHandler = new LoggingXMLErrorHandler("example.xml");
        errHandler.setDocumentName("order.xml");
        db.setErrorHandler(errHandler);
        try
        {
            // The mismatched end tag makes parse throw.
            db.parse(new InputSource(new StringReader("<order><item></order>")));
        }
        catch (SAXException alreadyLogged)
        {
        }
        LoggerFactory.getUtils().popContextInfo();
    }
}
