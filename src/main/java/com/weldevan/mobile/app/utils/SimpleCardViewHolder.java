package com.weldevan.mobile.app.utils;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View Holder pattern is an implementation pattern designed to improve the performance of Android Apps. 
 * You should be using the pattern if you have a ListAdapter or BaseAdapter which inflates a layout XML 
 * file for each row of the AdapterView or uses findViewById() to resolve View instances. Following this
 * pattern can increase the performance of Android ListViews and AdapterViews substantially.
 */
public class SimpleCardViewHolder {
	
	/* ########## Simple Card List ########## */
	public static class SimpleCardList {
		/**
		 * Holders carry no logic. Each public field stays null until the adapter looks it up in
		 * the inflated row, and later binds reuse that reference instead of calling findViewById
		 * again.
		 */
		public TextView lblCode;
		public TextView lblName;
		public ImageView imgSubMenu;
	}
	/* ####################################### */
	
	/* ########## Simple Card List With Check ########## */
	public static class SimpleCardListWithCheckBox {
		/**
		 * Holds the same views as SimpleCardList plus imgCheck. Field order has no effect; only
		 * the view each field is bound to matters.
		 */
		public ImageView imgCheck;
		public TextView lblCode;
		public TextView lblName;
		public ImageView imgSubMenu;
	}
	/* ################################################# */
	
	/* ########## Simple Card List With Image ########## */
	public static class SimpleCardListWithImage {
		/**
		 * Holds the SimpleCardList views plus imgUpload.
		 */
		public TextView lblCode;
		public TextView lblName;
		public ImageView imgSubMenu;
		public ImageView imgUpload;
	}
	/* ################################################# */
	
	/* ########## WO Summary Attendance CardView ########## */
	public static class WOSummaryAttendance {
		public TextView lblReportTechName;
		public TextView lblStartDateTime;
		public TextView lblTotalHours;
		public ImageView imgSubMenu;
	}
	/* #################################################### */
	
	/* ########## AttendanceChronometer CardView ########## */
	public static class AttendanceChronometer {
		/**
		 * Holds the same views as WOSummaryAttendance except lblReportTechName.
		 */
		public TextView lblStartDateTime;
		public TextView lblTotalHours;
		public ImageView imgSubMenu;
	}
	/* ################################################## */
	
	/* ########## PartItemWithUsedQty CardView ########## */
	public static class PartItemWithUsedQty {
		public TextView lblCode;
		public TextView lblName;
		public TextView lblTotalUsedQty;
		public ImageView imgSubMenu;
	}
	/* ################################################ */
	
	/* ########## PersonalStore CardView ########## */
	public static class PersonalStore {
		public TextView lblCode;
		public TextView lblName;
		public TextView lblOnHandQty;
		public TextView lblUOM;
		public TextView lblCategory;
		public TextView lblType;
		public ImageView imgSubMenu;
	}
	/* ############################################ */
	
	/* ########## AssetWarranty CardView ########## */
	public static class AssetWarranty {
		/**
		 * This holder and the five after it have no imgSubMenu field, so no submenu icon can be
		 * reached through them.
		 */
		public TextView lblName;
		public TextView lblProvider;
		public TextView lblStartDate;
		public TextView lblEndDate;
		public TextView lblStatus;
		public TextView lblTimeTermUnit;
	}
	/* ########################################### */
	
	/* ########## InventoryTransactions CardView ########## */
	public static class InvTransactions {
		public TextView lblTransNo;
		public TextView lblTransDate;
		public TextView lblTransType;
		public TextView lblQty;
		public TextView lblUOM;
		public TextView lblWOCode;
	}
	/* ################################################### */
	
	
	/* ########## AssetServiceContract CardView ########## */
	public static class AssetServiceContract {
		public TextView lblName;
		public TextView lblContractorName;
		public TextView lblContractType;
		public TextView lblStartDate;
		public TextView lblEndDate;
		public TextView lblStatus;
	}
	/* ############################################### */
	
	/* ########## AssetAuthority CardView ########## */
	public static class AssetAuthority {
		public TextView lblName;
		public TextView lblLicenseNumber;
		public TextView lblLicenseType;
		public TextView lblStartDate;
		public TextView lblTimeTermUnit;
		public TextView lblNextDueDate;
		public TextView lblStatus;
	}
	/* ############################################ */
	
	/* ########## AssetRequestTickets CardView ########## */
	public static class AssetRequestTickets {
		public TextView lblCode;
		public TextView lblPriority;
		public TextView lblRequestType;
		public TextView lblRequestDate;
		public TextView lblRequestAs;
		public TextView lblRequestStatus;
		/**
		 * The caption and its value are separate references, so each can be changed or hidden on
		 * its own.
		 */
		public TextView lblWOCodeLabel;
		public TextView lblWOCode;
	}
	/* ################################################# */
	
	/* ########## AssetParts CardView ########## */
	public static class AssetParts {
		public TextView lblCode;
		public TextView lblName;
		public TextView lblUsedQty;
		public TextView lblProvidedBy;
		public TextView lblWOCode;
		/**
		 * The completed-date caption is held apart from lblWOCompletedDate for the same reason as
		 * lblWOCodeLabel.
		 */
		public TextView lblWOCompletedDateLabel;
		public TextView lblWOCompletedDate;
		public TextView lblWOStatus;
	}
	/* ######################################## */
	
	/* ########## AssetWorkOrders CardView ########## */
	public static class AssetWorkOrders {
		public TextView lblCode;
		public TextView lblPriority;
		public TextView lblAssignedType;
		public TextView lblAssignedTo;
		public TextView lblCompletedDate;
		public TextView lblWOStatus;
		public ImageView imgSubMenu;
		/**
		 * lblFilterTag comes after imgSubMenu; declaration order does not affect binding.
		 */
		public TextView lblFilterTag;
	}
	/* ############################################ */
	
}
