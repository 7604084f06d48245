/*
 * Groups the app's shared enumerations as nested types in one holder class. Most of them carry an
 * explicit integer code, which a private constructor sets once and toInt from EnumConverter
 * returns, so the number these types expose is that code and not ordinal(). Code and ordinal often
 * differ: Status_ID.Register has ordinal 7 but toInt 20. The enums without a code are identified
 * only by name and declaration order, so inserting or reordering constants shifts their ordinal().
 * PeriodType instead holds a description and a settable ID.
 */
package com.weldevan.mobile.app.utils;

public class EnumGlobal {

	public enum FilterType
	{		
		Asset_WorkOrderList
	}
	
	public enum MessageType
	{
		Information,
		Warning,
		Error,
		Question,
		Updating
	}
	
	public enum MGTypeShortCode
	{
		T,
		P,
		I,
		S,
		D
	}
	
	/**
	 * Codes start at 0 and follow declaration order, so toInt matches ordinal here (Physical 0,
	 * Virtual 1). A constant added out of order would break that match.
	 */
	public enum StoreType implements EnumConverter
	{
		Physical(0),
		Virtual(1);
		
		private final int value;
		
		private StoreType(final int newValue) {
			value = newValue;
		}
		
		@Override
		public int toInt() { return value; }
	}
	
	public enum Action implements EnumConverter
	{
		Get(0),
		Add(1),
		Edit(2),
		View(3),
		Duplicate(4),
		DeletedAndInserted(5);
		
		private final int value;
		
		private Action(final int newValue) {
			value = newValue;
		}
		
		@Override
		public int toInt() { return value; }
	}
	
	/**
	 * Codes jump from 6 to 20. Register, Confirm and ExistingLogin give 20, 21 and 22, while their
	 * ordinals are 7, 8 and 9, so only toInt yields the right number.
	 */
	public enum Status_ID implements EnumConverter
	{
		None(0),
		Active(1),
		Blocked(2),
		Deleted(3),
		Pending(4),
		LogIn(5),
		LogOut(6),
		Register(20),
		Confirm(21),
		ExistingLogin(22);
		
		private final int value;
		
		private Status_ID(final int newValue) {
			value = newValue;
		}
		
		@Override
		public int toInt() { return value; }
	}
	
	public enum WorkOrderStatus implements EnumConverter
	{
		None(0),
		Planned(1),
		Open(1),
		First_Approval(4),
		Approved(5),
		In_Progress(6),
		Completed(7),
		Pending_Assessment(8),
		Closed(9),
		On_Hold(10),
		Cancel(11);
		
		private final int value;
		
		private WorkOrderStatus(final int newValue) {
			value = newValue;
		}
		
		@Override
		public int toInt() { return value; }
	}
	
	public enum CardListType
	{
		Simple,
		SimpleWithCheckBox,
		SimpleWithUpload,
		WOSummaryAttendance,
		PartItemWithUsedQty,
		PersonalStore,
		//Asset warranty,service contract
		Asset_warranty,
		Asset_SvcContract,
		Asset_Parts,
		Asset_Authority,
		Asset_RequestTickets,
		Asset_WorkOrders,
		Inv_Transactions
	}
	
	public enum LookupKey
	{
		StoreTranserItem
	}
	
	public enum MenuCode
	{
		M028,
		M161,
		M193,
		M001,
		PersonalItemTransaction,
	}
	
	/**
	 * toString returns the stored description, which here equals each constant's name. ID sits one
	 * above ordinal, so Today has ordinal 0 and ID 1.
	 */
	public enum PeriodType
	{
		Today("Today",1),
		NextSevenDays("NextSevenDays",2),
		PrevSevenDays("PrevSevenDays",3);
		
		private String Desc;
		private int ID;
		
		private PeriodType(String aDesc,int aID)
		{
			Desc = aDesc;
			setID(aID);
		}
		
		@Override
		public String toString()
		{
			return Desc;
		}

		public int getID() {
			return ID;
		}

		/**
		 * Each enum constant is a single shared instance, so setID changes the ID that every
		 * holder of that constant sees for the rest of the process.
		 */
		public void setID(int iD) {
			ID = iD;
		}
	}
	
	public enum InfoColumnName
	{
		Code,
		Name,
		T1,
		T2,
		T3,
		T4,
		T5,
		T6,
		T7,
		D1,
		D2,
		N1,
		N2
	}
	
	/**
	 * Codes run from 1 to 6, one above ordinal: List has ordinal 0 but toInt 1.
	 */
	public enum RetryState implements EnumConverter
	{
		List(1),
		GoToDetails(2),
		SubMenuClick(3),
		AddClick(4),
		Signout(5),
		UndoAction(6);
		
		private final int value;
		
		private RetryState(final int newValue) {
			value = newValue;
		}
		
		@Override
		public int toInt() { return value; }		
	}
	
	public enum ProvidedBy implements EnumConverter
	{
		Own(1),
		Customer(2),
		Vendor(3);
		
		private final int value;
		
		private ProvidedBy(final int newValue) {
			value = newValue;
		}
		
		@Override
		public int toInt() { return value; }
	}
	
	/**
	 * Negative and positive codes share this enum, and toInt keeps the sign, so
	 * NoGPSOrNetworkEnabled gives -5.
	 */
	public enum TrackingActivityTypeID implements EnumConverter
	{
		LocationUpdated(-1),
		SendLocation(-2),
		ResponseLocationFromDevUser(-3),
		ErrorOnLocation(-4),
		NoGPSOrNetworkEnabled(-5),
		Monitor(31),
		Working(32),
		Work_Safe(33),
		Private(34),
		Offline(35),
		EndSessionOffline(35),
		TemporaryOffline(35),
		LocationOffline(36),
		WSOffline(27);
		
