package com.mirevex.collections;

import com.mirevex.commands.MireVexCommand;
import com.mirevex.core.IResponseHandler;
import com.mirevex.properties.PropertyFactory;
import com.mirevex.responses.MireVexResponse;

/**
 * The registered IResponseHandler objects; each method tells every handler in the order they
 * were added.
 */
public class ResponseHandlerCollection extends ObjectCollection {

    private static final long serialVersionUID = 1L;

    public ResponseHandlerCollection() {
    }

    public void commandSent(MireVexCommand command) {
        for (int i = 0; i < count(); i++) {
            handlerAt(i).commandSent(command);
        }
    }

    /**
     * Generic hook for a response that answers no command, such as a button press.
     */
    public void AsynchronousResponseReceived(MireVexResponse response) {
        for (int i = 0; i < count(); i++) {
            handlerAt(i).responseReceived(null, response);
        }
    }

    /**
     * Lets the response call its own typed callback on each handler.
     */
    public void NotifyAsynchronousResponse(MireVexResponse response) {
        if (response == null) {
            return;
        }
        for (int i = 0; i < count(); i++) {
            response.notifyResponse(handlerAt(i));
        }
    }

    /**
     * Generic hook for a reply matched to the command, which already holds the reply.
     */
    public void SynchronousResponseReceived(MireVexCommand command) {
        for (int i = 0; i < count(); i++) {
            handlerAt(i).responseReceived(command, command.response());
        }
    }

    /**
     * Lets the command call its typed Response or Failed callback on each handler.
     */
    public void NotifySynchronousResponse(MireVexCommand command, PropertyFactory factory) {
        for (int i = 0; i < count(); i++) {
            command.notifyResponse(handlerAt(i), factory);
        }
    }

    private IResponseHandler handlerAt(int index) {
        return (IResponseHandler) objectAtIndex(index);
    }
}
