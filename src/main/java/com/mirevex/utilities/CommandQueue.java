package com.mirevex.utilities;

import com.mirevex.collections.ObjectCollection;
import com.mirevex.commands.MireVexCommand;
import com.mirevex.responses.MireVexResponse;

/**
 * A queue for commands.
 * */
public class CommandQueue extends ObjectCollection
{
	private static final long serialVersionUID = 1L;

	/// <summary>
	/// Adds a command to the CommandQueue.
	/// </summary>
	/// <param name="command">The command to add.</param>
	public void push(MireVexCommand command)
	{
		addObject(command);
	}

	
	/// <summary>
	/// Gets the first command from the CommandQueue associated with a response.
	/// </summary>
	/// <param name="pr">The MireVexResponse to find a command for.</param>
	/// <returns>If null, no matching MireVexCommand could be found.</returns>
	public MireVexCommand GetCommand(MireVexResponse pr)
	{
		int i, count;

		if (pr == null)
			return null;

		// Asynchronous responses are never matched to a queued command.
		if (pr.async())
			return null;
		
		count = count();
		if (count == 0)
			return null;
		
		// Scans in the order commands were pushed and returns the first match; the match is left
		// in the queue.
		for (i = 0; i < count; i++)
		{
			MireVexCommand cmd = (MireVexCommand) objectAtIndex(i);
			
			if (cmd.isValidResponse(pr))
				return cmd;
		}
		
		return null;
	}

	
	/// <summary>
	/// The number of commands in the queue.
	/// </summary>
	public int commandCount()
	{
		return count();
	}
}
