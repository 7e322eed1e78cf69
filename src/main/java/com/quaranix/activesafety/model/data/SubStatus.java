/*
 * Defines the five sub-status codes and turns a code into its localised label; an instance carries
 * one code together with a selection flag.
 */
package com.quaranix.activesafety.model.data;

import android.content.Context;
import android.text.TextUtils;

import com.quaranix.activesafety.MainApp;
import com.quaranix.activesafety.R;

import java.util.Locale;

public class SubStatus {
	public static final String SUBSTATUS_IN_USE = "INUSE";
	public static final String SUBSTATUS_NOT_IN_USE = "NOTINUSE";
	public static final String SUBSTATUS_LOST = "LOST";
	public static final String SUBSTATUS_SPARE = "SPARE";
	public static final String SUBSTATUS_OUT_OF_SERVICE = "OUTOFSERVICE";

	/**
	 * Plain holder for one code, with no check against the constants above.
	 */
	public String substatus;

	public boolean isSelected;

	public SubStatus(){
		
	}

	public SubStatus(String substatus){
		this.substatus = substatus;
	}

	public boolean isSelected(){

		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	/**
	 * Matching ignores case because the code is uppercased with Locale.ENGLISH, so "spare" maps to
	 * substatus_spare. Null, empty and unrecognised codes all return the in-use label. Labels come
	 * from MainApp.getAppContext(), so that context must be available when this is called.
	 */
	public static String getName(String status){
		Context context = MainApp.getAppContext();
		if (TextUtils.isEmpty(status))
			return context.getString(R.string.substatus_in_use);

		status = status.toUpperCase(Locale.ENGLISH);

		switch (status) {
			case SUBSTATUS_IN_USE:
				return context.getString(R.string.substatus_in_use);
			case SUBSTATUS_NOT_IN_USE:
				return context.getString(R.string.substatus_notinuse);
			case SUBSTATUS_SPARE:
				return context.getString(R.string.substatus_spare);
			case SUBSTATUS_LOST:
				return context.getString(R.string.substatus_lost);
			case SUBSTATUS_OUT_OF_SERVICE:
				return context.getString(R.string.substatus_out);
			default:
				return context.getString(R.string.substatus_in_use);
		}
	}
}
