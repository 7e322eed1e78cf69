/*
 * Implements ILogger by routing all five levels through one private write method, which prints one
 * line per message to System.out with a fixed prefix and the level name.
 */
package com.mirevex.utilities;

/**
 * The default logger: writes each message to standard output, prefixed with its level.
 */
public class StandardOutputLogger implements ILogger {

    @Override
    public void debug(String message) {
        write("DEBUG", message);
    }

    @Override
    public void warn(String message) {
        write("WARN", message);
    }

    @Override
    public void error(String message) {
        write("ERROR", message);
    }

    @Override
    public void info(String message) {
        write("INFO", message);
    }

    @Override
    public void trace(String message) {
        write("TRACE", message);
    }

    /**
     * For example, write("WARN", "x") prints "MireVex WARN: x".
     */
    private void write(String level, String message) {
        System.out.println("MireVex " + level + ": " + message);
    }
}
