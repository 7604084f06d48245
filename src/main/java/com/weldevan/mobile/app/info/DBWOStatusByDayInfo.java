/*
 * Plain holder for a day number and three counts, approved, completed and closed; all four ints
 * start at 0 and are stored without checks.
 */
package com.weldevan.mobile.app.info;

public class DBWOStatusByDayInfo {
	private int Day;
	private int Approved;
	private int Completed;
	private int Closed;

	public int getDay() {
		return Day;
	}

	public void setDay(int day) {
		Day = day;
	}

	public int getApproved() {
		return Approved;
	}

	public void setApproved(int approved) {
		Approved = approved;
	}

	public int getCompleted() {
		return Completed;
	}

	public void setCompleted(int completed) {
		Completed = completed;
	}

	public int getClosed() {
		return Closed;
	}

	public void setClosed(int closed) {
		Closed = closed;
	}
}
