package com.melvaza.log100;

/**
 * Logger level class, allowing custom leveling of logging statements. This
 * allows users of the Log100 library to register their own logging statements
 * under any number of logging levels.
 */
public class LoggerLevel implements Comparable
{
    /** Integer equivalent for ALL_STRING. */
    public static final int ALL_INT = 6;
    /** Integer equivalent for DEBUG_STRING. */
    public static final int DEBUG_INT = 5;
    /** Integer equivalent for INFO_STRING. */
    public static final int INFO_INT = 4;
    /** Integer equivalent for WARN_STRING. */
    public static final int WARN_INT = 3;
    /** Integer equivalent for ERROR_STRING. */
    public static final int ERROR_INT = 2;
    /** Integer equivalent for FATAL_STRING. */
    public static final int FATAL_INT = 1;
    /** Integer equivalent for OFF_STRING. */
    public static final int OFF_INT = 0;
    /** String level equivalent for all logging statements. */
    public static final String ALL_STRING = "ALL"; //$NON-NLS-1$
    /** String level equivalent for debug logging statements. */
    public static final String DEBUG_STRING = "DEBUG"; //$NON-NLS-1$
    /** String level equivalent for info logging statements. */
    public static final String INFO_STRING = "INFO"; //$NON-NLS-1$
    /** String level equivalent for warning logging statements. */
    public static final String WARN_STRING = "WARN"; //$NON-NLS-1$
    /** String level equivalent for error logging statements. */
    public static final String ERROR_STRING = "ERROR"; //$NON-NLS-1$
    /** String level equivalent for fatal logging statements. */
    public static final String FATAL_STRING = "FATAL"; //$NON-NLS-1$
    /** String level equivalent for no logging statements. */
    public static final String OFF_STRING = "OFF"; //$NON-NLS-1$
    /** LoggerLevel for all logging statements. */
    public static final LoggerLevel ALL = new LoggerLevel( ALL_INT, ALL_STRING );
    /** LoggerLevel for debug logging statements. */
    public static final LoggerLevel DEBUG = new LoggerLevel( DEBUG_INT,
            DEBUG_STRING );
    /** LoggerLevel for info logging statements. */
    public static final LoggerLevel INFO = new LoggerLevel( INFO_INT,
            INFO_STRING );
    /** LoggerLevel for warning logging statements. */
    public static final LoggerLevel WARN = new LoggerLevel( WARN_INT,
            WARN_STRING );
    /** LoggerLevel for error logging statements. */
    public static final LoggerLevel ERROR = new LoggerLevel( ERROR_INT,
            ERROR_STRING );
    /** LoggerLevel for fatal logging statements. */
    public static final LoggerLevel FATAL = new LoggerLevel( FATAL_INT,
            FATAL_STRING );
    /** LoggerLevel for no logging statements. */
    public static final LoggerLevel OFF = new LoggerLevel( OFF_INT, OFF_STRING );
    /** Integer version of this logger level. */
    private int fLevelInt;
    /** String version of this logger level. */
    private String fString;

    /**
     * Protected constructor, disallowing instantiation of LoggerLevels other than the
     * ones declared public in this class.
     * 
     * @param levelInt int value of this level
     * @param levelString String value of this level
     */
    protected LoggerLevel( final int levelInt, final String levelString )
    {
        // The int is the identity used by compareTo, equals and the log4j mapping. The string is
        // only returned by toString.
        fLevelInt = levelInt;
        fString = levelString;
    }

    /**
     * Determines if the specified object is equivalent to this LoggerLevel
     * element.
     * 
     * @return true if the objects are equivalent, false otherwise.
     */
    public boolean equals( final Object obj )
    {
        // Equality is decided by compareTo, so only the int counts. Two levels with the same int
        // and different names are equal, and any non-LoggerLevel, including null, is never equal.
        return compareTo( obj ) == 0;
    }

    /**
     * Compares the specified object with this LoggerLevel element, returning a
     * positive integer, negative integer or 0 if this element is greater
     * than, less than or equal to the specified object respectively.
     * Objects that are not LoggerLevels compare as 1.
     * 
     * @return a positive integer, negative integer or 0 if this element
     *         is greater than, less than or equal to the specified object.
     */
    public int compareTo( final Object obj )
    {
        if ( obj instanceof LoggerLevel )
        {
            // Order follows the int, so more verbose levels compare greater. DEBUG (5) is greater
            // than WARN (3), and OFF (0) is the least.
            return new Integer( fLevelInt ).compareTo( new Integer(
                    ( (LoggerLevel) obj ).fLevelInt ) );
        }
        // Any other object, null included, compares as greater-than rather than throwing.
        return 1;
    }

    /**
     * Gets a String representation of this object. The string representation is
     * the level name.
     * 
     * @return the String representation of this object.
     */
    public String toString()
    {
        // Returns the level name, e.g. "WARN".
        return fString;
    }

    /**
     * Gets the integer value of this level.
     * 
     * @return the int value of this level.
     */
    public int toInt()
    {
        // Log4JLogger maps this value onto a log4j Level. Only 0 through 6 have their own mapping.
        return fLevelInt;
    }
}
