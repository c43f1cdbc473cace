package com.melvaza.log100;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A <code>LoggingXMLErrorHandler</code> is a SAX parser <code>ErrorHandler</code> that
 * logs the SAXParseExceptions to a named <code>Logger</code> and, optionally, a
 * second <code>ErrorHandler</code> class.
 * <p>
 * You can set the logging levels for warning/error/fatalerrors through the
 * <code>setLoggerLevels()</code> method.  The default is to log as WARN for warnings
 * and ERROR for errors and fatal errors.
 * <p>
 * An example of how to use the <code>LoggingXMLErrorHandler</code>:
 * <pre>
 * DocumentBuilderFactory df = DocumentBuilderFactory.newInstance();
 * DocumentBuilder db = df.newDocumentBuilder();
 * LoggingXMLErrorHandler errHandler = new LoggingXMLErrorHandler("com.melvaza.Logname");
 * errHandler.setChainedErrorHandler(new XMLFileLoggableExceptionErrorHandler("myconfig.cfg"));
 * errHandler.setLoggerLevels(LoggerLevel.WARN, LoggerLevel.ERROR, LoggerLevel.FATAL);
 * db.setErrorHandler(errHandler);
 * ...
 * Document doc = db.parse(...);
 * </pre>
 */
public class LoggingXMLErrorHandler implements ErrorHandler
{
    /**
     * Helper class that extends a SAX DefaultHandler
     * but chains all error callbacks to a LoggingXMLErrorHandler.
     */
    public static class DefaultHandlerAdapter extends DefaultHandler
    {
        /**
         * Every callback is forwarded here. If the adapter was built with null, the first callback
         * throws NullPointerException.
         */
        private LoggingXMLErrorHandler errorHandler;
        
        /**
         * Constructor, set the error handler that needs to be
         * hooked up to a parser.
         */
        public DefaultHandlerAdapter(LoggingXMLErrorHandler eh)
        {
            errorHandler = eh;
        }
        
        /** Chains all warnings to the error handler's warning callback. */              
        public void warning(SAXParseException e) throws SAXException
        {
            errorHandler.warning(e);
        }
        
        /** Chains all errors to the error handler's error callback. */
        public void error(SAXParseException e) throws SAXException
        {
            errorHandler.error(e);
        }
        
        /** Chains all fatal errors to the error handler's fatal error callback. */
        public void fatalError(SAXParseException e) throws SAXException
        {
            errorHandler.fatalError(e);
        }
    }
    
    private static final LoggerLevel DEFAULT_WARN_LEVEL = LoggerLevel.WARN;
    private static final LoggerLevel DEFAULT_ERROR_LEVEL = LoggerLevel.ERROR;
    /**
     * Fatal errors default to ERROR rather than FATAL.
     */
    private static final LoggerLevel DEFAULT_FATAL_LEVEL = LoggerLevel.ERROR;
        
    /**
     * Never null-checked. If it is null, log() throws on the first callback.
     */
    private Logger logger;
    private ErrorHandler chainedHandler;
    private LoggerLevel warnLevel = DEFAULT_WARN_LEVEL;
    private LoggerLevel errorLevel = DEFAULT_ERROR_LEVEL;
    private LoggerLevel fatalErrorLevel = DEFAULT_FATAL_LEVEL;
    private String documentName;
    
    /** Constructor for a logging XML Error Handler, takes a logger to report to. */
    public LoggingXMLErrorHandler(final Logger logger)
    {
        setLogger(logger);
    }
    
    /**
     * Constructor for a logging XML Error Handler, takes a log name (from LoggerFactory).
     * @param logName the named logger to log error messages to.
     */
    public LoggingXMLErrorHandler(final String logName)
    {
        setLogger(logName);
    }
    
    /**
     * Sets the LoggerFactory logger name to write errors to.
     * @param logName the named logger to write all errors to.
     */
    public void setLogger(final String logName)
    {
        // LoggerFactory.getLogger creates the logger if it does not exist yet, so any name is
        // accepted.
        setLogger(LoggerFactory.getLogger(logName));
    }
    
    /**
     * Sets the Logger to write errors to.
     * @param logger the logger to write all errors to.
     */
    public void setLogger(final Logger logger)
    {
        this.logger = logger;
    }
    
    /**
     * Gets the Logger held by this error handler.
     * @return the logger that errors are written to
     */
    public Logger getLogger()
    {
        return logger;
    }
    
