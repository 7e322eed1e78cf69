/*
 * Extends MireVexHfApi with one process-wide instance built on an AndroidSession, and adds
 * Bluetooth device selection. getInstance creates that instance lazily under the class lock. open
 * records the chosen device before opening the session on it. device() returns the recorded
 * device, and the close and handler methods pass straight through to session().
 */
package com.quaranix.activesafety.mirevex;

import android.content.Context;

import com.mirevex.android.AndroidSession;
import com.mirevex.core.BluetoothDevice;
import com.mirevex.core.MireVexHfApi;
import com.mirevex.core.ISessionHandler;

public class MireVexSdk extends MireVexHfApi
{
   private static MireVexSdk _instance = null;
   private BluetoothDevice _device;
   
   private MireVexSdk(Context context) {
      super(new AndroidSession(context));
   }
	 
   /**
    * The Context is used only on the first call; later calls return the existing instance and
    * ignore their argument.
    */
   public static synchronized MireVexSdk getInstance(Context context) {
      if (_instance == null) {
    	  _instance = new MireVexSdk(context);
      }
      return _instance;
   }
      
   public AndroidSession androidSession() {
      return (AndroidSession) session();
   }
   
   public BluetoothDevice[] getPairedDevices() {
	   return androidSession().getDevices();
   }
    
   public boolean open(BluetoothDevice device) {
	   // The device is stored before the open attempt, so device() returns it even when open
	   // returns false.
	   _device = device;
	   return androidSession().open(device);
   }
   
   public boolean close() {
	  return session().close();
   }
   
   public boolean addSessionHandler(ISessionHandler handler) {
       return session().addSessionHandler(handler);
   }
   
   public boolean removeSessionHandler(ISessionHandler handler) {
       return session().removeSessionHandler(handler);
   }
   
   public BluetoothDevice device() {
	   return _device;
   }
}
