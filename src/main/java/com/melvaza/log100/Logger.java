package com.melvaza.log100;

/**
 * Log100 Logger interface, the named logger handed out by the LoggerFactory.
 */
public interface Logger
{
    /**
     * Log a message if the given assertion is false.  Otherwise, do nothing.
     * 
     * @param assertion boolean to check for not assertion
     * @param msg message to log if the assertion is false
     */
    void assertLog(boolean assertion, String msg);

    /**
     * Check to see if this logging object is enabled with the debug level logging.
     * 
     * @return boolean true if debug messages are enabled for logging
     */
    boolean isDebugEnabled();

    /**
     * Log with the DEBUG logging level.
     * 
     * @param message the text message to log
     */
    void debug(Object message);

    /**
     * Log with the DEBUG logging level.
     * 
     * @param message the text message to log
     * @param t the Throwable exception associated with the message
     */
    void debug(Object message, Throwable t);

    /**
     * Log with the ERROR logging level.
     * 
     * @param message the text message to log
     */
    void error(Object message);

    /**
     * Log with the ERROR logging level.
     * 
     * @param message the text message to log
     * @param t the Throwable exception associated with the message
     */
    void error(Object message, Throwable t);

    /**
     * Log with the FATAL logging level.
     * 
     * @param message the text message to log
     */
    void fatal(Object message);

    /**
     * Log with the FATAL logging level.
     * 
     * @param message the text message to log
     * @param t the Throwable exception associated with the message
     */
    void fatal(Object message, Throwable t);

    /**
     * Log with the INFO logging level.
     * 
     * @param message the text message to log
     */
    void info(Object message);

    /**
     * Log with the INFO logging level.
     * 
     * @param message the text message to log
     * @param t the Throwable exception associated with the message
     */
    void info(Object message, Throwable t);

    /**
     * Log with the WARN logging level.
     * 
     * @param message the text message to log
     */
    void warn(Object message);

    /**
     * Log with the WARN logging level.
     * 
     * @param message the text message to log
     * @param t the Throwable exception associated with the message
     */
    void warn(Object message, Throwable t);

    /**
     * Log a message with the specific LoggerLevel level.
     * 
     * @param level the level to log the message at
     * @param message the text message to log
     */
    void log(LoggerLevel level, Object message);

    /**
     * Log a message with the specific LoggerLevel level.
     * 
     * @param level the level to log the message at
     * @param message the text message to log
     * @param t the Throwable exception associated with the message
     */
    void log(LoggerLevel level, Object message, Throwable t);

    /**
     * Set the logging level for this logger.
     * 
     * @param level the level to set
     */
    void setLoggerLevel(LoggerLevel level);

    /**
     * Get the effective logging level for this logger.
     * 
     * @return the level, inherited from a parent logger if none is set
     */
    LoggerLevel getLoggerLevel();
}
