package com.melvaza.log100.impl;

import com.melvaza.log100.LoggerUtils;

import org.apache.log4j.NDC;

/**
 * Log4J implementation of the Log100 logger utilities, keeping the
 * context information in the log4j NDC.
 */
public class Log4JLoggerUtils implements LoggerUtils
{
    /**
     * Pushes specified information to the current logging context.
     * 
     * @param contextInfo the context information to be pushed.
     */
    public void pushContextInfo(String contextInfo)
    {
        // The NDC stack belongs to the current thread. Pushes and pops must pair on the same
        // thread.
        NDC.push(contextInfo);
    }

    /** Pops the last pushed information from the context. */
    public void popContextInfo()
    {
        NDC.pop();
    }

    /** Removes all context information from the context. */
    public void removeContextInfo()
    {
        // Clears the NDC for the current thread only.
        NDC.remove();
    }

    /** Class constructor. */
    public Log4JLoggerUtils()
    {
    }
}
