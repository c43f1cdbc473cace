package com.melvaza.log100;

/**
 * Utility methods interface for Logger objects, managing the logging
 * context information.
 */
public interface LoggerUtils
{
    /**
     * Pushes specified information to the current logging context.
     * 
     * @param contextInfo the context information to be pushed.
     */
    void pushContextInfo(String contextInfo);

    /** Pops the last pushed information from the context. */
    void popContextInfo();

    /** Removes all context information from the context. */
    void removeContextInfo();
}
