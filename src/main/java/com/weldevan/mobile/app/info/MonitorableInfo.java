/*
 * Carries the licence flags and tracking flags for one activity type as a plain bean with no
 * serialization hooks.
 */
package com.weldevan.mobile.app.info;

public class MonitorableInfo {
		/**
		 * The Boolean fields have no initializer, so each getter returns null until its setter
		 * runs, and unboxing that null into a boolean throws NullPointerException.
		 */
		private int ActivityTypeID;
		private Boolean GoMonitorLic;
		private Boolean GoSafeLic;
		private Boolean IsTrackable;
		private Boolean IsTrackableHours;
		
		public Boolean getGoMonitorLic() {
			return GoMonitorLic;
		}
		public void setGoMonitorLic(Boolean goMonitorLic) {
			GoMonitorLic = goMonitorLic;
		}
		public Boolean getGoSafeLic() {
			return GoSafeLic;
		}
		public void setGoSafeLic(Boolean goSafeLic) {
			GoSafeLic = goSafeLic;
		}
		public Boolean getIsTrackable() {
			return IsTrackable;
		}
		public void setIsTrackable(Boolean isTrackable) {
			IsTrackable = isTrackable;
		}
		public Boolean getIsTrackableHours() {
			return IsTrackableHours;
		}
		public void setIsTrackableHours(Boolean isTrackableHours) {
			IsTrackableHours = isTrackableHours;
		}
		public int getActivityTypeID()
		{
			return ActivityTypeID;
		}
		public void setActivityTypeID(int activityType_ID)
		{
			ActivityTypeID = activityType_ID;
		}
}
