/*
 * Holds one task entry: an event template, a product, a pending record guid, a custody name and an
 * optional issue resolution, each read and set through plain accessors. Equality compares all five
 * fields through ObjUtils.equals, while hashing uses only a subset of them.
 */
package com.quaranix.activesafety.model.task;

import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.inspection.EventTemplate;
import com.quaranix.activesafety.model.inspection.IssueResolution;
import com.quaranix.activesafety.util.ObjUtils;

import java.util.Arrays;

public class TaskItem {

	private EventTemplate template;
	private Product product;
	private String pendingRecordGuid;
	private String custodyName;
	private IssueResolution issueResolution;

	public EventTemplate getTemplate() {
		return template;
	}

	public void setTemplate(EventTemplate template) {
		this.template = template;
	}

	public Product getProduct() {
		return product;
	}

	public void setProduct(Product product) {
		this.product = product;
	}

	public String getPendingRecordGuid() {
		return pendingRecordGuid;
	}

	public void setPendingRecordGuid(String pendingRecordGuid) {
		this.pendingRecordGuid = pendingRecordGuid;
	}

	public String getCustodyName() {
		return custodyName;
	}

	public void setCustodyName(String custodyName) {
		this.custodyName = custodyName;
	}

	/**
	 * An item counts as an issue exactly when an issue resolution is set; setting it back to null
	 * makes it a plain task again.
	 */
	public boolean isIssue() {
		return issueResolution != null;
	}

	public IssueResolution getIssueResolution() {
		return issueResolution;
	}

	public void setIssueResolution(IssueResolution issueResolution) {
		this.issueResolution = issueResolution;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Requires an exact class match rather than instanceof, so a subclass instance never
		// equals a TaskItem.
		if (o == null || getClass() != o.getClass()) return false;

		TaskItem taskItem = (TaskItem) o;

		if (!ObjUtils.equals(getTemplate(), taskItem.getTemplate())) return false;
		if (!ObjUtils.equals(getPendingRecordGuid(), taskItem.getPendingRecordGuid())) return false;
		if (!ObjUtils.equals(getCustodyName(), taskItem.getCustodyName())) return false;
		if (!ObjUtils.equals(getProduct(), taskItem.getProduct())) return false;
		if (!ObjUtils.equals(getIssueResolution(), taskItem.getIssueResolution())) return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Hashes only the guid, custody name and resolution. Since equals also checks these three,
		// equal items still get equal hashes. Items that differ only in template or product share
		// a hash.
		return Arrays.hashCode(new Object[] {
				getPendingRecordGuid(), getCustodyName(), getIssueResolution()
		});
	}
}
