package com.quaranix.activesafety.model.menu;

import android.app.Activity;
import android.os.Bundle;

/**
 * One menu entry. Name and icon are resource ids, not text. The entry carries the target activity
 * class and an optional bundle.
 */
public class ItemMenu {

	private int name;
	private int icon;
	private String itemDescription;
	private Class object_activity;
	/**
	 * Null means no colour was set, which is why this is Integer rather than int.
	 */
	private Integer color = null;
	private boolean active = false;

	private Bundle bundle;

	/**
	 * @return the name
	 */
	public int getResourseName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setResourseName(int name) {
		this.name = name;
	}

	/**
	 * @return the icon
	 */
	public int getResourseIcon() {
		return icon;
	}

	/**
	 * @param icon
	 *            the icon to set
	 */
	public void setResourseIcon(int icon) {
		this.icon = icon;
	}

	/**
	 * @return the itemDescription
	 */
	public String getItemDescription() {
		return itemDescription;
	}

	/**
	 * @param itemDescription
	 *            the itemDescription to set
	 */
	public void setItemDescription(String itemDescription) {
		this.itemDescription = itemDescription;
	}

	/**
	 * @return the activity
	 */
	public Class<Activity> getActivity() {
		return object_activity;
	}

	/**
	 * @param object_activity
	 *            the activity to set
	 */
	public void setActivity(Class object_activity) {
		// Any class is accepted; getActivity returns it typed as Class<Activity> without a check.
		this.object_activity = object_activity;
	}

	/**
	 * @return the active
	 */
	public boolean getActive() {
		return active;
	}

	/**
	 * @param active
	 *            the active to set
	 */
	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * @return the color
	 */
	public Integer getColor() {
		return color;
	}

	/**
	 * @param color
	 *            the color to set
	 */
	public void setColor(Integer color) {
		this.color = color;
	}

	public Bundle getBundle() {
		return bundle;
	}

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}

}
