package com.melvaza.log100.impl;

import com.melvaza.log100.Logger;
import com.melvaza.log100.LoggerLevel;

import java.net.URL;

import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.xml.DOMConfigurator;

/**
 * Log100 Log4J wrapper.
 */
public class Log4JLogger implements Logger
{
    /** 
     * Maximum length of a particular string (message or toString) in characters.
     * A longer debug message logged while debug is disabled is warned about.
     */
    public static final int STRING_LENGTH_LIMIT_TO_WARN = 128;
    /** The warning message when trying to log a long string without checking debug flag. */
    public static final String LONG_DEBUG_STRING_WARNING = "logger.debug() is called with long message string " +
    													"and not checking the debug flag.  Please consider " +
    													"adding the debug flag check before calling the " +
    													"logger's debug method."; //$NON-NLS-1$    

    /** Log4J Logger object. */
    private org.apache.log4j.Logger fLogger;

    /** Explicitly set/reset log4j configurations for local JVM. */
    public static void configureLoggers(final URL configFile)
    {
        // LoggerFactory.reset calls resetConfiguration before the first of these calls, so each
        // reset rebuilds from the default file.
        DOMConfigurator.configure(configFile);
    }

    /**
     * Resets the log4J configuration.
     */
    public static void resetConfiguration()
    {
        LogManager.resetConfiguration();
    }

    /**
     * Class constructor.  The LoggerFactory should be used to obtain
     * loggers.
     * @param logName logger name
     */
    public Log4JLogger(final String logName)
    {
        // log4j returns the same Logger for the same name, so all wrappers for one name share its
        // level and appenders.
        fLogger = org.apache.log4j.Logger.getLogger(logName);
    }

    /**
     * Log a message if the given assertion is false.  Otherwise, do nothing
     * @param assertion boolean to check for not assertion
     * @param msg message to log if the assertion is false
     */
    public void assertLog(final boolean assertion, final String msg)
    {
        fLogger.assertLog(assertion, msg);
    }

    /**
     * Check to see if this logging object is enable with the debug level logging.
     * @return boolean true if debug messages are enable for logging
     */
    public boolean isDebugEnabled()
    {
        return fLogger.isDebugEnabled();
    }

    /** 
     * Log with the DEBUG logging level.
     * @param message the text message to log
     */
    public void debug(final Object message)
    {
        // The check runs before the call, so the warning is emitted even though the debug message
        // itself is then dropped.
        checkExcessiveDebugString(message);
        fLogger.debug(message);
    }

    /**
     * Log with the DEBUG logging level.
     * @param message the text message to log
     * @param t the Throwable exception associated with the message
     */
    public void debug(final Object message, final Throwable t)
    {
        checkExcessiveDebugString(message);
        fLogger.debug(message, t);
    }

	/**
	 * Checks the message being sent to a debug call: if debug is disabled and the message
	 * is long (exceeds a certain length), it logs a warning with an exception alerting the
	 * coder to the missing isDebugEnabled check.
	 * @param message the message to debug
	 */
    private void checkExcessiveDebugString( final Object message )
    {
    	// fast exit if debug is enabled or there is no message
		if ( isDebugEnabled() || ( message == null ) )
		{
			// Enabled debug output or a null message skips the length check.
			return; // handled
		}
        // toString() runs only when debug is disabled, which is the one case where the message
        // would be discarded.
        String s = message.toString();
    	// The limit is strict: 128 characters pass and 129 trigger the warning. The new Exception
    	// supplies a stack trace that points at the caller.
    	if (( s != null ) && ( s.length() > STRING_LENGTH_LIMIT_TO_WARN ) )
    	{
    		// at least log a warning
    		warn( LONG_DEBUG_STRING_WARNING, 
    		    new Exception( LONG_DEBUG_STRING_WARNING )
    		    );
    	}
    }

    /**
     * Log with the ERROR logging level.
     * @param message the text message to log
     */
    public void error(final Object message)
    {
        fLogger.error(message);
    }

