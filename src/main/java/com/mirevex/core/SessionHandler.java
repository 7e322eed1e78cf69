/*
 * Implements each ISessionHandler callback as a no-op, so a subclass overrides only the events it
 * needs; MireVexSession calls these from its lifecycle hooks.
 */
package com.mirevex.core;

public class SessionHandler implements ISessionHandler {

	@Override
	public void onSessionOpening(MireVexSession session) {
	}

	@Override
	public void onSessionOpened(MireVexSession session) {
	}

	@Override
	public void onSessionOpenFailed(MireVexSession session) {
		
	}

	@Override
	public void onSessionClosing(MireVexSession session) {
		
	}

	@Override
	public void onSessionClosed(MireVexSession session) {
		
	}

	@Override
	public void onSessionCloseFailed(MireVexSession session) {
		
	}

}