		private final int value;
		
		private TrackingActivityTypeID(final int newValue) {
			value = newValue;
		}
		
		@Override
		public int toInt() { return value; }
	}
	
	/**
	 * Codes start at 100 with Start and rise by one, in declaration order, up to 107 with Cancel.
	 */
	public enum WorkSafeStatusID implements EnumConverter
	{
		Start(100),
		Clocking(101),
		Delay_Clocking(102),
		In_Danager(103),
		Panic(104),
		Acknowledge(105),
		Finish(106),
		Cancel(107);
		
		private final int value;
		
		private WorkSafeStatusID(final int newValue) {
			value = newValue;
		}
		
		@Override
		public int toInt() { return value; }
	}
	
	public enum WSMessageType implements EnumConverter
	{
		EmgWorkSafe(1);
		
		private final int value;
		
		private WSMessageType(final int newValue) {
			value = newValue;
		}
		
		@Override
		public int toInt() { return value; }
	}
	
	public enum RetryConnectionType implements EnumConverter
	{
		PrepareMonitor(1),
		StartServiceWithNA(2),
		OpenHandShakeAndPrepareService(3),
		StartService(4),
		StopService(5),
		Offline(6),
		TemporaryOffline(7),
		Private(8),
		Monitor(9),
		LocationOffline(10);
		
		private final int value;
		
		private RetryConnectionType(final int newValue) {
			value = newValue;
		}
		
		@Override
		public int toInt() { return value; }
	}
	
	public enum LocLog_Internal implements EnumConverter
	{
		UPD(1),
		RES(2),
		DIS(3),
		CDI(4),
		SPT(5),
		RUN(6),
		PRG(7),
		SES(8),
		VER(9),
		TIM(10);
		
		private final int value;
		
		private LocLog_Internal(final int newValue) {
			value = newValue;
		}
		
		@Override
		public int toInt() { return value; }
	}
	
	public enum LocLog_Speed implements EnumConverter
	{
		Walking(1),
		Running(2),
		Vehicle(3);
		
		private final int value;
		
		private LocLog_Speed(final int newValue) {
			value = newValue;
		}
		
		@Override
		public int toInt() { return value; }
	}
	
	/**
	 * Codes fall into two ranges. The Positive_ constants use 1 and 2, and the rest use 21 to 24.
	 */
	public enum LocLog_Reason implements EnumConverter
	{
		Positive_GreaterThanMeter(1),
		Positive_LessThanTenPercent(2),
		Negative_GreaterThanOrEqualTenPercent(21),
		Negative_LessThanMeter(22),
		Negative_Empty_Location(23),
		NOT_BEST_LOCATION(24);
		
		private final int value;
		
		private LocLog_Reason(final int newValue) {
			value = newValue;
		}
		
		@Override
		public int toInt() { return value; }
	}
	
	/**
	 * Declaration order runs opposite to the codes. Updated has ordinal 0 but toInt 1, and
	 * Not_Updating has ordinal 1 but toInt 0.
	 */
	public enum LocLog_IsUpdated implements EnumConverter
	{
		Updated(1),
		Not_Updating(0);
		
		private final int value;
		
		private LocLog_IsUpdated(final int newValue) {
			value = newValue;
		}
		
		@Override
		public int toInt() { return value; }
	}
	
	/**
	 * No constant uses code 7: Timer is 6 and ByForce is 8.
	 */
	public enum LocLog_RunBy implements EnumConverter
	{
		Google(1),
		StartWOAttendance(2),
		FinishedWOAttendance(3),
		StartWorkSafe(4),
		FinishedWorkSafe(5),
		Timer(6),
		ByForce(8),
		ResponseLocation(9),
		GetLocation(10);
		
		private final int value;
		
		private LocLog_RunBy(final int newValue) {
			value = newValue;
		}
		
		@Override
		public int toInt() { return value; }
	}
	
	/**
	 * NA is 0 and the rest run from 1 to 6 in order, so toInt equals ordinal.
	 */
	public enum MonitorParams implements EnumConverter
	{
		 NA(0),
		 Signout(1),
		 StartWOAttendance(2),
		 FinishedWOAttendance(3),
		 StartWorkSafe(4),
		 FinishedWorkSafe(5),
		 PhoneShutDown(6);
		 
		 private final int value;
		 private MonitorParams(final int newValue){
			 value = newValue;
		 }
		 
		 @Override
		 public int toInt() {
			 return value;
		 }
	}
	
	/**
	 * The codes have gaps (23 to 26, then 28, 30, 33, 34, 35), so they can't be derived from
	 * ordinal; only toInt gives the right value.
	 */
	public enum AdminGeneralSetting implements EnumConverter
	{
		GoSafe_alert_duration_in_milliseconds(23),
		GoSafe_vibrate_duration_in_milliseconds(24),
		GoMonitor_checking_setting_in_seconds(25),
		location_request_interval_in_seconds(26),
		location_request_meter(28),
		Allow_update_meter_distance(30),
		GoSafe_photo_max_count(33),
		VERSION_NO(34),
		Show_No_Location_Dialog(35);
		
		private final int value;
		private AdminGeneralSetting(final int newValue){
			value = newValue;
		}
		
		@Override
		public int toInt() {
			return value;
		}
	}
	
	public enum Message_From_Browser implements EnumConverter
	{
		GetLocation(1),
		ReqLocation(2),
		HandShake(100);
		
		private final int value;
		private Message_From_Browser(final int newValue){
			value = newValue;
		}
		
		@Override
		public int toInt() { return value; }
	}
}
