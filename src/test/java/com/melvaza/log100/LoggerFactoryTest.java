/*
 * Exercises the loggers from LoggerFactory through the console output that ConsoleOutputTestCase
 * captures. The tests check the line format "LEVEL name [context] message", level filtering and
 * inheritance, the long-debug-message warning, per-name caching, registered configuration files
 * and the context stack. Each test starts from a reset default configuration whose level is INFO,
 * so debug output stays hidden unless a level is raised.
 */
package com.melvaza.log100;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melvaza.log100.impl.Log4JLogger;

import java.net.URL;
import java.util.Arrays;

import org.junit.Test;

/**
 * Tests of the loggers handed out by the LoggerFactory, as a caller uses them.
 */
public class LoggerFactoryTest extends ConsoleOutputTestCase
{
    /** Levels in ascending order. */
    private static final LoggerLevel[] LEVELS = {LoggerLevel.OFF, LoggerLevel.FATAL,
        LoggerLevel.ERROR, LoggerLevel.WARN, LoggerLevel.INFO, LoggerLevel.DEBUG, LoggerLevel.ALL};

    /**
     * Level names are padded to five characters, hence the two spaces after INFO and WARN; the
     * empty brackets are the empty context.
     */
    @Test
    public void logsEachLevelToTheConsoleButDebug()
    {
        Logger logger = LoggerFactory.getLogger("console");
        Exception boom = new Exception("boom");
        logger.debug("d1");
        logger.debug("d2", boom);
        logger.info("i1");
        logger.info("i2", boom);
        logger.warn("w1");
        logger.warn("w2", boom);
        logger.error("e1");
        logger.error("e2", boom);
        logger.fatal("f1");
        logger.fatal("f2", boom);
        String out = takeOutput();
        assertFalse(out, out.contains("d1") || out.contains("d2"));
        String[] expected = {"INFO  console [] i1", "INFO  console [] i2", "WARN  console [] w1",
            "WARN  console [] w2", "ERROR console [] e1", "ERROR console [] e2", "FATAL console [] f1",
            "FATAL console [] f2"};
        for (int i = 0; i < expected.length; i++)
        {
            assertTrue(out, out.contains(expected[i]));
        }
        // Splitting with limit -1 keeps a trailing empty piece, so pieces minus one counts every
        // occurrence: the four exception-bearing calls above DEBUG print the stack trace, and d2
        // prints nothing.
        assertEquals(out, 4, out.split("java.lang.Exception: boom", -1).length - 1);
    }

    @Test
    public void logsAtLevelChosenAtRunTime()
    {
        Logger logger = LoggerFactory.getLogger("runtime");
        logger.log(LoggerLevel.WARN, "chosen");
        logger.log(LoggerLevel.FATAL, "chosen too", new Exception("cause"));
        logger.log(LoggerLevel.DEBUG, "hidden");
        String out = takeOutput();
        assertTrue(out, out.contains("WARN  runtime [] chosen"));
        assertTrue(out, out.contains("FATAL runtime [] chosen too"));
        assertTrue(out, out.contains("java.lang.Exception: cause"));
        assertFalse(out, out.contains("hidden"));
    }

    @Test
    public void setsAndInheritsLevels()
    {
        for (int i = 1; i < LEVELS.length; i++)
        {
            // LEVELS must ascend by compareTo, with OFF lowest and ALL highest.
            assertTrue(LEVELS[i - 1].compareTo(LEVELS[i]) < 0);
        }
        Logger parent = LoggerFactory.getLogger("parent");
        Logger child = LoggerFactory.getLogger("parent.child");
        // The child has no level of its own, so it reports the default INFO inherited through its
        // parent.
        assertEquals(LoggerLevel.INFO, child.getLoggerLevel());
        assertFalse(child.isDebugEnabled());
        for (int i = 0; i < LEVELS.length; i++)
        {
            parent.setLoggerLevel(LEVELS[i]);
            assertEquals(LEVELS[i], parent.getLoggerLevel());
            // The child follows each new parent level because it never got one of its own.
            assertEquals(LEVELS[i], child.getLoggerLevel());
        }
        // The loop ends with the parent at ALL, which enables debug for the child.
        assertTrue(child.isDebugEnabled());
    }

    @Test
    public void assertLogLogsOnlyWhenFalse()
    {
        Logger logger = LoggerFactory.getLogger("assertion");
        logger.assertLog(true, "held");
        logger.assertLog(false, "broken");
        String out = takeOutput();
        assertFalse(out, out.contains("held"));
        assertTrue(out, out.contains("ERROR assertion [] broken"));
    }

