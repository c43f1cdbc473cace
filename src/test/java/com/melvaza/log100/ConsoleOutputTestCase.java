package com.melvaza.log100;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;

/**
 * Base class for tests that read the console output of the default
 * configuration: System.out is swapped for a buffer before the configuration
 * is reapplied, and restored afterwards.
 */
public abstract class ConsoleOutputTestCase
{
    /** The console in use before the test. */
    private final PrintStream fOriginalOut = System.out;
    /** What the loggers write during the test. */
    private final ByteArrayOutputStream fOutput = new ByteArrayOutputStream();

    /** Points the default configuration's console appender at the buffer. */
    @Before
    public void captureConsole()
    {
        // The buffer must be in place before reset, since the reapplied console appender writes to
        // whatever System.out is then. Autoflush makes each line reach the buffer at once.
        System.setOut(new PrintStream(fOutput, true));
        LoggerFactory.reset();
    }

    /** Restores the console and the default configuration. */
    @After
    public void restoreConsole()
    {
        System.setOut(fOriginalOut);
        // Clears pushed context so it cannot leak into the next test's lines.
        LoggerFactory.getUtils().removeContextInfo();
        LoggerFactory.reset();
    }

    /**
     * Gets what was logged since the last call and clears it.
     * 
     * @return the console output.
     */
    protected String takeOutput()
    {
        String output = fOutput.toString();
        // Emptying the buffer means each call returns only output logged since the previous call.
        fOutput.reset();
        return output;
    }
}
