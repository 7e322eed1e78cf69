/*
 * Abstract base for a device connection: it holds a device reference, two handler lists and one
 * background receive thread. The base versions of search, open, close, read and write report
 * nothing (false, null or 0), and a subclass with a real transport overrides them. The protected
 * on* hooks pass each lifecycle event to every registered ISessionHandler in index order. onOpened
 * starts the receive thread, while onClosing and onClosed stop it. Data given to onDataReceived
 * goes to each IDataHandler.
 */
package com.mirevex.core;

import com.mirevex.collections.ObjectCollection;
import com.mirevex.utilities.Logging;
import com.mirevex.utilities.ReadResult;

public abstract class MireVexSession {

	/**
	 * Data handlers get each onDataReceived call, and session handlers get the lifecycle
	 * callbacks; both lists are exposed directly by the accessors below.
	 */
	ObjectCollection _dataHandlers = new ObjectCollection();
	ObjectCollection _sessionHandlers = new ObjectCollection();
	
	public ObjectCollection dataHandlers() {
		return _dataHandlers;
	}

	public ObjectCollection sessionHandlers() {
		return _sessionHandlers;
	}

	public boolean addDataHandler(IDataHandler dataHandler) {
		return _dataHandlers.addObject(dataHandler);
	}

	public int addDataHandlers(ObjectCollection dataHandlers) {
		return _dataHandlers.addObjects(dataHandlers);
	}

	public boolean removeDataHandler(IDataHandler dataHandler) {
		return _dataHandlers.removeObject(dataHandler);
	}

	public int removeAllDataHandlers() {
		return _dataHandlers.removeAllObjects();
	}

	public boolean addSessionHandler(ISessionHandler sessionHandler) {
		return _sessionHandlers.addObject(sessionHandler);
	}

	public int addSessionHandlers(ObjectCollection sessionHandlers) {
		return _sessionHandlers.addObjects(sessionHandlers);
	}

	public boolean removeSessionHandler(ISessionHandler sessionHandler) {
		return _sessionHandlers.removeObject(sessionHandler);
	}

	public int removeAllSessionHandlers() {
		return _sessionHandlers.removeAllObjects();
	}

	private BluetoothDevice _device;
	
	public BluetoothDevice device() {
		return _device;
	}
	
	/**
	 * Always returns true: it only stores the reference, and neither checks nor opens the device.
	 */
	public boolean setDevice(BluetoothDevice device) {
		_device = device;
		return true;
	}

	public boolean isSearching() { return false; }
	
	public boolean startDeviceSearch() { return false; }

	protected void onSearchComplete() { }
	
	protected void onSearchFailed() { }

	protected void onSearchCancelled() { }

	public boolean stopDeviceSearch() { return false; }

	public BluetoothDevice[] getDevices() { return null; }
	
	public boolean isOpen() {
		return false;
	}
	
	
	protected void onOpening() {
		// The count is read once before the loop, so handlers added while it runs are not called
		// in this pass.
		for (int index = 0, count = _sessionHandlers.count(); index < count; index++) {
			ISessionHandler sessionHandler = (ISessionHandler) _sessionHandlers.objectAtIndex(index);
			sessionHandler.onSessionOpening(this);
		}
	}

	protected void onClosing() {
		// Receiving stops before any handler hears of the close, so no reads are started while
		// handlers tear down.
		stopRx();
		for (int index = 0, count = _sessionHandlers.count(); index < count; index++) {
			ISessionHandler sessionHandler = (ISessionHandler) _sessionHandlers.objectAtIndex(index);
			sessionHandler.onSessionClosing(this);
		}
	}

	protected void onOpened() {
		// The receive thread is already polling when handlers are told the session is open; if a
		// thread already exists, startRx does nothing.
		startRx();
		for (int index = 0, count = _sessionHandlers.count(); index < count; index++) {
			ISessionHandler sessionHandler = (ISessionHandler) _sessionHandlers.objectAtIndex(index);
			sessionHandler.onSessionOpened(this);
		}
	}

	protected void onOpenFailed() {
		for (int index = 0, count = _sessionHandlers.count(); index < count; index++) {
			ISessionHandler sessionHandler = (ISessionHandler) _sessionHandlers.objectAtIndex(index);
			sessionHandler.onSessionOpenFailed(this);
		}
	}

	protected void onCloseFailed() {
		for (int index = 0, count = _sessionHandlers.count(); index < count; index++) {
			ISessionHandler sessionHandler = (ISessionHandler) _sessionHandlers.objectAtIndex(index);
			sessionHandler.onSessionCloseFailed(this);
		}
	}

	protected void onClosed() {
		// Calling stopRx again after onClosing is harmless, because stopRx does nothing once the
		// field is null.
		stopRx();
		for (int index = 0, count = _sessionHandlers.count(); index < count; index++) {
			ISessionHandler sessionHandler = (ISessionHandler) _sessionHandlers.objectAtIndex(index);
			sessionHandler.onSessionClosed(this);
		}
	}

	protected void onDataReceived(short[] data, int count) {
		// Unlike the lifecycle loops, this one re-reads the count on every pass.
		for (int i = 0; i < _dataHandlers.count(); i++) {
			IDataHandler handler = (IDataHandler)_dataHandlers.objectAtIndex(i);
			handler.onDataReceived(data, count);
		}
	}
	
	public boolean open(BluetoothDevice device) {
		return false;
	}
	
	public boolean close() {
		return false;
	}
	
	/**
	 * The RX thread calls this in a loop and discards its return value.
	 */
	protected ReadResult read() {
		return null;
	}
	
	public int write(short[] data) {
		return 0;
	}
	
	protected int bytesAvailable() {
		return 0;
	}
	
	// Background thread that keeps polling the session for incoming data.
	class RX extends Thread {
		MireVexSession _session;
		public RX(MireVexSession session) {
			_session = session;
		}
		
		/**
		 * Volatile, so that stopRx clearing it on another thread is seen by the polling loop.
		 */
		public volatile boolean Running = false;
		
		@Override
		public void start() {
			// The flag is set before the thread starts, so run's loop does not find it false and
			// exit at once.
			Running = true;
			super.start();
		}

		@Override
		public void run() {
			if (_session == null) { return; }
			
			Logging.getInstance().trace("RX Started");
			while (Running) {
				_session.read();
				// Sleeps 1 ms between reads. An interrupt is only printed; the loop ends only when
				// Running is false.
				try { Thread.sleep(1); } catch (InterruptedException e) { e.printStackTrace(); }
			}
			Logging.getInstance().trace("RX Complete");
		}
		
	}

	/**
	 * Holds at most one RX thread, so startRx never runs two polling loops at once.
	 */
	private RX _RX;
	
	private boolean startRx() {
		if (_RX == null) { 
			_RX = new RX(this);
			_RX.start();
			return true;
		}
		return false;
	}
	private void stopRx() {
		if (_RX != null) {
			// stopRx does not wait for the thread, so a read() already in progress may still
			// finish. Clearing the field lets a later onOpened start a fresh thread.
			_RX.Running = false;
			_RX = null;
		}
	}

}
