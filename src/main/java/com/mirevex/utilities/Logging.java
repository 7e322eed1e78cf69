package com.mirevex.utilities;

/// <summary>
/// The Logging class provides a Singleton wrapper for ILogger objects. It allows
/// controlling user applications to set the logging object being used in a 
/// single instance and to have easy access to the logging opperation methods
/// elsewhere in the library for monitoring program performance.
/// </summary>
public class Logging implements ILogger 
{
	/**
	 * Defaults to standard output; setLog(null) silences logging, since every method checks for
	 * null.
	 */
	ILogger _log = new StandardOutputLogger();
	private static Logging _instance = null;	
	
	// private constructors
	private Logging() {}
	
	
	// public
	public static Logging getInstance()
	{
		// Created on first use; later calls return the same instance.
		if (_instance == null)
			_instance = new Logging();

		return _instance;
	}
	
	
	public ILogger log()
	{
		return _log;
	}
	
	public void setLog(ILogger value)
	{
		_log = value;
	}
	

	public void debug(String message)
	{
		if (_log != null)
			_log.debug(message);
	}
	
	
	public void warn(String message)
	{
		if (_log != null)
			_log.warn(message);
	}
	
	
	public void error(String message)
	{
		if (_log != null)
			_log.error(message);
	}
	
	public void info(String message)
	{
		if (_log != null)
			_log.info(message);
	}
	
	public void trace(String message)
	{
		if (_log != null)
			_log.trace(message);
	}

}
