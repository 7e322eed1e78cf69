/*
 * Runs a repeated NFC tag read test as a background task and reports each result to one observer.
 * setTag must be called with the discovery intent before execute, because every read uses the
 * stored tag. onPreExecute shows a non-cancelable progress dialog sized to the iteration count.
 * doInBackground then calls getProductDataTag that many times, and onPostExecute dismisses the
 * dialog. Each read classifies the tag from its UID, picks a version reader and reports the TagNfc
 * together with the elapsed milliseconds.
 */
package com.quaranix.activesafety.nfc;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NfcV;
import android.os.AsyncTask;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.TagNfc;
import com.quaranix.activesafety.nfc.ExceptionNFC.ExceptionNFCReadWrite;
import com.quaranix.activesafety.nfc.delegate.INfcNotification;
import com.quaranix.activesafety.nfc.delegate.INfcObservable;
import com.quaranix.activesafety.nfc.delegate.INfcObserver;
import com.quaranix.activesafety.nfc.versions.NfcTaskVersion_1;
import com.quaranix.activesafety.nfc.versions.NfcTaskVersion_2;
import com.quaranix.activesafety.nfc.versions.NfcTaskVersion_2b;

import java.io.IOException;
import java.util.Date;

public class ANfcTagTestManager extends AsyncTask<Void, Integer, Void>
		implements INfcObservable {

	public static final String TAG = ANfcTagTestManager.class.getName();

	private Context _context;
	private INfcObserver _observer;
	private Tag myTag;
	/**
	 * Defaults to a single read; set it before execute, since onPreExecute uses it as the dialog
	 * maximum.
	 */
	private int max_iteration = 1;

	public ANfcTagTestManager(Context context, INfcObserver observer) {
		_context = context;
		_observer = observer;
	}

	public void setTag(Intent intent){
		myTag = intent
				.getParcelableExtra(NfcAdapter.EXTRA_TAG);
	}

	public void setMax_iteration(int max_iteration) {
		this.max_iteration = max_iteration;
	}

	public void getProductDataTag() {

		Date date_start = new Date();
		TagNfc tag = new TagNfc();
		NfcV nfcV = NfcV.get(myTag);

		byte[] tagId = myTag.getId();
		// The ID bytes are reversed before hex conversion, and the type is taken from characters 2
		// to 6 of the resulting string.
		String UID_tag = NfcTaskAbstract
				.getHex(NfcTaskAbstract.invertir(tagId));
		if (UID_tag.substring(2, 4).equals("04")) {
			if (UID_tag.substring(4, 6).equals("01"))
				tag.setTagType("MEMORY_A");
			if (UID_tag.substring(4, 6).equals("03"))
				tag.setTagType("MEMORY_B");
			// A tag that passes the first check but matches neither sub-code becomes MEMORY_OTHER.
			// If the first check fails, the type stays null, none of the branches below sets an
			// error, and the tag is still reported.
			if (tag.getTagType() == null)
				tag.setTagType("MEMORY_OTHER");
		}
		tag.setUIDTag(UID_tag);
		NfcTaskAbstract nfcTaskVersion = null;

		try {
			nfcV.connect();
			// The timer restarts after connecting, so the reported time excludes connection setup;
			// if connect throws, timing runs from the start of the method.
			date_start = new Date();
			if (nfcV.isConnected()) {
				// Replaces the local tag with the returned one, whose getVersionRead value selects
				// the reader below.
				tag = NfcTaskAbstract.getVersionRead(_context, tag, nfcV);

				// CASO MEMORY A
				if ("MEMORY_A".equals(tag.getTagType())) {
					// Versions 1 and 2 each pick a reader and clear the error, -7 is passed
					// through as the error, and any other version gives -4.
					switch (tag.getVersionRead()) {
					case 1:
						nfcTaskVersion = new NfcTaskVersion_1();
						tag.setError(0);
						break;
					case 2:
						nfcTaskVersion = new NfcTaskVersion_2();
						tag.setError(0);
						break;
					case -7:
						Product p = new Product();
						p.setRfid(UID_tag);
						tag.setError(-7);
						break;
					default:
						tag.setError(-4);
						break;
					}
				}
				// CASO MEMORY B
				if ("MEMORY_B".equals(tag.getTagType())) {
					switch (tag.getVersionRead()) {
					case 2:
						nfcTaskVersion = new NfcTaskVersion_2b();
						tag.setError(0);
						break;
					case -7:
						Product p = new Product();
						p.setRfid(UID_tag);
						tag.setError(-7);
						break;
					default:
						tag.setError(-4);
						break;
					}
				}
				// CASO DIFERENTE
				if ("MEMORY_OTHER".equals(tag.getTagType())) {
					tag.setError(-4);
				}

				// A reader exists only when type and version matched. Read failures store the
				// exception's own code, and any other exception gives -6.
				if (nfcTaskVersion != null) {
					try {
						Product product = nfcTaskVersion
								.getProductDataTag(_context, nfcV);
						product.setRfid(UID_tag);

					} catch (ExceptionNFCReadWrite e) {
						e.printStackTrace();
						tag.setError(e.getError());
					} catch (Exception e) {
						tag.setError(-6);
					}
				}

			} 
			nfcV.close();
		} catch (IOException e) {
			tag.setUIDTag(UID_tag);
			// An IOException from the connect, version read or close reports error -2 with the UID
			// kept.
			tag.setError(-2);
		}

		Date date_final = new Date();
		long total_time = date_final.getTime() - date_start.getTime();
		// The elapsed time is boxed and sent as the notification's object.
		notify(tag, total_time);
	}
	
	private void notify(TagNfc tag, Object object) {
		notifyObservers(new NfcNotification(tag, object));
	}

	@Override
	public void notifyObservers(INfcNotification notification) {
		// With no observer, the result is dropped.
		if(_observer != null)
			_observer.updateNfc(notification);
	}
	
	
	@Override
	protected Void doInBackground(Void... params) {
		
		// Example: with max_iteration 3, progress values 0, 1 and 2 are published, each before its
		// read, against a dialog maximum of 3. Reads run on the worker thread, so the observer's
		// updateNfc is called off the UI thread.
		for (int i = 0; i < max_iteration; i++) {
			publishProgress(i);
			getProductDataTag();
		}
		
		return null;
	}
	
	/**
	 * Created in onPreExecute and used afterwards by the progress and post-execute callbacks,
	 * which AsyncTask runs on the UI thread.
	 */
	ProgressDialog progress;
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progress = new ProgressDialog(_context);
		progress.setTitle(R.string.dialog_tag_test_title_progress);
		progress.setMessage(_context.getString(R.string.dialog_tag_test_content_progress));
		progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progress.setMax(max_iteration);

		progress.setCancelable(false);
		progress.show();
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		progress.dismiss();
	}
	
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		progress.setProgress(values[0]);
	}

}
