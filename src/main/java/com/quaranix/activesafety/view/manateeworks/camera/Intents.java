package com.quaranix.activesafety.view.manateeworks.camera;

/**
 * Holds only constant keys for a scan intent and is never instantiated.
 */
public final class Intents {

	private Intents() {
	}

	public static final class Scan {

		/**
		 * Send this intent to open the Barcodes app in scanning mode, find a barcode, and return the
		 * results.
		 */
		public static final String ACTION = "com.manateeworks.mobiscan39.SCAN";

		/**
		 * Extra names used alongside ACTION.
		 */
		public static final String MODE = "SCAN_MODE";

		public static final String RESULT = "SCAN_RESULT";

		public static final String RESULT_FORMAT = "SCAN_RESULT_FORMAT";

		private Scan() {
		}
	}
}
