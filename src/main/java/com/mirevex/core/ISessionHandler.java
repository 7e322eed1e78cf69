package com.mirevex.core;

/**
 * Told by a MireVexSession of each step of opening and closing it.
 */
public interface ISessionHandler {

    void onSessionOpening(MireVexSession session);

    void onSessionOpened(MireVexSession session);

    void onSessionOpenFailed(MireVexSession session);

    void onSessionClosing(MireVexSession session);

    void onSessionClosed(MireVexSession session);

    void onSessionCloseFailed(MireVexSession session);
}