    /**
     * A debug message longer than STRING_LENGTH_LIMIT_TO_WARN, logged while debug is off, is
     * replaced by one WARN line carrying LONG_DEBUG_STRING_WARNING and an exception stack trace; a
     * message of exactly the limit stays silent.
     */
    @Test
    public void warnsOfLongDebugMessagesWhileDebugIsOff()
    {
        Logger logger = LoggerFactory.getLogger("verbose");
        char[] chars = new char[Log4JLogger.STRING_LENGTH_LIMIT_TO_WARN];
        Arrays.fill(chars, 'x');
        String limit = new String(chars);
        String warning = "WARN  verbose [] " + Log4JLogger.LONG_DEBUG_STRING_WARNING;

        logger.debug(limit);
        assertEquals("", takeOutput());
        logger.debug(limit + "x");
        String out = takeOutput();
        assertTrue(out, out.indexOf(warning) >= 0);
        // Equal first and last positions prove the warning is written once.
        assertEquals(out, out.indexOf(warning), out.lastIndexOf(warning));
        assertTrue(out, out.contains("java.lang.Exception: "));
        assertFalse(out, out.contains(limit));
        logger.debug(limit + "x", new Exception("cause"));
        assertTrue(takeOutput().contains(warning));

        // With debug on, the same message is logged whole and no warning appears.
        logger.setLoggerLevel(LoggerLevel.DEBUG);
        logger.debug(limit + "x");
        out = takeOutput();
        assertTrue(out, out.contains("DEBUG verbose [] " + limit + "x"));
        assertFalse(out, out.contains("WARN"));
    }

    @Test
    public void keepsOneLoggerPerName()
    {
        // Asking for an unknown name here must not create it, as the later name list confirms.
        assertNull(LoggerFactory.getExistingLogger("kept.never"));
        Logger logger = LoggerFactory.getLogger("kept");
        assertSame(logger, LoggerFactory.getLogger("kept"));
        assertSame(logger, LoggerFactory.getExistingLogger("kept"));
        assertTrue(Arrays.asList(LoggerFactory.getLoggerNames()).contains("kept"));
        assertFalse(Arrays.asList(LoggerFactory.getLoggerNames()).contains("kept.never"));
    }

    @Test
    public void appliesRegisteredConfigFilesInReadOrder()
    {
        URL warn = getClass().getResource("warn.xml");
        URL error = getClass().getResource("error.xml");
        Logger logger = LoggerFactory.getLogger("cfg");
        try
        {
            LoggerFactory.registerConfigFile(null, 7);
            fail("null accepted");
        }
        catch (NullPointerException expected)
        {
        }
        try
        {
            assertEquals(LoggerFactory.REGISTER_SUCCESS, LoggerFactory.registerConfigFile(error, 2));
            assertEquals(LoggerFactory.REGISTER_SUCCESS, LoggerFactory.registerConfigFile(warn, 1));
            // A read order already taken is refused before the file itself is checked, and the
            // same URL under a new order is refused as an existing file.
            assertEquals(LoggerFactory.REGISTER_FAIL_READORDER_EXISTS, LoggerFactory.registerConfigFile(warn, 2));
            assertEquals(LoggerFactory.REGISTER_FAIL_CONFIGFILE_EXISTS, LoggerFactory.registerConfigFile(warn, 3));
            // With both files registered the logger reads ERROR, with only warn.xml it reads WARN,
            // and with none it reads the default INFO.
            assertEquals(LoggerLevel.ERROR, logger.getLoggerLevel());

            logger.setLoggerLevel(LoggerLevel.DEBUG);
            // reset reapplies the registered files, discarding the DEBUG level set at run time.
            LoggerFactory.reset();
            assertEquals(LoggerLevel.ERROR, logger.getLoggerLevel());

            // Unregistering takes effect at once, leaving warn.xml as the only file applied.
            LoggerFactory.unregisterConfigFile(error);
            assertEquals(LoggerLevel.WARN, logger.getLoggerLevel());
        }
        finally
        {
            // Both are unregistered even when an assertion fails, so later tests start without
            // these files; error.xml may already be gone here.
            LoggerFactory.unregisterConfigFile(error);
            LoggerFactory.unregisterConfigFile(warn);
        }
        assertEquals(LoggerLevel.INFO, logger.getLoggerLevel());
    }

    @Test
    public void showsLoggingContextInEachLine()
    {
        Logger logger = LoggerFactory.getLogger("context");
        LoggerUtils utils = LoggerFactory.getUtils();
        // Context entries stack up: pushes are shown in the brackets separated by a space, pop
        // drops the newest, and removeContextInfo clears them all.
        utils.pushContextInfo("user");
        utils.pushContextInfo("order");
        logger.info("two");
        utils.popContextInfo();
        logger.info("one");
        utils.removeContextInfo();
        logger.info("none");
        String out = takeOutput();
        assertTrue(out, out.contains("INFO  context [user order] two"));
        assertTrue(out, out.contains("INFO  context [user] one"));
        assertTrue(out, out.contains("INFO  context [] none"));
    }
}
