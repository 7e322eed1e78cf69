package com.mirevex.utilities;

/**
 * A log sink for the SDK; Logging hands every message to the one set on it.
 */
public interface ILogger {

    void debug(String message);

    void warn(String message);

    void error(String message);

    void info(String message);

    void trace(String message);
}
