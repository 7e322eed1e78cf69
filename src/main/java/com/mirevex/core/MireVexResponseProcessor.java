package com.mirevex.core;

import com.mirevex.collections.ResponseHandlerCollection;
import com.mirevex.commands.MireVexCommand;
import com.mirevex.properties.PropertyFactory;
import com.mirevex.responses.MireVexResponse;
import com.mirevex.responses.ResponseFactory;
import com.mirevex.utilities.CByteArray;
import com.mirevex.utilities.CommandQueue;
import com.mirevex.utilities.Logging;
import com.mirevex.utilities.PacketQueue;

/*
*  Class for processing bytes received from an MireVex interface.
 */
public class MireVexResponseProcessor implements IDataHandler
{
    int _synchronousResponsesReceived; 
    int _asynchronousResponsesReceived; 
    /**
     * Set by a 0x70 marker packet and cleared after the next non-marker packet, so it applies to
     * one packet only.
     */
    boolean _nextPacketAsync;
    CommandQueue _queue;
    ResponseFactory _responseFactory;
    PropertyFactory _propertyFactory;
    ResponseHandlerCollection _handlers;
    PacketQueue _receiveBuffer;

    /*
    *  Constructor
    */
    public MireVexResponseProcessor(CommandQueue q, PacketQueue rb, ResponseFactory rf, PropertyFactory pf)
    {
            _queue = q;
            _receiveBuffer = rb;
            _responseFactory = rf;
            _propertyFactory=pf;
            _handlers = new ResponseHandlerCollection();
            _nextPacketAsync=false;
    }


