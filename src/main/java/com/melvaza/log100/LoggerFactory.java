package com.melvaza.log100;

import com.melvaza.log100.impl.Log4JLogger;
import com.melvaza.log100.impl.Log4JLoggerUtils;

import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

/**
 * Log100 Factory class, this static class delivers log utility and Logger
 * objects.
 */
public class LoggerFactory
{
    /** Logger instance storage. */
    private static HashMap fLoggers = new HashMap();
    /**
     * User provided configuration URLs, sorted by priority in ascending order.
     */
    private static TreeMap fRegistered = new TreeMap();
    /** Instance of Log100 Util library. */
    private static LoggerUtils fLoggerUtils = new Log4JLoggerUtils();
    /** Success code signifying success of configuration registation. */
    public static final int REGISTER_SUCCESS = 0;
    /**
     * Failure code signifying that the read order specified when registering a
     * configuration URL is already taken.
     */
    public static final int REGISTER_FAIL_READORDER_EXISTS = 1;
    /**
     * Failure code signifying that the configuration URL specified when trying
     * to register is already registered.
     */
    public static final int REGISTER_FAIL_CONFIGFILE_EXISTS = 2;
    
    /**
     * Runs once, when the class is first used. Class.forName also initializes the named class, so
     * its static initializer runs before the defaults are applied below. The class is loaded only
     * when log100.iwlogs is unset or empty, and its absence is ignored.
     */
    static
    {
        //
        //  If log100.iwlogs has not been set, try to load the server utilities
        //  logger initializer before configuring.
        //  
        String iwlogsDir = System.getProperty ("log100.iwlogs"); //$NON-NLS-1$
        if (iwlogsDir==null || "".equals(iwlogsDir)) //$NON-NLS-1$
        {
            try
            {
                Class.forName ("com.melvaza.serverutils100.InitLoggerFactory"/* Not localized */); //$NON-NLS-1$
            }
            catch (ClassNotFoundException ignore)
            {
            }
        }

        // fLoggers, fRegistered and fLoggerUtils are declared above this block, so they are
        // already initialized when reset() runs here.
        reset();
    }

    /** Class constructor, made private so that the factory cannot be instantiated. */
    private LoggerFactory()
    {
    }

    /**
     * Gets an array containing the names of loggers created with this factory.
     * 
     * @return an array containing the names of the currently created loggers.
     */
    public static String[] getLoggerNames()
    {
        // The keys are copied under the lock, so the caller gets a snapshot that later getLogger
        // calls do not change.
        synchronized (fLoggers)
        {
            Set keys = fLoggers.keySet();
            return (String[]) keys.toArray(new String[keys.size()]);
        }
    }

    /**
     * Gets the logger with the specified name.  Returns null if the logger does not exist.
     * 
     * @param logName name of the logger to retrieve.
     * @return the specified logger or null if the logger does not exist.
     */
    public static Logger getExistingLogger(final String logName)
    {
        synchronized (fLoggers)
        {
            return (Logger) fLoggers.get(logName);
        }
    }

    /**
     * Gets a logger object for use with the given name.
     * 
     * @param logName name of the logger to retrieve.
     * @return the specified logger.
     */
    public static Logger getLogger(final String logName)
    {
        // Check and insert happen under one lock, so concurrent first requests for a name get the
        // same Log4JLogger instance.
        synchronized (fLoggers)
        {
            if (!fLoggers.containsKey(logName))
            {
                // use log4JLogger factory
                fLoggers.put(logName, new Log4JLogger(logName));
            }
            return (Logger) fLoggers.get(logName);
        }
    }

    /**
     * Gets the Log100 utility library when Log100 common util functionality
     * is needed.
     * 
     * @return the Log100 utility library.
     */
    public static LoggerUtils getUtils()
    {
        return fLoggerUtils;
    }

    /**
     * Resets the Log100 configuration to the default (defaultConfig.xml) and
     * then applies the registered configuration files in read order.
     */
    public static void reset()
    {
        Log4JLogger.resetConfiguration();
        // The dotted name is tried first and the path form below only if it is not found.
        URL defaultConfig = Log4JLogger.class.getClassLoader().getResource("com.melvaza.log100.defaultConfig.xml");
		
		// fall back to the resource path form of the name
		if (defaultConfig == null)
		{			
            defaultConfig = Log4JLogger.class.getClassLoader().getResource("com/melvaza/log100/defaultConfig.xml");
		}

        // With no default config on the class path, reset fails. When that happens here in the
        // static initializer, the first use of the class throws ExceptionInInitializerError.
        if (defaultConfig == null)
        {
            throw new NullPointerException();
        }

        // The default is applied first so that registered files, applied after it, override its
        // settings.
        Log4JLogger.configureLoggers(defaultConfig);

        // TreeMap values iterate in ascending key order. Read orders 5, -1 and 10 are applied as
        // -1, 5, 10, so file 10 wins any conflict. Registration blocks while this loop holds the
        // lock.
        synchronized (fRegistered)
        {
            Iterator iter = fRegistered.values().iterator();
            while (iter.hasNext())
            {
                Log4JLogger.configureLoggers((URL) iter.next());
            }
        }
    }

    /**
     * Register the given configFile with the given priority. Files with higher
     * priorities are read last and will take precendence in the case that
     * configurations between files conflict.
     * 
     * @param configFile
     *            URL pointing to the config file.
     * @param readOrder
     *            int priority of the configFile.
     * @return int [REGISTER_SUCCESS, REGISTER_FAIL_READORDER_EXISTS,
     *         REGISTER_FAIL_CONFIGFILE_EXISTS]
     * @throws NullPointerException
     *             if configFile is null.
     */
    public static int registerConfigFile(final URL configFile,
            final int readOrder)
    {
        if (configFile == null)
        {
            throw new NullPointerException("configFile is null");//$NON-NLS-1$
        }

        Integer key = new Integer(readOrder);

        synchronized (fRegistered)
        {
            // Read order is checked before the URL, so a call that duplicates both returns
            // REGISTER_FAIL_READORDER_EXISTS.
            if (fRegistered.containsKey(key))
            {
                return REGISTER_FAIL_READORDER_EXISTS;
            }

            if (fRegistered.containsValue(configFile))
            {
                return REGISTER_FAIL_CONFIGFILE_EXISTS;
            }

            // The lock is released before reset(), which takes it again to read the map.
            fRegistered.put(key, configFile);
        }

        // reset to make load new config files
        reset();
        // Success is reported only after the reconfiguration; an exception from reset() propagates
        // instead.
        return REGISTER_SUCCESS;
    }

    /**
     * Unregisters the given configuration file and reloads the remaining files
     * in the order previously specified.
     * 
     * @param configFile URL pointing to the config file to be unregistered.
     * @throws NullPointerException if configFile is null.
     */
    public static void unregisterConfigFile(final URL configFile)
    {
        if (configFile == null)
        {
            throw new NullPointerException();
        }

        synchronized (fRegistered)
        {
            // The map is keyed by read order, so the URL has to be found by a linear scan.
            // Registration rejects duplicate URLs, so at most one entry matches. An unknown URL
            // removes nothing, but reset() still runs.
            Iterator iter = fRegistered.values().iterator();
            while (iter.hasNext())
            {
                if (configFile.equals(iter.next()))
                {
                    iter.remove();
                    break;
                }
            }
        }

        // reset to make load new config files
        reset();
    }
}
