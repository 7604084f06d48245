package com.weldevan.mobile.app.info;

/**
 * Work-order counts by status. Only filled by OperationServices.GetWOStatusCInfoList, which has no
 * caller, so nothing reads the counts.
 */
public class WOStatusCountInfo {
	private int Approved;
	private int InProgress;
	private int Completed;

	public void setApproved(int approved) {
		Approved = approved;
	}
	public void setInProgress(int inProgress) {
		InProgress = inProgress;
	}
	public void setCompleted(int completed) {
		Completed = completed;
	}
}