    /** 
     * Sets the logger levels of warning, error, and fatalError callbacks
     * @param warnLevel the LoggerLevel to use for warnings.
     * @param errorLevel the LoggerLevel to use for errors.
     * @param fatalErrorLevel the LoggerLevel to use for fatal errors.
     */
    public void setLoggerLevels(LoggerLevel warnLevel, LoggerLevel errorLevel, LoggerLevel fatalErrorLevel)
    {
        // Each null argument resets only its own level to the default, so these fields never
        // become null here.
        this.warnLevel = (warnLevel == null) ? DEFAULT_WARN_LEVEL : warnLevel;
        this.errorLevel = (errorLevel == null) ? DEFAULT_ERROR_LEVEL : errorLevel;
        this.fatalErrorLevel = (fatalErrorLevel == null) ? DEFAULT_FATAL_LEVEL : fatalErrorLevel;
    }
    
    /**
     * Sets the documentName information for an error.  It is used in the
     * message in place of the public or system id.
     * @param documentName the document being parsed
     */
    public void setDocumentName(final String documentName)
    {
        this.documentName = documentName;
    }
    
    /** Gets the document name being parsed. */
    public String getDocumentName()
    {
        return documentName;
    }
    
    /**
     * Sets the optional error handler for chained callback.  Callbacks are made
     * to the errorhandler with the original, unchanged exception.
     */
    public void setChainedErrorHandler(ErrorHandler handler)
    {
        this.chainedHandler = handler;
    }
    
    /** Gets optional chained error handler set with this handler. */
    public ErrorHandler getChainedErrorHandler()
    {
        return chainedHandler;
    }

    /**
     * Creates a message from a SAXParse Exception.  You should override
     * this message to create formatted messages or overload your own
     * ErrorHandler for different content.
     * 
     * @param ex the SAXParseException to translate into a message.
     * @return the string to write to the logger.
     */
    protected String generateMessage(final SAXParseException ex)
    {
        StringBuffer buf = new StringBuffer(200);
        
        buf.append(ex.getMessage());
        // Only one source name is appended: the document name, else the public id, else the system
        // id.
        if (getDocumentName() != null)
        {
            buf.append("  ").append(getDocumentName());//$NON-NLS-1$
        }
        else if (ex.getPublicId() != null)
        {
            buf.append("  ").append("PublicID ").append(ex.getPublicId());//$NON-NLS-1$
        }
        else if (ex.getSystemId() != null)
        {
            buf.append("  ").append("SystemID ").append(ex.getSystemId());//$NON-NLS-1$
        }
        
        if (ex.getLineNumber() >= 0)
        {
            buf.append("  ").append("Line ").append(ex.getLineNumber());//$NON-NLS-1$
            if (ex.getColumnNumber() >= 0)
            {
                buf.append(", ").append("Column ").append(ex.getColumnNumber());//$NON-NLS-1$
            }
        }
        return buf.toString();
    }
    
    /**
     * For the output as DEBUG level, create a message for debugging.
     * By default the message is "Root cause" with the message from
     * the exception.  Override this method to provide further information
     * about the exception.
     * 
     * @param e the original exception from SAX error, which was the wrapper.
     */
    protected String generateDebugMessage(final Exception e)
    {
        // A null cause message yields "Root cause: null".
        return "Root cause: " + e.getMessage();	//$NON-NLS-1$
    }
    
    private void log(final LoggerLevel level, final SAXParseException ex)
    {
        logger.log(level, generateMessage(ex));
        // The debug detail is added only when the parse exception wraps a cause. Checking
        // isDebugEnabled first avoids building the debug message when it would be dropped.
        if ((logger.isDebugEnabled()) && (ex.getException() != null))
        {
            logger.debug(generateDebugMessage(ex.getException()),ex.getException());
        }
    }
    
    /**
     * Log this warning with the set warning level and send it along
     * to the chained error handler (if any).
     */
    public void warning(final SAXParseException ex) throws SAXException
    {
        // The message is logged before chaining, so it is recorded even if the chained handler
        // then throws. That exception reaches the parser unchanged.
        log(warnLevel, ex);
        if (chainedHandler != null)
        {
            chainedHandler.warning(ex);
        }
    }
    
    /**
     * Log this error with the set error level and send it along
     * to the chained error handler (if any).
     */
    public void error(final SAXParseException ex) throws SAXException
    {
        log(errorLevel, ex);
        if (chainedHandler != null)
        {
            chainedHandler.error(ex);
        }
    }
    
    /**
     * Log this error with the set error fatal level and send it along
     * to the chained error handler (if any).
     */
    public void fatalError(final SAXParseException ex) throws SAXException
    {
        // A fatal error logs at ERROR by default, the same level as an ordinary error, unless
        // setLoggerLevels changed it.
        log(fatalErrorLevel, ex);
        if (chainedHandler != null)
        {
            chainedHandler.fatalError(ex);
        }
    }
}