    // Implement the IDataHandler interface.
    // Copies the 'len' number of data bytes received from outside.
    @Override
    public void onDataReceived(short data[], int len)
    {
        // Empty or null input returns before anything is logged or buffered.
        if (len <= 0)
            return;

        ///-- return if there is no data.
        if (data == null)			
                return ;

        Logging log = Logging.getInstance();
        String str = new CByteArray(data,len).toString();
        log.trace("Received "+new Integer(len).toString()+" bytes: "+str);
        ///-- copy all the bytes into internal byte buffer.
        _receiveBuffer.append(data,len);

        MireVexPacket response;

        // Loops until popNextPacket returns null.
        do 
        {
            ///-- retrieve next packet in receive buffer.
            response = _receiveBuffer.popNextPacket();
            
            if (response != null) 
            {
                /// Send the response packet to handlers
                for (int i=0; i<_handlers.count(); i++)
                {
                	// Every popped packet, including 0x70 markers, reaches packetReceived on each
                	// registered handler before any other handling.
                	IResponseHandler h=(IResponseHandler)_handlers.objectAtIndex(i);
                    h.packetReceived(response);
                }
                
                String responseStr=response.toString();
                log.trace("Processed response: "+responseStr);

                //// Take action based on packet command and queue status
                /// Asynchronous packet response ?
                if (response.isAsyncPacket())
                {
                	///-- set flag that next packet received is an asynchronous
                	///   response
                    _nextPacketAsync=true;
                }
                /// Synchronous packet response (ACK/NAK/etc.)
                else
                {
                    // Header 255 is handled as asynchronous even without a preceding marker.
                    boolean asyncPacket = _nextPacketAsync ||(response.header()==255);

                    MireVexResponse packet= _responseFactory.getResponse(response, asyncPacket);
                    
                    /// Asynchronous response possibility
                    if (asyncPacket)
                    {
                        ++_asynchronousResponsesReceived;
                        ///-- inform all registered handlers of async response
                        _handlers.AsynchronousResponseReceived(packet);
                        _handlers.NotifyAsynchronousResponse(packet);
                    }
                    /// Synchronous response possibility (the case more often)
                    else
                    {
                        ++_synchronousResponsesReceived;
                        // A synchronous reply with no matching queued command is counted and then
                        // dropped.
                        MireVexCommand syncCommand = _queue.GetCommand(packet);
                    
                        if (syncCommand != null)
                        {
                            syncCommand.setResponse(packet);
                            _handlers.SynchronousResponseReceived(syncCommand);
                            _handlers.NotifySynchronousResponse(syncCommand, _propertyFactory);
                            IResponseHandler oldHandler = syncCommand.handler();

                            // The command's own handler is notified only if it is not already
                            // registered, so it is not told twice.
                            if ((oldHandler != null) && !_handlers.hasObject(oldHandler))
                            {
                                oldHandler.packetReceived(response);
                                oldHandler.responseReceived(syncCommand, packet);
                                syncCommand.notifyResponse(oldHandler,_propertyFactory);
                            }
                            /// cleanup synchronous command
                            _queue.removeObject(syncCommand);
                        }
                    }
                    // Cleared after any non-marker packet, whether or not it matched a command.
                    _nextPacketAsync=false;
                }
            }
            else
                break;
        }
        while (true);

        /// If no more packets left in receive buffer,  nothing to process...
        int count = _receiveBuffer.count();
        // Any bytes left over form an incomplete or bad packet. The checks below decide whether to
        // wait or to recover.
        if (count == 0) return;
        	
        PeekResult result = new PeekResult();
        boolean peekFailed = false;
        
        ///-- Retrieve next byte from receive buffer which contains
        ///-- command code.
        if (_receiveBuffer.peek(0, result))
        {
            // An unknown first byte cannot start a packet, so the buffer is recovered.
            short cmd = (short)result.result;

            /// Is valid command code?
            if (!_responseFactory.hasResponse(cmd))
            {
                log.error("Invalid command header "+new Integer(cmd).toString());
                peekFailed = true;
            }
            /// Need at least 4 bytes received to validate the packet size
            else if (count >= 4)
            {
                short byte1 = 0, byte2 = 0;

                /// Validate next two bytes in packet :  new packet size
                if (!_receiveBuffer.peek(1, result))
                    peekFailed = true;
                else
                    byte1 = (short)result.result;
                if (!_receiveBuffer.peek(2, result))
                    peekFailed = true;
                else
                    byte2 = (short)result.result;

                if (!peekFailed)
                {
                    // Bytes 1-2 hold the payload size with the high byte first. 0x00, 0x02 means a
                    // 2-byte payload and a 6-byte packet.
                    int expectedPacketSize = MireVexPacket.makeWord(byte1,byte2);
                    
                    // A payload size of 256 or more is rejected.
                    if (expectedPacketSize >= MireVexPacket.MAX_PACKET_SIZE)
                    {
                        peekFailed = true;
                    }
                    /// Does the receive buffer contain the whole packet ?
                    else if (count < expectedPacketSize + MireVexPacket.MIN_PACKET_SIZE)
                    {
                        /// Do nothing : waiting till receive buffer contains more bytes        
                    }
                    /// Validate receive packet checksum
                    else
                    {
                        // The checksum byte sits at payload size + 3, the last byte of the packet.
                        // A payload of 2 puts it at index 5, summed over the bytes before it.
                        short checksum = _receiveBuffer.computeChecksum(0, expectedPacketSize + 3);

                        if (!_receiveBuffer.peek(expectedPacketSize + 3, result))
                        {
                            peekFailed = true;
                        }
                        else if ((short)result.result != checksum)
                        {
                            peekFailed = true;
                        }
                    }
                }
            }
        }
    
        /// Something isn't right:  let the receive buffer recover.
        if (peekFailed)
        {
            // Reached for an unknown header, an oversized length, a failed peek or a checksum
            // mismatch. A whole packet with a matching checksum is left in place.
            _receiveBuffer.recover();
        }
    }

    ///-- methods to add/remove handlers

    /*
    * Adds a handler object for receiving notifications about
    * responses received from an MireVex interface.
    */	
    public boolean addHandler(IResponseHandler handler)
    {
            return _handlers.addObject(handler);
    }

    /*
    // Removes the specified handler object from the collection
    // of classes notified of associated response objects.
     */
    public boolean removeHandler(IResponseHandler handler)
    {
        return _handlers.removeObject(handler);
    }
}
