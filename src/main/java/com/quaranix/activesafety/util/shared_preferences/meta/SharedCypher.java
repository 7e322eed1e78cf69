/*
 * Abstract base for a pair of string encrypt and decrypt operations, holding a Context and the
 * seed's characters for subclasses to read. A null seed throws NullPointerException in the
 * constructor.
 */
package com.quaranix.activesafety.util.shared_preferences.meta;

import android.content.Context;

public abstract class SharedCypher
{
	protected final static String UTF8 = "utf-8";

	private Context	 context;
	private char[] sekRit;

	public SharedCypher( Context context, String seed )
	{
		this.context = context;
		sekRit       = seed.toCharArray();
	}

	public Context getContext()
	{
		return context;
	}

	/**
	 * Returns the stored array itself, not a copy, so a caller's changes to it are seen here too.
	 */
	public char[] getSekRit()
	{
		return sekRit;
	}

	public abstract String encrypt( String original );
	public abstract String decrypt( String original );
}