    /**
     * Log with the ERROR logging level.
     * @param message the text message to log
     * @param t the Throwable exception associated with the message
     */
    public void error(final Object message, final Throwable t)
    {
        fLogger.error(message, t);
    }

    /**
     * Log with the FATAL logging level.
     * @param message the text message to log
     */
    public void fatal(final Object message)
    {
        fLogger.fatal(message);
    }

    /**
     * Log with the FATAL logging level.
     * @param message the text message to log
     * @param t the Throwable exception associated with the message
     */
    public void fatal(final Object message, final Throwable t)
    {
        fLogger.fatal(message, t);
    }

    /**
     * Log with the INFO logging level.
     * @param message the text message to log
     */
    public void info(final Object message)
    {
        fLogger.info(message);
    }

    /**
     * Log with the INFO logging level.
     * @param message the text message to log
     * @param t the Throwable exception associated with the message
     */
    public void info(final Object message, final Throwable t)
    {
        fLogger.info(message, t);
    }

    /**
     * Log with the WARN logging level.
     * @param message the text message to log
     */
    public void warn(final Object message)
    {
        fLogger.warn(message);
    }

    /**
     * Log with the WARN logging level.
     * @param message the text message to log
     * @param t the Throwable exception associated with the message
     */
    public void warn(final Object message, final Throwable t)
    {
        fLogger.warn(message, t);
    }

    /**
     * Log a message with the specific LoggerLevel level.
     * @param level the level to log the message at
     * @param message the text message to log
     */
    public void log(final LoggerLevel level, final Object message)
    {
        fLogger.log(convertLoggerLevel(level), message);
    }

    /**
     * Log a message with the specific LoggerLevel level.
     * @param level the level to log the message at
     * @param message the text message to log
     * @param t the Throwable exception associated with the message
     */
    public void log(final LoggerLevel level, final Object message,
            final Throwable t)
    {
        fLogger.log(convertLoggerLevel(level), message, t);
    }

    /** Set the logging level for this logger. */
    public void setLoggerLevel(final LoggerLevel level)
    {
        fLogger.setLevel(convertLoggerLevel(level));
    }

    /** Get the logging level for this logger. */
    public LoggerLevel getLoggerLevel()
    {
        // The effective level comes from the nearest ancestor when this logger has none of its
        // own.
        Level lev = fLogger.getEffectiveLevel();
        if (lev.equals(Level.ALL))
        {
            return LoggerLevel.ALL;
        }
        if (lev.equals(Level.DEBUG))
        {
            return LoggerLevel.DEBUG;
        }
        if (lev.equals(Level.INFO))
        {
            return LoggerLevel.INFO;
        }
        if (lev.equals(Level.WARN))
        {
            return LoggerLevel.WARN;
        }
        if (lev.equals(Level.ERROR))
        {
            return LoggerLevel.ERROR;
        }
        if (lev.equals(Level.FATAL))
        {
            return LoggerLevel.FATAL;
        }
        if (lev.equals(Level.OFF))
        {
            return LoggerLevel.OFF;
        }
        // Any log4j Level not listed above yields null.
        return null;
    }

    /**
     * Utility method to translate Log100 LoggerLevel into an Log4J Level.
     * @param lev LoggerLevel to translate.
     * @return log4j Level object
     */
    private final static Level convertLoggerLevel(final LoggerLevel lev)
    {
        // A null level throws NullPointerException here. A LoggerLevel subclass with an int
        // outside 0 through 6 falls through to Level.ALL.
        switch (lev.toInt())
        {
            case LoggerLevel.OFF_INT:
                return Level.OFF;
            case LoggerLevel.FATAL_INT:
                return Level.FATAL;
            case LoggerLevel.ERROR_INT:
                return Level.ERROR;
            case LoggerLevel.WARN_INT:
                return Level.WARN;
            case LoggerLevel.INFO_INT:
                return Level.INFO;
            case LoggerLevel.DEBUG_INT:
                return Level.DEBUG;
            case LoggerLevel.ALL_INT:
                return Level.ALL;
        }
        // should never get here
        return Level.ALL;
    }
}
