/*
 * Holds a device name and address and formats them for display.
 */
package com.mirevex.core;

public class BluetoothDevice {

    public String Address;
	public String Name;

	public BluetoothDevice() {
    }

    public String toString() {
        String result = "";
        if (this.Name != null) {
            result += this.Name;
        }
        if (this.Address != null) {
            result += " - " + this.Address;
        }

        // Only reached when Address is null and Name is null or empty.
        if (result.equals("")) {
            result = "No data";
        }
        return result;
    }

}
