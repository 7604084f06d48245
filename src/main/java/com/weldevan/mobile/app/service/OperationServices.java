/*
 * Sends the app's work-order, task, setup and work-safe requests to several SOAP web services and
 * turns the replies into the app's info objects. Every public method follows the same steps. It
 * builds a SoapObject request on the tempuri namespace, adds named parameters, wraps the request
 * in a SOAP 1.1 envelope in dotNet mode and posts it through HttpTransportSE. The URL and action
 * come from ServicesURL. The reply is then read as a SoapObject (rows or a single record) or a
 * SoapPrimitive (a bare value). Company, employee and user identity come from the shared
 * GlobalApp.helper, and most successful work-order writes call NeedUpdate to raise that helper's
 * refresh flags. Methods differ in failure handling: some rethrow, some return a default, null or
 * a partial list.
 */
package com.weldevan.mobile.app.service;

import com.weldevan.mobile.app.info.AttendanceInfo;
import com.weldevan.mobile.app.info.DBWOStatusByDayInfo;
import com.weldevan.mobile.app.info.FindingsInfo;
import com.weldevan.mobile.app.info.IntSRFindingsInfo;
import com.weldevan.mobile.app.info.MGItemInfo;
import com.weldevan.mobile.app.info.MGItemTransInfo;
import com.weldevan.mobile.app.info.MGTaskSafetyDocInfo;
import com.weldevan.mobile.app.info.MonitorableInfo;
import com.weldevan.mobile.app.info.SimpleInfo;
import com.weldevan.mobile.app.info.TrackingActivityInfo;
import com.weldevan.mobile.app.info.TrackingLocInfo;
import com.weldevan.mobile.app.info.UploadInfo;
import com.weldevan.mobile.app.info.WOResolutionListInfo;
import com.weldevan.mobile.app.info.WOStatusCountInfo;
import com.weldevan.mobile.app.info.WorkOrderHdrInfo;
import com.weldevan.mobile.app.info.WorkSafeDtlInfo;
import com.weldevan.mobile.app.info.WorkSafePhotoInfo;
import com.weldevan.mobile.app.utils.GlobalApp;
import com.weldevan.mobile.app.utils.Utility;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Holds no fields: each call builds its own request, envelope and transport, so an instance
 * carries no state between calls and any shared state lives in GlobalApp.helper.
 */
public class OperationServices {
	/**
	 * Fetches per-day counts of approved, completed and closed work orders for the current
	 * employee, sending aSelectedViewType as aPeriodType unchanged. Every failure is swallowed, so
	 * the list comes back with whatever rows were parsed before the error. A network failure
	 * yields an empty list, and a bad number in the third row yields just the first two rows. The
	 * throws clause is never exercised by this body.
	 */
	public List<DBWOStatusByDayInfo> GetDBWOStatusByDayList(int aSelectedViewType) throws Exception {
		 List<DBWOStatusByDayInfo> l_infoList = new ArrayList<DBWOStatusByDayInfo>();
		 try {
			  SoapObject request = new SoapObject("http://tempuri.org/", "GetDBWOStatusByDayList");

			  PropertyInfo l_EmpID = new PropertyInfo();
			  l_EmpID.setName("aEmpID");
			  // The employee ID is read from the session held in GlobalApp.helper, so the call
			  // only makes sense once that helper holds the logged-in employee.
			  l_EmpID.setValue(GlobalApp.helper.GetEmployeeID());
			  request.addProperty(l_EmpID);
			  
			  PropertyInfo l_PeriodType = new PropertyInfo();
			  l_PeriodType.setName("aPeriodType");
			  l_PeriodType.setValue(aSelectedViewType);
			  request.addProperty(l_PeriodType);
			  
			  // SOAP 1.1 envelope with dotNet set, the ksoap2 mode for talking to .NET-hosted
			  // services; the same setup is repeated in every method of this class.
			  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			  envelope.dotNet = true;
			  envelope.setOutputSoapObject(request);
			  HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.MWorkOrder_URL());
			  // With debug on, ksoap2 keeps the raw request and response text on the transport
			  // object, which can be inspected after the call.
			  androidHttpTransport.debug = true;
			  androidHttpTransport.call(ServicesURL.MWorkOrder_GetDBWOStatusByDayList(), envelope);
			  // The reply is expected to be a complex object whose children are the rows; any
			  // other reply type fails this cast, and here the catch below swallows that.
			  SoapObject result = (SoapObject)envelope.getResponse();
			  
			  // Only children that are themselves SoapObjects become rows; primitive children are
			  // skipped, so the list can be shorter than getPropertyCount().
			  for (int i = 0; i < result.getPropertyCount(); i++) {
				   Object property = result.getProperty(i);
				   if (property instanceof SoapObject) {
					    DBWOStatusByDayInfo l_info = new DBWOStatusByDayInfo();
					    SoapObject l_infoObj = (SoapObject)property;
					    
					    // Integer.parseInt throws NumberFormatException on non-numeric text, which
					    // leaves the loop at once and drops this row and every later one.
					    l_info.setDay(Integer.parseInt(l_infoObj.getProperty("Day").toString()));
					    l_info.setApproved(Integer.parseInt(l_infoObj.getProperty("Approved").toString()));
					    l_info.setCompleted(Integer.parseInt(l_infoObj.getProperty("Completed").toString()));
					    l_info.setClosed(Integer.parseInt(l_infoObj.getProperty("Closed").toString()));
					    
					    l_infoList.add(l_info);
				   }				  
			  }
		 } catch (Exception e) {
		}	
		return l_infoList;
	}
	
	/**
	 * Lists work orders with their asset and schedule details for the current company and employee
	 * within the period chosen by the caller. Each row's SchDateTime is turned from the ksoap2
	 * date text into a Date and then into the app's display string. Unlike GetDBWOStatusByDayList,
	 * any failure is rethrown, so callers never receive a partial list.
	 */
	public List<WOResolutionListInfo> GetWOResolutionList(int aSelectedViewType) throws Exception {
		 List<WOResolutionListInfo> l_infoList = new ArrayList<WOResolutionListInfo>();
		 try {
			  SoapObject request = new SoapObject("http://tempuri.org/", "GetWOResolutionList");

			  PropertyInfo l_CoyID = new PropertyInfo();
			  l_CoyID.setName("aCoyID");
			  // Both company and employee come from GlobalApp.helper, so the reply is scoped to
			  // the logged-in session rather than to an argument.
			  l_CoyID.setValue(GlobalApp.helper.GetCompanyID());
			  request.addProperty(l_CoyID);
			  
			  PropertyInfo l_EmpID = new PropertyInfo();
			  l_EmpID.setName("aEmpID");
			  l_EmpID.setValue(GlobalApp.helper.GetEmployeeID());
			  request.addProperty(l_EmpID);
			  
			  PropertyInfo l_PeriodType = new PropertyInfo();
			  l_PeriodType.setName("aPeriodType");
			  // The view index is shifted up by one before sending: 0 sends period 1, 1 sends 2, 2
			  // sends 3. An index of -1 would give 0, which the check below turns into 1, so -1
			  // and 0 both send period 1.
			  int l_type = aSelectedViewType + 1;
			  if (l_type == 0) {
				  l_type = 1;
			  }
			  l_PeriodType.setValue(l_type);
			  request.addProperty(l_PeriodType);
			  
			  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			  envelope.dotNet = true;
			  envelope.setOutputSoapObject(request);
			  HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.MWorkOrder_URL());
			  androidHttpTransport.debug = true;
			  androidHttpTransport.call(ServicesURL.MWorkOrder_GetWOResolutionList(), envelope);
			  SoapObject result = (SoapObject)envelope.getResponse();
			  
			  for (int i = 0; i < result.getPropertyCount(); i++) {
				   Object property = result.getProperty(i);
				   if (property instanceof SoapObject) {
					    WOResolutionListInfo l_info = new WOResolutionListInfo();
					    SoapObject l_infoObj = (SoapObject)property;
					    
					    l_info.AssetCode = l_infoObj.getProperty("AssetCode").toString();
					    l_info.AssetID = Integer.parseInt(l_infoObj.getProperty("AssetID").toString());
					    l_info.AssetName = l_infoObj.getProperty("AssetName").toString();
					    l_info.AssetOwner = l_infoObj.getProperty("AssetOwner").toString();
					    l_info.SchAssignTo = l_infoObj.getProperty("SchAssignTo").toString();
					    // Two-step conversion: the SOAP date text is parsed into a Date by
					    // Utility, then formatted back into the string stored on the row.
					    l_info.SchDateTime = Utility.ConvertDateTimeStringFromDate((Utility.ConvertKsoap2DateFromString(l_infoObj.getProperty("SchDateTime").toString())));
					    l_info.SchStatus = l_infoObj.getProperty("SchStatus").toString();
					    l_info.WOCode = l_infoObj.getProperty("WOCode").toString();
					    l_info.WOID = Integer.parseInt(l_infoObj.getProperty("WOID").toString());
					    l_info.WOStatus = l_infoObj.getProperty("WOStatus").toString();
					    l_info.WOPriority = l_infoObj.getProperty("WOPriority").toString();
					    
					    l_infoList.add(l_info);
				   }				  
			  }
			  
			  return l_infoList;
		 } catch (Exception e) {
			 // Only the message is carried over: the new Exception has no cause attached, so
			 // callers see a generic Exception whether the transport, the cast or a parse failed.
			 throw new Exception(e.getMessage());
		}	
	}
	
	/**
	 * Turns each SoapObject child of the reply into a WOStatusCountInfo holding the approved,
	 * in-progress and completed counts for the current company and employee. No period parameter
	 * is sent, unlike the two list methods above. Failures are rethrown with their message only.
	 */
	public List<WOStatusCountInfo> GetWOStatusCInfoList() throws Exception {
		 List<WOStatusCountInfo> l_infoList = new ArrayList<WOStatusCountInfo>();
		 try {
			  SoapObject request = new SoapObject("http://tempuri.org/", "GetWOStatusCInfoList");

			  PropertyInfo l_CoyID = new PropertyInfo();
			  l_CoyID.setName("aCoyID");
			  l_CoyID.setValue(GlobalApp.helper.GetCompanyID());
			  request.addProperty(l_CoyID);
			  
			  PropertyInfo l_EmpID = new PropertyInfo();
			  l_EmpID.setName("aEmpID");
			  l_EmpID.setValue(GlobalApp.helper.GetEmployeeID());
			  request.addProperty(l_EmpID);
			  
			  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			  envelope.dotNet = true;
			  envelope.setOutputSoapObject(request);
			  HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.MWorkOrder_URL());
			  androidHttpTransport.debug = true;
			  androidHttpTransport.call(ServicesURL.MWorkOrder_GetWOStatusCInfoList(), envelope);
			  SoapObject result = (SoapObject)envelope.getResponse();
			  
			  for (int i = 0; i < result.getPropertyCount(); i++) {
				   Object property = result.getProperty(i);
				   if (property instanceof SoapObject) {
					    WOStatusCountInfo l_info = new WOStatusCountInfo();
					    SoapObject l_infoObj = (SoapObject)property;
					    
					    l_info.setApproved(Integer.parseInt(l_infoObj.getProperty("Approved").toString()));
					    l_info.setInProgress(Integer.parseInt(l_infoObj.getProperty("InProgress").toString()));
					    l_info.setCompleted(Integer.parseInt(l_infoObj.getProperty("Completed").toString()));
					    
					    l_infoList.add(l_info);
				   }				  
			  }
			  
			  return l_infoList;
		 } catch (Exception e) {
			 throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * Loads the header of one work order for the current company and user. The reply is a single
	 * object, so its properties are read directly without a row loop. Every field is required: a
	 * missing property or an unparsable number aborts the read, and the half-filled object is
	 * discarded because the catch rethrows instead of returning it.
	 */
	public WorkOrderHdrInfo GetWorkOrderHdrInfo(int aWOID) throws Exception {
		 WorkOrderHdrInfo l_info = new WorkOrderHdrInfo();
		 try {
			  SoapObject request = new SoapObject("http://tempuri.org/", "GetWorkOrderHdrInfo");

			  PropertyInfo l_WOID = new PropertyInfo();
			  l_WOID.setName("aWOID");
			  l_WOID.setValue(aWOID);
			  request.addProperty(l_WOID);
			  
			  PropertyInfo l_CoyID = new PropertyInfo();
			  l_CoyID.setName("aCoyID");
			  l_CoyID.setValue(GlobalApp.helper.GetCompanyID());
			  request.addProperty(l_CoyID);
			  
			  PropertyInfo l_UserID = new PropertyInfo();
			  l_UserID.setName("aUserID");
			  // This read identifies the caller by user ID, not the employee ID used by the list
			  // calls above; GlobalApp.helper supplies both.
			  l_UserID.setValue(GlobalApp.helper.GetUserID());
			  request.addProperty(l_UserID);
			  
			  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			  envelope.dotNet = true;
			  envelope.setOutputSoapObject(request);
			  HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.MWorkOrder_URL());
			  androidHttpTransport.debug = true;
			  androidHttpTransport.call(ServicesURL.MWorkOrder_GetWorkOrderHdrInfo(), envelope);
			  SoapObject l_infoObj = (SoapObject)envelope.getResponse();
			  
			  l_info.setArea(l_infoObj.getProperty("Area").toString());
			  l_info.setAssetCategory(l_infoObj.getProperty("AssetCategory").toString());
			  l_info.setAssetCode(l_infoObj.getProperty("AssetCode").toString());
			  l_info.setAssetID(Integer.parseInt(l_infoObj.getProperty("AssetID").toString()));
			  l_info.setAssetName(l_infoObj.getProperty("AssetName").toString());
			  // CompletedDateTime, DueDateTime and the schedule start and end all go through the
			  // same Date-then-display-string conversion as GetWOResolutionList.
			  l_info.setCompletedDateTime(Utility.ConvertDateTimeStringFromDate((Utility.ConvertKsoap2DateFromString(l_infoObj.getProperty("CompletedDateTime").toString()))));
			  l_info.setConditionReported(l_infoObj.getProperty("ConditionReported").toString());
			  l_info.setDueDateTime(Utility.ConvertDateTimeStringFromDate((Utility.ConvertKsoap2DateFromString(l_infoObj.getProperty("DueDateTime").toString()))));
			  l_info.setLocation(l_infoObj.getProperty("Location").toString());
			  l_info.setMainfaultreported(l_infoObj.getProperty("Mainfaultreported").toString());
			  l_info.setNote(l_infoObj.getProperty("Note").toString());
			  l_info.setOwnership(l_infoObj.getProperty("Ownership").toString());
			  l_info.setSCHAssignedBy(l_infoObj.getProperty("SCHAssignedBy").toString());
			  l_info.setSCHAssignedTo(l_infoObj.getProperty("SCHAssignedTo").toString());
			  // SCHDuration is parsed as a double, so fractional values such as 1.5 are kept as
			  // they are.
			  l_info.setSCHDuration(Double.parseDouble(l_infoObj.getProperty("SCHDuration").toString()));
			  l_info.setSCHEndDateTime(Utility.ConvertDateTimeStringFromDate((Utility.ConvertKsoap2DateFromString(l_infoObj.getProperty("SCHEndDateTime").toString()))));
			  l_info.setSCHStartDateTime(Utility.ConvertDateTimeStringFromDate((Utility.ConvertKsoap2DateFromString(l_infoObj.getProperty("SCHStartDateTime").toString()))));
			  l_info.setSCHStatus(l_infoObj.getProperty("SCHStatus").toString());
			  l_info.setWOCode(l_infoObj.getProperty("WOCode").toString());
			  l_info.setWOImpact(l_infoObj.getProperty("WOImpact").toString());
			  l_info.setWOPriority(l_infoObj.getProperty("WOPriority").toString());
			  l_info.setWOSource(l_infoObj.getProperty("WOSource").toString());
			  l_info.setWOStatus(l_infoObj.getProperty("WOStatus").toString());
			  // The numeric WOStatusID is stored beside the WOStatus text; non-numeric text here
			  // throws and aborts the whole header.
			  l_info.setWOStatusID(Integer.parseInt(l_infoObj.getProperty("WOStatusID").toString()));
			  l_info.setWOType(l_infoObj.getProperty("WOType").toString());
			  l_info.setCustTelephone(l_infoObj.getProperty("CustTelephone").toString());
			  l_info.setAssetAddress(l_infoObj.getProperty("AssetAddress").toString());
			  
			  return l_info;
		 } catch (Exception e) {
			 throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * Lists the tasks of a work order using the generic SimpleInfo holder. TaskID goes into ID,
	 * AptiUserID into I1 and Autokey into I2, with Group kept and the Done flag stored in IsCheck.
	 * The parts, tools, safety and docs lists below use the same ID, I1 and I2 layout, so callers
	 * can treat their rows alike.
	 */
	public List<SimpleInfo> GetWOMaintGroupTaskList(int aWOID) throws Exception {
		 List<SimpleInfo> l_infoList = new ArrayList<SimpleInfo>();
		 try {
			  SoapObject request = new SoapObject("http://tempuri.org/", "GetWOMaintGroupTaskList");

			  PropertyInfo l_WOID = new PropertyInfo();
			  l_WOID.setName("aWOID");
			  l_WOID.setValue(aWOID);
			  request.addProperty(l_WOID);
			  
			  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			  envelope.dotNet = true;
			  envelope.setOutputSoapObject(request);
			  HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.MWorkOrder_URL());
			  androidHttpTransport.debug = true;
			  androidHttpTransport.call(ServicesURL.MWorkOrder_GetWOMaintGroupTaskList(), envelope);
			  SoapObject result = (SoapObject)envelope.getResponse();
			  
			  for (int i = 0; i < result.getPropertyCount(); i++) {
				   Object property = result.getProperty(i);
				   if (property instanceof SoapObject) {
					    SimpleInfo l_info = new SimpleInfo();
					    SoapObject l_infoObj = (SoapObject)property;
					    
					    l_info.setID(Integer.parseInt(l_infoObj.getProperty("TaskID").toString()));
					    l_info.setCode(l_infoObj.getProperty("Code").toString());
					    l_info.setName(l_infoObj.getProperty("Name").toString());
					    
					    l_info.setI1(Integer.parseInt(l_infoObj.getProperty("AptiUserID").toString()));
					    l_info.setI2(Integer.parseInt(l_infoObj.getProperty("Autokey").toString()));
					    l_info.setGroup(l_infoObj.getProperty("Group").toString());
					    // Boolean.parseBoolean returns true only for the text "true" in any letter
					    // case; every other value, even an empty one, gives false rather than an
					    // error.
					    l_info.setIsCheck(Boolean.parseBoolean(l_infoObj.getProperty("Done").toString()));
					    
					    l_infoList.add(l_info);
				   }				  
			  }
			  
			  return l_infoList;
		 } catch (Exception e) {
			 throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * Lists the parts of a work order in SimpleInfo form. ItemID goes into ID, AptiUserID into I1,
	 * Autokey into I2, IsHaveQtyInTrans into B1 and UsedQty into N1. GetUsedQuantityOfItemsByList
	 * returns the per-transaction rows for one item of a work order, each with its own UsedQty.
	 */
	public List<SimpleInfo> GetWOMaintGroupPartsList(int aWOID) throws Exception {
		 List<SimpleInfo> l_infoList = new ArrayList<SimpleInfo>();
		 try {
			  SoapObject request = new SoapObject("http://tempuri.org/", "GetWOMaintGroupPartsList");

			  PropertyInfo l_WOID = new PropertyInfo();
			  l_WOID.setName("aWOID");
			  l_WOID.setValue(aWOID);
			  request.addProperty(l_WOID);
			  
			  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			  envelope.dotNet = true;
			  envelope.setOutputSoapObject(request);
			  HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.MWorkOrder_URL());
			  androidHttpTransport.debug = true;
			  androidHttpTransport.call(ServicesURL.MWorkOrder_GetWOMaintGroupPartsList(), envelope);
			  SoapObject result = (SoapObject)envelope.getResponse();
			  
			  for (int i = 0; i < result.getPropertyCount(); i++) {
				   Object property = result.getProperty(i);
				   if (property instanceof SoapObject) {
					    SimpleInfo l_info = new SimpleInfo();
					    SoapObject l_infoObj = (SoapObject)property;
					    
					    l_info.setID(Integer.parseInt(l_infoObj.getProperty("ItemID").toString()));
					    l_info.setCode(l_infoObj.getProperty("Code").toString());
					    l_info.setName(l_infoObj.getProperty("Name").toString());
					    
					    l_info.setI1(Integer.parseInt(l_infoObj.getProperty("AptiUserID").toString()));
					    l_info.setI2(Integer.parseInt(l_infoObj.getProperty("Autokey").toString()));
					    
					    l_info.setB1(Boolean.parseBoolean(l_infoObj.getProperty("IsHaveQtyInTrans").toString()));
					    // UsedQty is parsed as a double so quantities like 2.5 survive; a
					    // non-numeric value throws and aborts the whole list.
					    l_info.setN1(Double.parseDouble(l_infoObj.getProperty("UsedQty").toString()));
					    
					    l_infoList.add(l_info);
				   }				  
			  }
			  
			  return l_infoList;
		 } catch (Exception e) {
			 throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * Lists the tools of a work order with ItemID in ID, Code, Name, AptiUserID in I1 and Autokey
	 * in I2. Unlike the parts list, no quantity or transaction flag is read, so B1 and N1 stay at
	 * the SimpleInfo defaults.
	 */
	public List<SimpleInfo> GetWOMaintGroupToolsList(int aWOID) throws Exception {
		 List<SimpleInfo> l_infoList = new ArrayList<SimpleInfo>();
		 try {
			  SoapObject request = new SoapObject("http://tempuri.org/", "GetWOMaintGroupToolsList");

			  PropertyInfo l_WOID = new PropertyInfo();
			  l_WOID.setName("aWOID");
			  l_WOID.setValue(aWOID);
			  request.addProperty(l_WOID);
			  
			  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			  envelope.dotNet = true;
			  envelope.setOutputSoapObject(request);
			  HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.MWorkOrder_URL());
			  androidHttpTransport.debug = true;
			  androidHttpTransport.call(ServicesURL.MWorkOrder_GetWOMaintGroupToolsList(), envelope);
			  SoapObject result = (SoapObject)envelope.getResponse();
			  
			  for (int i = 0; i < result.getPropertyCount(); i++) {
				   Object property = result.getProperty(i);
				   if (property instanceof SoapObject) {
					    SimpleInfo l_info = new SimpleInfo();
					    SoapObject l_infoObj = (SoapObject)property;
					    
					    l_info.setID(Integer.parseInt(l_infoObj.getProperty("ItemID").toString()));
					    l_info.setCode(l_infoObj.getProperty("Code").toString());
					    l_info.setName(l_infoObj.getProperty("Name").toString());
					    
					    l_info.setI1(Integer.parseInt(l_infoObj.getProperty("AptiUserID").toString()));
					    l_info.setI2(Integer.parseInt(l_infoObj.getProperty("Autokey").toString()));
					    
					    l_infoList.add(l_info);
				   }				  
			  }
			  
			  return l_infoList;
		 } catch (Exception e) {
			 throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * Lists the safety items of a work order in the same shape as the task list: SafetyID goes
	 * into ID, AptiUserID into I1, Autokey into I2, Group is kept and Done goes into IsCheck.
	 */
	public List<SimpleInfo> GetWOMaintGroupSafetyList(int aWOID) throws Exception {
		 List<SimpleInfo> l_infoList = new ArrayList<SimpleInfo>();
		 try {
			  SoapObject request = new SoapObject("http://tempuri.org/", "GetWOMaintGroupSafetyList");

			  PropertyInfo l_WOID = new PropertyInfo();
			  l_WOID.setName("aWOID");
			  l_WOID.setValue(aWOID);
			  request.addProperty(l_WOID);
			  
			  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			  envelope.dotNet = true;
			  envelope.setOutputSoapObject(request);
			  HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.MWorkOrder_URL());
			  androidHttpTransport.debug = true;
			  androidHttpTransport.call(ServicesURL.MWorkOrder_GetWOMaintGroupSafetyList(), envelope);
			  SoapObject result = (SoapObject)envelope.getResponse();
			  
			  for (int i = 0; i < result.getPropertyCount(); i++) {
				   Object property = result.getProperty(i);
				   if (property instanceof SoapObject) {
					    SimpleInfo l_info = new SimpleInfo();
					    SoapObject l_infoObj = (SoapObject)property;
					    
					    l_info.setID(Integer.parseInt(l_infoObj.getProperty("SafetyID").toString()));
					    l_info.setCode(l_infoObj.getProperty("Code").toString());
					    l_info.setName(l_infoObj.getProperty("Name").toString());
					    l_info.setI1(Integer.parseInt(l_infoObj.getProperty("AptiUserID").toString()));
					    l_info.setI2(Integer.parseInt(l_infoObj.getProperty("Autokey").toString()));
					    l_info.setGroup(l_infoObj.getProperty("Group").toString());
					    l_info.setIsCheck(Boolean.parseBoolean(l_infoObj.getProperty("Done").toString()));
					    
					    l_infoList.add(l_info);
				   }				  
			  }
			  
			  return l_infoList;
		 } catch (Exception e) {
			 throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * Lists the documents of a work order. The field use differs from the other lists: Title goes
	 * into Code, Description into Name and FilePath into T1, while ID, I1 and I2 follow the shared
	 * layout.
	 */
	public List<SimpleInfo> GetWOMaintGroupDocsList(int aWOID) throws Exception {
		 List<SimpleInfo> l_infoList = new ArrayList<SimpleInfo>();
		 try {
			  SoapObject request = new SoapObject("http://tempuri.org/", "GetWOMaintGroupDocsList");

			  PropertyInfo l_WOID = new PropertyInfo();
			  l_WOID.setName("aWOID");
			  l_WOID.setValue(aWOID);
			  request.addProperty(l_WOID);
			  
			  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			  envelope.dotNet = true;
			  envelope.setOutputSoapObject(request);
			  HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.MWorkOrder_URL());
			  androidHttpTransport.debug = true;
			  androidHttpTransport.call(ServicesURL.MWorkOrder_GetWOMaintGroupDocsList(), envelope);
			  SoapObject result = (SoapObject)envelope.getResponse();
			  
			  for (int i = 0; i < result.getPropertyCount(); i++) {
				   Object property = result.getProperty(i);
				   if (property instanceof SoapObject) {
					    SimpleInfo l_info = new SimpleInfo();
					    SoapObject l_infoObj = (SoapObject)property;
					    
					    l_info.setID(Integer.parseInt(l_infoObj.getProperty("DocID").toString()));
					    l_info.setCode(l_infoObj.getProperty("Title").toString());
					    l_info.setName(l_infoObj.getProperty("Description").toString());
					    
					    l_info.setI1(Integer.parseInt(l_infoObj.getProperty("AptiUserID").toString()));
					    l_info.setI2(Integer.parseInt(l_infoObj.getProperty("Autokey").toString()));
					    
					    l_info.setT1(l_infoObj.getProperty("FilePath").toString());
					    
					    l_infoList.add(l_info);
				   }				  
			  }
			  
			  return l_infoList;
		 } catch (Exception e) {
			 throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * Returns the usage transactions recorded for one item on one work order. TransDate stays a
	 * Date rather than becoming a display string. From here on, the action names come from the
	 * WorkOrder_ group of ServicesURL while the endpoint stays MWorkOrder_URL.
	 */
	public List<MGItemTransInfo> GetUsedQuantityOfItemsByList(int aWOID, int aItemID) throws Exception {
		 List<MGItemTransInfo> l_infoList = new ArrayList<MGItemTransInfo>();
		 try {
			  SoapObject request = new SoapObject("http://tempuri.org/", "GetUsedQuantityOfItemsByList");

			  PropertyInfo l_WOID = new PropertyInfo();
			  l_WOID.setName("aWOID");
			  l_WOID.setValue(aWOID);
			  request.addProperty(l_WOID);
			  
			  PropertyInfo l_ItemID = new PropertyInfo();
			  l_ItemID.setName("aItemID");
			  l_ItemID.setValue(aItemID);
			  request.addProperty(l_ItemID);
			  
			  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			  envelope.dotNet = true;
			  envelope.setOutputSoapObject(request);
			  HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.MWorkOrder_URL());
			  androidHttpTransport.debug = true;
			  androidHttpTransport.call(ServicesURL.WorkOrder_GetUsedQuantityOfItemsByList(), envelope);
			  SoapObject result = (SoapObject)envelope.getResponse();
			  
			  for (int i = 0; i < result.getPropertyCount(); i++) {
				   Object property = result.getProperty(i);
				   if (property instanceof SoapObject) {
					    MGItemTransInfo l_info = new MGItemTransInfo();
					    SoapObject l_infoObj = (SoapObject)property;
					    
					    l_info.setAction(Integer.parseInt(l_infoObj.getProperty("Action").toString()));
					    l_info.setAptiUserID(Integer.parseInt(l_infoObj.getProperty("AptiUserID").toString()));
					    l_info.setEmployeeID(Integer.parseInt(l_infoObj.getProperty("EmployeeID").toString()));
					    l_info.setItemID(Integer.parseInt(l_infoObj.getProperty("ItemID").toString()));
					    // String.valueOf around toString() yields the same text; the transaction
					    // author is stored as received.
					    l_info.setTransBy(String.valueOf(l_infoObj.getProperty("TransBy").toString()));
					    l_info.setTransDate(Utility.ConvertKsoap2DateFromString(l_infoObj.getProperty("TransDate").toString()));
					    l_info.setUsedQty(Double.parseDouble(l_infoObj.getProperty("UsedQty").toString()));
					    
					    l_infoList.add(l_info);
				   }				  
			  }
			  
			  return l_infoList;
		 } catch (Exception e) {
			 throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * Returns every timesheet summary row of a work order. ID is kept, ReportTechName goes into
	 * Name, AptiUserID into I1, StartDT into D1 as a Date and TotalHrs into N1 as a double.
	 */
	public List<SimpleInfo> GetWOSummaryTimesheetByWOID(int aWOID) throws Exception {
		 List<SimpleInfo> l_infoList = new ArrayList<SimpleInfo>();
		 try {
			  SoapObject request = new SoapObject("http://tempuri.org/", "GetWOSummaryTimesheetByWOID");

			  PropertyInfo l_WOID = new PropertyInfo();
			  l_WOID.setName("aWOID");
			  l_WOID.setValue(aWOID);
			  request.addProperty(l_WOID);
			  
			  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			  envelope.dotNet = true;
			  envelope.setOutputSoapObject(request);
			  HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.MWorkOrder_URL());
			  androidHttpTransport.debug = true;
			  androidHttpTransport.call(ServicesURL.WorkOrder_GetWOSummaryTimesheetByWOID(), envelope);
			  SoapObject result = (SoapObject)envelope.getResponse();
			  
			  for (int i = 0; i < result.getPropertyCount(); i++) {
				   Object property = result.getProperty(i);
				   if (property instanceof SoapObject) {
					    SimpleInfo l_info = new SimpleInfo();
					    SoapObject l_infoObj = (SoapObject)property;
					    
					    l_info.setID(Integer.parseInt(l_infoObj.getProperty("ID").toString()));
					    l_info.setName(l_infoObj.getProperty("ReportTechName").toString());
					    l_info.setI1(Integer.parseInt(l_infoObj.getProperty("AptiUserID").toString()));
					    l_info.setD1(Utility.ConvertKsoap2DateFromString(l_infoObj.getProperty("StartDT").toString()));
					    l_info.setN1(Double.parseDouble(l_infoObj.getProperty("TotalHrs").toString()));

					    
					    l_infoList.add(l_info);
				   }				  
			  }
			  
			  return l_infoList;
		 } catch (Exception e) {
			 throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * Calls the same service operation as GetWOSummaryTimesheetByWOID but keeps only the rows
	 * whose AptiUserID equals the logged-in user from GlobalApp.helper. For example, rows for
	 * users 5, 7 and 5 with current user 5 give a list of two, both mapped exactly as in the
	 * unfiltered method.
	 */
	public List<SimpleInfo> GetWOSummaryTimesheetOfCurrentEmpByWOID(int aWOID) throws Exception {
		 List<SimpleInfo> l_infoList = new ArrayList<SimpleInfo>();
		 try {
			  SoapObject request = new SoapObject("http://tempuri.org/", "GetWOSummaryTimesheetByWOID");

			  PropertyInfo l_WOID = new PropertyInfo();
			  l_WOID.setName("aWOID");
			  l_WOID.setValue(aWOID);
			  request.addProperty(l_WOID);
			  
			  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			  envelope.dotNet = true;
			  envelope.setOutputSoapObject(request);
			  HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.MWorkOrder_URL());
			  androidHttpTransport.debug = true;
			  androidHttpTransport.call(ServicesURL.WorkOrder_GetWOSummaryTimesheetByWOID(), envelope);
			  SoapObject result = (SoapObject)envelope.getResponse();
			  
			  for (int i = 0; i < result.getPropertyCount(); i++) {
				   Object property = result.getProperty(i);
				   if (property instanceof SoapObject) {
					    SimpleInfo l_info = new SimpleInfo();
					    SoapObject l_infoObj = (SoapObject)property;
					    
					    // AptiUserID is parsed on every row, so a non-numeric value there still
					    // fails the call. The other fields are parsed only for matching rows, so a
					    // bad TotalHrs on another user's row is never read.
					    if (Integer.parseInt(l_infoObj.getProperty("AptiUserID").toString()) == GlobalApp.helper.GetUserID()) {
					    	l_info.setID(Integer.parseInt(l_infoObj.getProperty("ID").toString()));
						    l_info.setName(l_infoObj.getProperty("ReportTechName").toString());
						    l_info.setI1(Integer.parseInt(l_infoObj.getProperty("AptiUserID").toString()));
						    l_info.setD1(Utility.ConvertKsoap2DateFromString(l_infoObj.getProperty("StartDT").toString()));
						    l_info.setN1(Double.parseDouble(l_infoObj.getProperty("TotalHrs").toString()));

						    l_infoList.add(l_info);
					    }
					    
				   }				  
			  }
			  
			  return l_infoList;
		 } catch (Exception e) {
			 throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * Returns the findings of a work order: Autokey goes into ID, AptiUserID into I1, the Finding
	 * text into Name and the Fault text into Code.
	 */
	public List<SimpleInfo> GetWOSummaryFindingsByWOID(int aWOID) throws Exception {
		 List<SimpleInfo> l_infoList = new ArrayList<SimpleInfo>();
		 try {
			  SoapObject request = new SoapObject("http://tempuri.org/", "GetWOSummaryFindingsByWOID");

			  PropertyInfo l_WOID = new PropertyInfo();
			  l_WOID.setName("aWOID");
			  l_WOID.setValue(aWOID);
			  request.addProperty(l_WOID);
			  
			  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			  envelope.dotNet = true;
			  envelope.setOutputSoapObject(request);
			  HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.MWorkOrder_URL());
			  androidHttpTransport.debug = true;
			  androidHttpTransport.call(ServicesURL.WorkOrder_GetWOSummaryFindingsByWOID(), envelope);
			  SoapObject result = (SoapObject)envelope.getResponse();
			  
			  for (int i = 0; i < result.getPropertyCount(); i++) {
				   Object property = result.getProperty(i);
				   if (property instanceof SoapObject) {
					    SimpleInfo l_info = new SimpleInfo();
					    SoapObject l_infoObj = (SoapObject)property;
					    
					    l_info.setID(Integer.parseInt(l_infoObj.getProperty("Autokey").toString()));
					    l_info.setI1(Integer.parseInt(l_infoObj.getProperty("AptiUserID").toString()));
					    l_info.setName(l_infoObj.getProperty("Finding").toString());
					    l_info.setCode(l_infoObj.getProperty("Fault").toString());
					    
					    l_infoList.add(l_info);
				   }				  
			  }
			  
			  return l_infoList;
		 } catch (Exception e) {
			 throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * Returns the uploaded images of a work order: ID is kept, AptiUserID goes into I1,
	 * ReportTechName into Code, Caption into Name and the server Path into T1.
	 */
	public List<SimpleInfo> GetWOSummaryUploadImgByWOID(int aWOID) throws Exception {
		 List<SimpleInfo> l_infoList = new ArrayList<SimpleInfo>();
		 try {
			  SoapObject request = new SoapObject("http://tempuri.org/", "GetWOSummaryUploadImgByWOID");

			  PropertyInfo l_WOID = new PropertyInfo();
			  l_WOID.setName("aWOID");
			  l_WOID.setValue(aWOID);
			  request.addProperty(l_WOID);
			  
			  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			  envelope.dotNet = true;
			  envelope.setOutputSoapObject(request);
			  HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.MWorkOrder_URL());
			  androidHttpTransport.debug = true;
			  androidHttpTransport.call(ServicesURL.WorkOrder_GetWOSummaryUploadImgByWOID(), envelope);
			  SoapObject result = (SoapObject)envelope.getResponse();
			  
			  for (int i = 0; i < result.getPropertyCount(); i++) {
				   Object property = result.getProperty(i);
				   if (property instanceof SoapObject) {
					    SimpleInfo l_info = new SimpleInfo();
					    SoapObject l_infoObj = (SoapObject)property;
					    
					    l_info.setID(Integer.parseInt(l_infoObj.getProperty("ID").toString()));
					    l_info.setI1(Integer.parseInt(l_infoObj.getProperty("AptiUserID").toString()));
					    l_info.setCode(l_infoObj.getProperty("ReportTechName").toString());
					    l_info.setName(l_infoObj.getProperty("Caption").toString());
					    l_info.setT1(l_infoObj.getProperty("Path").toString());
					    
					    l_infoList.add(l_info);
				   }				  
			  }
			  
			  return l_infoList;
		 } catch (Exception e) {
			 throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * Reads the task catalogue of a company for pick lists. It targets the task service (Task_URL)
	 * under the operation name GetTaskList, and takes the company ID as an argument instead of
	 * reading it from GlobalApp.helper. Rows carry only ID, Code and Name.
	 */
	public List<SimpleInfo> GetTaskListForLookup(int aCoyID) throws Exception {
		 List<SimpleInfo> l_infoList = new ArrayList<SimpleInfo>();
		 try {
			  SoapObject request = new SoapObject("http://tempuri.org/", "GetTaskList");

			  PropertyInfo l_CoyID = new PropertyInfo();
			  l_CoyID.setName("aCoyID");
			  l_CoyID.setValue(aCoyID);
			  request.addProperty(l_CoyID);
			  
			  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			  envelope.dotNet = true;
			  envelope.setOutputSoapObject(request);
			  HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.Task_URL());
			  androidHttpTransport.debug = true;
			  androidHttpTransport.call(ServicesURL.Task_GetTaskList(), envelope);
			  SoapObject result = (SoapObject)envelope.getResponse();
			  
			  for (int i = 0; i < result.getPropertyCount(); i++) {
				   Object property = result.getProperty(i);
				   if (property instanceof SoapObject) {
					    SimpleInfo l_info = new SimpleInfo();
					    SoapObject l_infoObj = (SoapObject)property;
					    
					    l_info.setID(Integer.parseInt(l_infoObj.getProperty("ID").toString()));
					    l_info.setCode(l_infoObj.getProperty("Code").toString());
					    l_info.setName(l_infoObj.getProperty("Name").toString());
					    
					    l_infoList.add(l_info);
				   }				  
			  }
			  
			  return l_infoList;
		 } catch (Exception e) {
			 throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * Reads the safety catalogue from the common-setup service, filtered by the given company and
	 * status ID; rows carry only ID, Code and Name.
	 */
	public List<SimpleInfo> GetSafetyList(int aCoyID, int aStatusID) throws Exception {
		 List<SimpleInfo> l_infoList = new ArrayList<SimpleInfo>();
		 try {
			  SoapObject request = new SoapObject("http://tempuri.org/", "GetSafetyList");

			  PropertyInfo l_CoyID = new PropertyInfo();
			  l_CoyID.setName("aCoyID");
			  l_CoyID.setValue(aCoyID);
			  request.addProperty(l_CoyID);
			  
			  PropertyInfo l_StatusID = new PropertyInfo();
			  l_StatusID.setName("aStatusID");
			  l_StatusID.setValue(aStatusID);
			  request.addProperty(l_StatusID);
			  
			  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			  envelope.dotNet = true;
			  envelope.setOutputSoapObject(request);
			  HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.CommonSetup_URL());
			  androidHttpTransport.debug = true;
			  androidHttpTransport.call(ServicesURL.CommonSetup_GetSafetyList(), envelope);
			  SoapObject result = (SoapObject)envelope.getResponse();
			  
			  for (int i = 0; i < result.getPropertyCount(); i++) {
				   Object property = result.getProperty(i);
				   if (property instanceof SoapObject) {
					    SimpleInfo l_info = new SimpleInfo();
					    SoapObject l_infoObj = (SoapObject)property;
					    
					    l_info.setID(Integer.parseInt(l_infoObj.getProperty("ID").toString()));
					    l_info.setCode(l_infoObj.getProperty("Code").toString());
					    l_info.setName(l_infoObj.getProperty("Name").toString());
					    
					    l_infoList.add(l_info);
				   }				  
			  }
			  
			  return l_infoList;
		 } catch (Exception e) {
			 throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * Same request and row shape as GetSafetyList, but reads the document catalogue from the same
	 * common-setup service.
	 */
	public List<SimpleInfo> GetDocsList(int aCoyID, int aStatusID) throws Exception {
		 List<SimpleInfo> l_infoList = new ArrayList<SimpleInfo>();
		 try {
			  SoapObject request = new SoapObject("http://tempuri.org/", "GetDocsList");

			  PropertyInfo l_CoyID = new PropertyInfo();
			  l_CoyID.setName("aCoyID");
			  l_CoyID.setValue(aCoyID);
			  request.addProperty(l_CoyID);
			  
			  PropertyInfo l_StatusID = new PropertyInfo();
			  l_StatusID.setName("aStatusID");
			  l_StatusID.setValue(aStatusID);
			  request.addProperty(l_StatusID);
			  
			  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			  envelope.dotNet = true;
			  envelope.setOutputSoapObject(request);
			  HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.CommonSetup_URL());
			  androidHttpTransport.debug = true;
			  androidHttpTransport.call(ServicesURL.CommonSetup_GetDocsList(), envelope);
			  SoapObject result = (SoapObject)envelope.getResponse();
			  
			  for (int i = 0; i < result.getPropertyCount(); i++) {
				   Object property = result.getProperty(i);
				   if (property instanceof SoapObject) {
					    SimpleInfo l_info = new SimpleInfo();
					    SoapObject l_infoObj = (SoapObject)property;
					    
					    l_info.setID(Integer.parseInt(l_infoObj.getProperty("ID").toString()));
					    l_info.setCode(l_infoObj.getProperty("Code").toString());
					    l_info.setName(l_infoObj.getProperty("Name").toString());
					    
					    l_infoList.add(l_info);
				   }				  
			  }
			  
			  return l_infoList;
		 } catch (Exception e) {
			 throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * Loads one task entry, identified by aID and aAutokey within work order aWOID, into an
	 * MGTaskSafetyDocInfo. The WO, WI, SR, Done and IsFromWO flags use Boolean.parseBoolean, so
	 * unexpected text reads as false. The integer fields (ID, Autokey, AptiUserID, SerialNo,
	 * GroupOrderID) throw on bad input, and the error is rethrown with its message.
	 */
	public MGTaskSafetyDocInfo GetWOMaintGroupTaskDetails(int aID, int aAutokey, int aWOID) throws Exception {
		 MGTaskSafetyDocInfo l_info = new MGTaskSafetyDocInfo();
		 try {
			  SoapObject request = new SoapObject("http://tempuri.org/", "GetWOMaintGroupTaskDetails");

			  PropertyInfo l_ID = new PropertyInfo();
			  l_ID.setName("aID");
			  l_ID.setValue(aID);
			  request.addProperty(l_ID);
			  
			  PropertyInfo l_Autokey = new PropertyInfo();
			  l_Autokey.setName("aAutokey");
			  l_Autokey.setValue(aAutokey);
			  request.addProperty(l_Autokey);
			  
			  PropertyInfo l_WOID = new PropertyInfo();
			  l_WOID.setName("aWOID");
			  l_WOID.setValue(aWOID);
			  request.addProperty(l_WOID);
			  
			  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			  envelope.dotNet = true;
			  envelope.setOutputSoapObject(request);
			  HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.MWorkOrder_URL());
			  androidHttpTransport.debug = true;
			  androidHttpTransport.call(ServicesURL.WorkOrder_GetWOMaintGroupTaskDetails(), envelope);
			  SoapObject l_infoObj = (SoapObject)envelope.getResponse();
			  
			  l_info.setID(Integer.parseInt(l_infoObj.getProperty("ID").toString()));
			  l_info.setAutokey(Integer.parseInt(l_infoObj.getProperty("Autokey").toString()));
			  l_info.setCode(l_infoObj.getProperty("Code").toString());
			  l_info.setName(l_infoObj.getProperty("Name").toString());
			  l_info.setDescription(l_infoObj.getProperty("Description").toString());
			  // The three flags WO, WI and SR are read separately, and each is true only when the
			  // reply text is "true" in any case.
			  l_info.setWO(Boolean.parseBoolean(l_infoObj.getProperty("WO").toString()));
			  l_info.setWI(Boolean.parseBoolean(l_infoObj.getProperty("WI").toString()));
			  l_info.setSR(Boolean.parseBoolean(l_infoObj.getProperty("SR").toString()));
			  l_info.setDone(Boolean.parseBoolean(l_infoObj.getProperty("Done").toString()));
			  l_info.setAptiUserID(Integer.parseInt(l_infoObj.getProperty("AptiUserID").toString()));
			  l_info.setSerialNo(Integer.parseInt(l_infoObj.getProperty("SerialNo").toString()));
			  l_info.setIsFromWO(Boolean.parseBoolean(l_infoObj.getProperty("IsFromWO").toString()));
			  l_info.setGroupWithName(l_infoObj.getProperty("GroupWithName").toString());
			  l_info.setGroupOrderID(Integer.parseInt(l_infoObj.getProperty("GroupOrderID").toString()));
			  
			  return l_info;
		 } catch (Exception e) {
			 throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * Reads one safety entry with exactly the field mapping of GetWOMaintGroupTaskDetails; only
	 * the operation name and the SOAP action differ.
	 */
	public MGTaskSafetyDocInfo GetWOMaintGroupSafetyDetails(int aID, int aAutokey, int aWOID) throws Exception {
		 MGTaskSafetyDocInfo l_info = new MGTaskSafetyDocInfo();
		 try {
			  SoapObject request = new SoapObject("http://tempuri.org/", "GetWOMaintGroupSafetyDetails");

			  PropertyInfo l_ID = new PropertyInfo();
			  l_ID.setName("aID");
			  l_ID.setValue(aID);
			  request.addProperty(l_ID);
			  
			  PropertyInfo l_Autokey = new PropertyInfo();
			  l_Autokey.setName("aAutokey");
			  l_Autokey.setValue(aAutokey);
			  request.addProperty(l_Autokey);
			  
			  PropertyInfo l_WOID = new PropertyInfo();
			  l_WOID.setName("aWOID");
			  l_WOID.setValue(aWOID);
			  request.addProperty(l_WOID);
			  
			  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			  envelope.dotNet = true;
			  envelope.setOutputSoapObject(request);
			  HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.MWorkOrder_URL());
			  androidHttpTransport.debug = true;
			  androidHttpTransport.call(ServicesURL.WorkOrder_GetWOMaintGroupSafetyDetails(), envelope);
			  SoapObject l_infoObj = (SoapObject)envelope.getResponse();
			  
			  l_info.setID(Integer.parseInt(l_infoObj.getProperty("ID").toString()));
			  l_info.setAutokey(Integer.parseInt(l_infoObj.getProperty("Autokey").toString()));
			  l_info.setCode(l_infoObj.getProperty("Code").toString());
			  l_info.setName(l_infoObj.getProperty("Name").toString());
			  l_info.setDescription(l_infoObj.getProperty("Description").toString());
			  l_info.setWO(Boolean.parseBoolean(l_infoObj.getProperty("WO").toString()));
			  l_info.setWI(Boolean.parseBoolean(l_infoObj.getProperty("WI").toString()));
			  l_info.setSR(Boolean.parseBoolean(l_infoObj.getProperty("SR").toString()));
			  l_info.setDone(Boolean.parseBoolean(l_infoObj.getProperty("Done").toString()));
			  l_info.setAptiUserID(Integer.parseInt(l_infoObj.getProperty("AptiUserID").toString()));
			  l_info.setSerialNo(Integer.parseInt(l_infoObj.getProperty("SerialNo").toString()));
			  l_info.setIsFromWO(Boolean.parseBoolean(l_infoObj.getProperty("IsFromWO").toString()));
			  l_info.setGroupWithName(l_infoObj.getProperty("GroupWithName").toString());
			  l_info.setGroupOrderID(Integer.parseInt(l_infoObj.getProperty("GroupOrderID").toString()));
			  
			  return l_info;
		 } catch (Exception e) {
			 throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * Reads one document entry into the same MGTaskSafetyDocInfo type but with a different subset
	 * of fields. Title goes into Name, and FileName and FileSize are added. Code, Done,
	 * GroupWithName and GroupOrderID are not read, so they keep whatever the new object starts
	 * with.
	 */
	public MGTaskSafetyDocInfo GetWOMaintGroupDocDetails(int aID, int aAutokey, int aWOID) throws Exception {
		 MGTaskSafetyDocInfo l_info = new MGTaskSafetyDocInfo();
		 try {
			  SoapObject request = new SoapObject("http://tempuri.org/", "GetWOMaintGroupDocDetails");

			  PropertyInfo l_ID = new PropertyInfo();
			  l_ID.setName("aID");
			  l_ID.setValue(aID);
			  request.addProperty(l_ID);
			  
			  PropertyInfo l_Autokey = new PropertyInfo();
			  l_Autokey.setName("aAutokey");
			  l_Autokey.setValue(aAutokey);
			  request.addProperty(l_Autokey);
			  
			  PropertyInfo l_WOID = new PropertyInfo();
			  l_WOID.setName("aWOID");
			  l_WOID.setValue(aWOID);
			  request.addProperty(l_WOID);
			  
			  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			  envelope.dotNet = true;
			  envelope.setOutputSoapObject(request);
			  HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.MWorkOrder_URL());
			  androidHttpTransport.debug = true;
			  androidHttpTransport.call(ServicesURL.WorkOrder_GetWOMaintGroupDocDetails(), envelope);
			  SoapObject l_infoObj = (SoapObject)envelope.getResponse();
			  
			  l_info.setID(Integer.parseInt(l_infoObj.getProperty("ID").toString()));
			  l_info.setAutokey(Integer.parseInt(l_infoObj.getProperty("Autokey").toString()));
			  l_info.setFileName(l_infoObj.getProperty("FileName").toString());
			  l_info.setName(l_infoObj.getProperty("Title").toString());
			  l_info.setDescription(l_infoObj.getProperty("Description").toString());
			  // FileSize is stored as text with no numeric parse, so any size format the service
			  // sends is accepted unchanged.
			  l_info.setFileSize(l_infoObj.getProperty("FileSize").toString());
			  l_info.setWO(Boolean.parseBoolean(l_infoObj.getProperty("WO").toString()));
			  l_info.setWI(Boolean.parseBoolean(l_infoObj.getProperty("WI").toString()));
			  l_info.setSR(Boolean.parseBoolean(l_infoObj.getProperty("SR").toString()));
			  l_info.setAptiUserID(Integer.parseInt(l_infoObj.getProperty("AptiUserID").toString()));
			  l_info.setSerialNo(Integer.parseInt(l_infoObj.getProperty("SerialNo").toString()));
			  l_info.setIsFromWO(Boolean.parseBoolean(l_infoObj.getProperty("IsFromWO").toString()));
			  
			  return l_info;
		 } catch (Exception e) {
			 throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * Loads one item entry of a work order, with aType passed through as text beside the ID,
	 * autokey and work order ID. Cost, TotalCost, IssuedQty, PlannedQty and UsedQty are parsed as
	 * doubles, ProvidedBy and SerialNo as ints, and the flags with Boolean.parseBoolean.
	 */
	public MGItemInfo GetWOMaintGroupItemDetails(int aID, int aAutokey, int aWOID, String aType) throws Exception {
		 MGItemInfo l_info = new MGItemInfo();
		 try {
			  SoapObject request = new SoapObject("http://tempuri.org/", "GetWOMaintGroupItemDetails");

			  PropertyInfo l_ID = new PropertyInfo();
			  l_ID.setName("aID");
			  l_ID.setValue(aID);
			  request.addProperty(l_ID);
			  
			  PropertyInfo l_Autokey = new PropertyInfo();
			  l_Autokey.setName("aAutokey");
			  l_Autokey.setValue(aAutokey);
			  request.addProperty(l_Autokey);
			  
			  PropertyInfo l_WOID = new PropertyInfo();
			  l_WOID.setName("aWOID");
			  l_WOID.setValue(aWOID);
			  request.addProperty(l_WOID);
			  
			  PropertyInfo l_Type = new PropertyInfo();
			  l_Type.setName("aType");
			  l_Type.setValue(aType);
			  request.addProperty(l_Type);
			  
			  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			  envelope.dotNet = true;
			  envelope.setOutputSoapObject(request);
			  HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.MWorkOrder_URL());
			  androidHttpTransport.debug = true;
			  androidHttpTransport.call(ServicesURL.WorkOrder_GetWOMaintGroupItemDetails(), envelope);
			  SoapObject l_infoObj = (SoapObject)envelope.getResponse();
			  
			  l_info.setID(Integer.parseInt(l_infoObj.getProperty("ID").toString()));
			  l_info.setAutokey(Integer.parseInt(l_infoObj.getProperty("Autokey").toString()));
			  l_info.setAptiUserID(Integer.parseInt(l_infoObj.getProperty("AptiUserID").toString()));
			  l_info.setCode(l_infoObj.getProperty("Code").toString());
			  l_info.setCost(Double.parseDouble(l_infoObj.getProperty("Cost").toString()));
			  l_info.setIsFromWO(Boolean.parseBoolean(l_infoObj.getProperty("IsFromWO").toString()));
			  l_info.setIssuedQty(Double.parseDouble(l_infoObj.getProperty("IssuedQty").toString()));
			  l_info.setName(l_infoObj.getProperty("Name").toString());
			  l_info.setPlannedQty(Double.parseDouble(l_infoObj.getProperty("PlannedQty").toString()));
			  l_info.setProvidedBy(Integer.parseInt(l_infoObj.getProperty("ProvidedBy").toString()));
			  l_info.setSerialNo(Integer.parseInt(l_infoObj.getProperty("SerialNo").toString()));
			  l_info.setWO(Boolean.parseBoolean(l_infoObj.getProperty("WO").toString()));
			  l_info.setWI(Boolean.parseBoolean(l_infoObj.getProperty("WI").toString()));
			  l_info.setSR(Boolean.parseBoolean(l_infoObj.getProperty("SR").toString()));
			  l_info.setTotalCost(Double.parseDouble(l_infoObj.getProperty("TotalCost").toString()));
			  l_info.setUsedQty(Double.parseDouble(l_infoObj.getProperty("UsedQty").toString()));
			  
			  return l_info;
		 } catch (Exception e) {
			 throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * Loads one attendance record of a work order by ID. An AttendanceInfo type mapping and a
	 * MarshalDate registration are added to the envelope before the call, yet the reply is still
	 * read field by field from a SoapObject. AStartDT and AEndDT stay Date values, while cost and
	 * hours become doubles.
	 */
	public AttendanceInfo GetWOAttendanceDetailsByID(int aWOID, int aID) throws Exception {
		 AttendanceInfo l_info = new AttendanceInfo();
		 try {
			  SoapObject request = new SoapObject("http://tempuri.org/", "GetWOAttendanceDetailsByID");

			  PropertyInfo l_WOID = new PropertyInfo();
			  l_WOID.setName("aWOID");
			  l_WOID.setValue(aWOID);
			  request.addProperty(l_WOID);
			  
			  PropertyInfo l_ID = new PropertyInfo();
			  l_ID.setName("aID");
			  l_ID.setValue(aID);
			  request.addProperty(l_ID);
			  
			  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			  envelope.dotNet = true;
			  envelope.setOutputSoapObject(request);
			  
			  // Binds the XML type AttendanceInfo in the data-contract namespace to the Java
			  // class; the same namespace string is used for every type mapping in this class.
			  envelope.addMapping("http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile", "AttendanceInfo", new AttendanceInfo().getClass());
			  MarshalDate md = new MarshalDate();
			  md.register(envelope);  
			  
			  HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.MWorkOrder_URL());
			  androidHttpTransport.debug = true;
			  androidHttpTransport.call(ServicesURL.WorkOrder_GetWOAttendanceDetailsByID(), envelope);
			  SoapObject l_infoObj = (SoapObject)envelope.getResponse();
			  
			  l_info.setAEndDT(Utility.ConvertKsoap2DateFromString(l_infoObj.getProperty("AEndDT").toString()));
			  l_info.setAptiUserID(Integer.parseInt(l_infoObj.getProperty("AptiUserID").toString()));
			  l_info.setAStartDT(Utility.ConvertKsoap2DateFromString(l_infoObj.getProperty("AStartDT").toString()));
			  l_info.setCost(Double.parseDouble(l_infoObj.getProperty("Cost").toString()));
			  l_info.setDescription(l_infoObj.getProperty("Description").toString());
			  l_info.setID(Integer.parseInt(l_infoObj.getProperty("ID").toString()));
			  l_info.setSR(Boolean.parseBoolean(l_infoObj.getProperty("SR").toString()));
			  l_info.setTechnicianID(Integer.parseInt(l_infoObj.getProperty("TechnicianID").toString()));
			  l_info.setTechnicianName(l_infoObj.getProperty("TechnicianName").toString());
			  l_info.setTotalCost(Double.parseDouble(l_infoObj.getProperty("TotalCost").toString()));
			  l_info.setTotalHours(Double.parseDouble(l_infoObj.getProperty("TotalHours").toString()));
			  
			  
			  return l_info;
		 } catch (Exception e) {
			 throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * Loads one finding record by work order and ID: FaultID, FindingID, TechnicianID and Autokey
	 * come back as numbers, ActionTaken and TechnicianName as text, and SR as a flag.
	 */
	public FindingsInfo GetWOFindingsDetailsByID(int aWOID, int aID) throws Exception {
		 FindingsInfo l_info = new FindingsInfo();
		 try {
			  SoapObject request = new SoapObject("http://tempuri.org/", "GetWOFindingsDetailsByID");

			  PropertyInfo l_WOID = new PropertyInfo();
			  l_WOID.setName("aWOID");
			  l_WOID.setValue(aWOID);
			  request.addProperty(l_WOID);
			  
			  PropertyInfo l_ID = new PropertyInfo();
			  l_ID.setName("aID");
			  l_ID.setValue(aID);
			  request.addProperty(l_ID);
			  
			  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			  envelope.dotNet = true;
			  envelope.setOutputSoapObject(request);
			  HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.MWorkOrder_URL());
			  androidHttpTransport.debug = true;
			  androidHttpTransport.call(ServicesURL.WorkOrder_GetWOFindingsDetailsByID(), envelope);
			  SoapObject l_infoObj = (SoapObject)envelope.getResponse();
			  
			  l_info.setActionTaken(l_infoObj.getProperty("ActionTaken").toString());
			  l_info.setAptiUserID(Integer.parseInt(l_infoObj.getProperty("AptiUserID").toString()));
			  l_info.setAutokey(Integer.parseInt(l_infoObj.getProperty("Autokey").toString()));
			  l_info.setFaultID(Integer.parseInt(l_infoObj.getProperty("FaultID").toString()));
			  l_info.setFindingID(Integer.parseInt(l_infoObj.getProperty("FindingID").toString()));
			  l_info.setSR(Boolean.parseBoolean(l_infoObj.getProperty("SR").toString()));
			  l_info.setTechnicianID(Integer.parseInt(l_infoObj.getProperty("TechnicianID").toString()));
			  l_info.setTechnicianName(l_infoObj.getProperty("TechnicianName").toString());
			  
			  
			  return l_info;
		 } catch (Exception e) {
			 throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * Loads the internal and SR findings of a work order as one object. Action taken, fault,
	 * finding, condition and technician are each read twice, once with the Int prefix and once
	 * with the SR prefix.
	 */
	public IntSRFindingsInfo GetWOIntSRDetailsByWOID(int aWOID) throws Exception {
		 IntSRFindingsInfo l_info = new IntSRFindingsInfo();
		 try {
			  SoapObject request = new SoapObject("http://tempuri.org/", "GetWOIntSRDetailsByWOID");

			  PropertyInfo l_WOID = new PropertyInfo();
			  l_WOID.setName("aWOID");
			  l_WOID.setValue(aWOID);
			  request.addProperty(l_WOID);
			  
			  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			  envelope.dotNet = true;
			  envelope.setOutputSoapObject(request);
			  HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.MWorkOrder_URL());
			  androidHttpTransport.debug = true;
			  androidHttpTransport.call(ServicesURL.WorkOrder_GetWOIntSRDetailsByWOID(), envelope);
			  SoapObject l_infoObj = (SoapObject)envelope.getResponse();
			  
			  l_info.setIntActionTaken(l_infoObj.getProperty("IntActionTaken").toString());
			  l_info.setSRActionTaken(l_infoObj.getProperty("SRActionTaken").toString());
			  l_info.setAptiUserID(Integer.parseInt(l_infoObj.getProperty("AptiUserID").toString()));
			  l_info.setIntFaultID(Integer.parseInt(l_infoObj.getProperty("IntFaultID").toString()));
			  l_info.setSRFaultID(Integer.parseInt(l_infoObj.getProperty("SRFaultID").toString()));
			  l_info.setIntFindingID(Integer.parseInt(l_infoObj.getProperty("IntFindingID").toString()));
			  l_info.setSRFindingID(Integer.parseInt(l_infoObj.getProperty("SRFindingID").toString()));
			  l_info.setIntConditionID(Integer.parseInt(l_infoObj.getProperty("IntConditionID").toString()));
			  l_info.setSRConditionID(Integer.parseInt(l_infoObj.getProperty("SRConditionID").toString()));
			  l_info.setIntTechnicianID(Integer.parseInt(l_infoObj.getProperty("IntTechnicianID").toString()));
			  l_info.setIntTechnicianName(l_infoObj.getProperty("IntTechnicianName").toString());
			  l_info.setSRTechnicianID(Integer.parseInt(l_infoObj.getProperty("SRTechnicianID").toString()));
			  l_info.setSRTechnicianName(l_infoObj.getProperty("SRTechnicianName").toString());
			  
			  return l_info;
		 } catch (Exception e) {
			 throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * Loads the metadata of one uploaded image by work order and ID: caption, reporting technician
	 * name, and the WO and SR flags. Only these fields are read from the reply.
	 */
	public UploadInfo GetSummaryUploadDetailsByWOID(int aWOID, int aID) throws Exception {
		 UploadInfo l_info = new UploadInfo();
		 try {
			  SoapObject request = new SoapObject("http://tempuri.org/", "GetSummaryUploadDetailsByWOID");

			  PropertyInfo l_WOID = new PropertyInfo();
			  l_WOID.setName("aWOID");
			  l_WOID.setValue(aWOID);
			  request.addProperty(l_WOID);
			  
			  PropertyInfo l_ID = new PropertyInfo();
			  l_ID.setName("aID");
			  l_ID.setValue(aID);
			  request.addProperty(l_ID);
			  
			  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			  envelope.dotNet = true;
			  envelope.setOutputSoapObject(request);
			  HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.MWorkOrder_URL());
			  androidHttpTransport.debug = true;
			  androidHttpTransport.call(ServicesURL.WorkOrder_GetSummaryUploadDetailsByWOID(), envelope);
			  SoapObject l_infoObj = (SoapObject)envelope.getResponse();
			  
			  l_info.setAptiUserID(Integer.parseInt(l_infoObj.getProperty("AptiUserID").toString()));
			  l_info.setID(Integer.parseInt(l_infoObj.getProperty("ID").toString()));
			  l_info.setWO(Boolean.parseBoolean(l_infoObj.getProperty("WO").toString()));
			  l_info.setSR(Boolean.parseBoolean(l_infoObj.getProperty("SR").toString()));
			  l_info.setReportTechName(String.valueOf(l_infoObj.getProperty("ReportTechName").toString()));
			  l_info.setCaption(String.valueOf(l_infoObj.getProperty("Caption").toString()));
			  
			  return l_info;
		 } catch (Exception e) {
			 throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * Asks the service for the highest ad-hoc ID of the given type on a work order and parses the
	 * bare reply with Integer.valueOf. Any failure, from the transport, the cast or the parse,
	 * returns 0, so 0 is returned both when the service answers 0 and when the call fails.
	 */
	public Integer GetMGAdhocMaxID(int aWOID, String aType) {
		 Integer l_result =0;
		 // The request and envelope are built outside the try, so only the transport call and the
		 // reply parsing fall back to 0.
		 SoapObject request = new SoapObject("http://tempuri.org/", "GetWOMaintGroupAdhocMaxIDByType");

		  PropertyInfo l_Type = new PropertyInfo();
		  l_Type.setName("aType");
		  l_Type.setValue(aType);
		  request.addProperty(l_Type);
		  
		  PropertyInfo l_WOID = new PropertyInfo();
		  l_WOID.setName("aWOID");
		  l_WOID.setValue(aWOID);
		  request.addProperty(l_WOID);
		  
		  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		  envelope.dotNet = true;
		  envelope.setOutputSoapObject(request);
		  
		  try {
			  HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.MWorkOrder_URL());
			  androidHttpTransport.debug = true;
			  androidHttpTransport.call(ServicesURL.WorkOrder_GetWOMaintGroupAdhocMaxIDByType(), envelope);
			  // The service replies with a bare value, so the response is cast to SoapPrimitive; a
			  // complex reply throws ClassCastException and ends in the 0 fallback.
			  SoapPrimitive result = (SoapPrimitive)envelope.getResponse();
			  
			  // Integer.valueOf rejects decimal text such as "3.0", which also ends in the catch
			  // and returns 0.
			  l_result = Integer.valueOf(result.toString());
		  } catch (Exception e) {
			  l_result = 0;
		  }
		  
		  return l_result;
	}
	
	/**
	 * Returns the highest position number reported for an asset, company and user, with 0 on any
	 * failure. Parameters are added with addProperty(name, value), the short ksoap2 form of the
	 * PropertyInfo blocks used above; the request built is the same.
	 */
	public Integer GetHighestAMGPosition(int aAssetID, int aCoyID, int aUserID) {
		 Integer l_result =0;
		 SoapObject request = new SoapObject("http://tempuri.org/", "GetHighestAMGPosition");

		  request.addProperty("aAssetID", aAssetID);
		  request.addProperty("aCoyID", aCoyID);
		  request.addProperty("aUserID", aUserID);
		  
		  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		  envelope.dotNet = true;
		  envelope.setOutputSoapObject(request);
		  
		  try {
			  HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.MWorkOrder_URL());
			  androidHttpTransport.debug = true;
			  androidHttpTransport.call(ServicesURL.WorkOrder_GetHighestAMGPosition(), envelope);
			  SoapPrimitive result = (SoapPrimitive)envelope.getResponse();
			  
			  l_result = Integer.valueOf(result.toString());
		  } catch (Exception e) {
			  l_result = 0;
		  }
		  
		  return l_result;
	}
	
	/**
	 * Returns the completion date-time of a work order as text after Utility.CleanString. Any
	 * failure leaves the initial empty string, so callers get the same result for an empty reply
	 * and for an error. Unlike the header read, this value is not converted through the ksoap2
	 * date helpers.
	 */
	public String FindCompleteDateTimeByID(int aWOID) {
		 String l_result ="";
		 SoapObject request = new SoapObject("http://tempuri.org/", "FindCompleteDateTimeByID");

		  request.addProperty("aWOID", aWOID);
		  
		  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		  envelope.dotNet = true;
		  envelope.setOutputSoapObject(request);
		  
		  try {
			  HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.MWorkOrder_URL());
			  androidHttpTransport.debug = true;
			  androidHttpTransport.call(ServicesURL.WorkOrder_FindCompleteDateTimeByID(), envelope);
			  SoapPrimitive result = (SoapPrimitive)envelope.getResponse();
			  
			  l_result = Utility.CleanString(String.valueOf(result.toString()));
		  } catch (Exception e) {
		  }
		  
		  return l_result;
	}
	
	/**
	 * Asks the service whether aCompletedDateTime lies after the attendance end time recorded for
	 * the work order. A java.util.Date is added as a parameter, and MarshalDate is registered on
	 * the envelope before the call. Any failure returns false, which looks the same as a negative
	 * answer.
	 */
	public Boolean IsGreaterThanAttendEndTimeByWOID(int aWOID, Date aCompletedDateTime) {
		 Boolean l_result =false;
		 SoapObject request = new SoapObject("http://tempuri.org/", "IsGreaterThanAttendEndTimeByWOID");

		  request.addProperty("aWOID", aWOID);
		  request.addProperty("aCompletedDateTime", aCompletedDateTime);
		  
		  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		  envelope.dotNet = true;
		  envelope.setOutputSoapObject(request);
		  MarshalDate md = new MarshalDate();
		  md.register(envelope); 
		  
		  try {
			  HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.MWorkOrder_URL());
			  androidHttpTransport.debug = true;
			  androidHttpTransport.call(ServicesURL.WorkOrder_IsGreaterThanAttendEndTimeByWOID(), envelope);
			  SoapPrimitive result = (SoapPrimitive)envelope.getResponse();
			  
			  // The answer is true only when the reply text is "true" in any letter case; any
			  // other text counts as false.
			  l_result = Boolean.parseBoolean(result.toString());
		  } catch (Exception e) {
			  l_result = false;
		  }
		  
		  return l_result;
	}
	
	/**
	 * Returns the on-hand quantity of an item in the employee's virtual store for a company,
	 * parsed as a double. Any failure returns 0.0, the same value as a reply of zero.
	 */
	public Double GetVirtualStoreOnhandQty(int aItemID, int aEmpID, int aCoyID) {
		 Double l_result =0.0;
		 SoapObject request = new SoapObject("http://tempuri.org/", "GetVirtualStoreOnhandQty");

		  request.addProperty("aItemID", aItemID);
		  request.addProperty("aEmpID", aEmpID);
		  request.addProperty("aCoyID", aCoyID);
		  
		  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		  envelope.dotNet = true;
		  envelope.setOutputSoapObject(request);
		  
		  try {
			  HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.MWorkOrder_URL());
			  androidHttpTransport.debug = true;
			  androidHttpTransport.call(ServicesURL.WorkOrder_GetVirtualStoreOnhandQty(), envelope);
			  SoapPrimitive result = (SoapPrimitive)envelope.getResponse();
			  
			  l_result = Double.parseDouble(result.toString());
		  } catch (Exception e) {
			  l_result = 0.0;
		  }
		  
		  return l_result;
	}
	
	/**
	 * Sets the two refresh flags on the shared GlobalApp.helper, for details and for the view
	 * header. The work-order write methods call it only after call() returns without throwing, so
	 * a failed save leaves the flags unchanged. The methods from SaveTrackingActivity onward never
	 * call it.
	 */
	private void NeedUpdate() {
		 GlobalApp.helper.setIsNeedUpdateOnDetails(true);
		 GlobalApp.helper.setIsNeedUpdateOnViewHdr(true);
	}

	/**
	 * Saves a task, safety or document entry of a work order under the operation
	 * SaveTaskOrSafetyOrDocs, with aType and aLastModifiedBy passed through. It returns true
	 * whenever the call completes, since the reply is never read. Any failure is rethrown with its
	 * message only, and in that case the refresh flags are not set.
	 */
	public Boolean SaveMGTaskOrSafety(int aWOID, String aLastModifiedBy, String aType, MGTaskSafetyDocInfo aInfo) throws Exception {
		 SoapObject request = new SoapObject("http://tempuri.org/", "SaveTaskOrSafetyOrDocs");

		  request.addProperty("aWOID", aWOID); 
		  request.addProperty("aLastModifiedBy", aLastModifiedBy); 
		  request.addProperty("aType", aType); 

		  // Each field of aInfo goes as its own simple parameter, so this call needs no type
		  // mapping and no marshaller registration.
		  request.addProperty("aAptiUserID", aInfo.getAptiUserID()); 
		  request.addProperty("aID", aInfo.getID()); 
		  request.addProperty("aCode", aInfo.getCode()); 
		  request.addProperty("aName", aInfo.getName()); 
		  request.addProperty("aDesc", aInfo.getDescription()); 
		  request.addProperty("aWO", aInfo.getWO()); 
		  request.addProperty("aWI", aInfo.getWI()); 
		  request.addProperty("aSR", aInfo.getSR()); 
		  request.addProperty("aDone", aInfo.getDone()); 
		  request.addProperty("aAction", aInfo.getAction()); 
		  request.addProperty("aGroupName", aInfo.getGroupWithName()); 
		  request.addProperty("aIsFromWO", aInfo.getIsFromWO()); 
		  request.addProperty("aAutokey", aInfo.getAutokey()); 
		  
		  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		  envelope.dotNet = true;
		  envelope.setOutputSoapObject(request);
		  
		  try {
			  HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.MWorkOrder_URL());
			  androidHttpTransport.debug = true;
			  androidHttpTransport.call(ServicesURL.WorkOrder_SaveTaskOrSafety(), envelope);
			  
			  // Reached only when call() did not throw, so the refresh flags mark a save that the
			  // transport completed.
			  NeedUpdate();
			  
			  return true;
		  } catch (Exception e) {
			  throw new Exception(e.getMessage());
		  }
	}
	
	/**
	 * Saves an item entry by sending aInfo as one complex parameter named aInfo. The envelope gets
	 * a mapping for MGItemInfo in the data-contract namespace and a MarshalDouble registration.
	 * MGItemInfo carries double fields such as Cost and UsedQty, as GetWOMaintGroupItemDetails
	 * shows. It returns true when the call completes and rethrows failures.
	 */
	public Boolean SaveMGItemByObject(int aWOID, String aLastModifiedBy, String aType, MGItemInfo aInfo) throws Exception {
		 SoapObject request = new SoapObject("http://tempuri.org/", "SaveItemByObject");

		  request.addProperty("aWOID", aWOID); 
		  request.addProperty("aLastModifiedBy", aLastModifiedBy); 
		  request.addProperty("aType", aType);
		  
		  PropertyInfo l_info = new PropertyInfo();
		  l_info.setName("aInfo");
		  l_info.setValue(aInfo);
		  // setType records the declared class of the parameter, which ksoap2 uses together with
		  // the envelope mapping below when the object is serialised.
		  l_info.setType(MGItemInfo.class);
		  request.addProperty(l_info);
		  
		  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		  envelope.dotNet = true;
		  envelope.setOutputSoapObject(request);
		  
		  envelope.addMapping("http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile", "MGItemInfo", new MGItemInfo().getClass());
		  MarshalDouble md = new MarshalDouble();
		  md.register(envelope);  
		  
		  try {
			  HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.MWorkOrder_URL());
			  androidHttpTransport.debug = true;
			  androidHttpTransport.call(ServicesURL.WorkOrder_SaveItemByObject(), envelope);
			  
			  NeedUpdate();
			  
			  return true;
		  } catch (Exception e) {
			  throw new Exception(e.getMessage());
		  }
	}
	
	/**
	 * Records one usage transaction for an item of a work order on behalf of aEmpID, sending aInfo
	 * as one complex parameter. Both MarshalDouble and MarshalDate are registered, because
	 * MGItemTransInfo carries a double UsedQty and a Date TransDate, as
	 * GetUsedQuantityOfItemsByList shows. It returns true when the call completes.
	 */
	public Boolean SaveMGItemTransByObject(int aWOID, int aEmpID, MGItemTransInfo aInfo) throws Exception {
		 SoapObject request = new SoapObject("http://tempuri.org/", "SaveItemTransByObject");

		  request.addProperty("aWOID", aWOID); 
		  request.addProperty("aEmpID", aEmpID);
		  PropertyInfo l_info = new PropertyInfo();
		  l_info.setName("aInfo");
		  l_info.setValue(aInfo);
		  l_info.setType(MGItemTransInfo.class);
		  request.addProperty(l_info);
		  
		  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		  envelope.dotNet = true;
		  envelope.setOutputSoapObject(request);
		  
		  envelope.addMapping("http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile", "MGItemTransInfo", new MGItemTransInfo().getClass());
		  MarshalDouble md = new MarshalDouble();
		  md.register(envelope);  
		  
		  MarshalDate mda = new MarshalDate();
		  mda.register(envelope);
		  
		  try {
			  HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.MWorkOrder_URL());
			  androidHttpTransport.debug = true;
			  androidHttpTransport.call(ServicesURL.WorkOrder_SaveItemTransByObject(), envelope);
			  
			  NeedUpdate();
			  
			  return true;
		  } catch (Exception e) {
			  throw new Exception(e.getMessage());
		  }
	}
	
	/**
	 * Sets a new status ID on one entry identified by aID, aAutokey and aType within a work order,
	 * recording aLastModifiedBy. It returns true and raises the refresh flags when the call
	 * completes, and rethrows failures with their message. The meaning of each status ID is left
	 * to the service.
	 */
	public Boolean UpdateStatusOfMGActivities(int aID, int aAutokey, String aType, int aWOID, String aLastModifiedBy, int aStatusID) throws Exception {
		 SoapObject request = new SoapObject("http://tempuri.org/", "UpdateStatusOfMGActivities");

		  request.addProperty("aID", aID);
		  request.addProperty("aAutokey", aAutokey);
		  request.addProperty("aType", aType);
		  request.addProperty("aWOID", aWOID); 
		  request.addProperty("aLastModifiedBy", aLastModifiedBy); 
		  request.addProperty("aStatusID", aStatusID);
		  
		  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		  envelope.dotNet = true;
		  envelope.setOutputSoapObject(request);
		  
		  try {
			  HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.MWorkOrder_URL());
			  androidHttpTransport.debug = true;
			  androidHttpTransport.call(ServicesURL.WorkOrder_UpdateStatusOfMGActivities(), envelope);
			  
			  NeedUpdate();
			  
			  return true;
		  } catch (Exception e) {
			  throw new Exception(e.getMessage());
		  }
	}
	
	/**
	 * Sets the status ID of one attendance record of a work order, with the same success and
	 * failure handling as UpdateStatusOfMGActivities.
	 */
	public Boolean UpdateStatusOfAttendance(int aID, int aWOID, String aLastModifiedBy, int aStatusID) throws Exception {
		 SoapObject request = new SoapObject("http://tempuri.org/", "UpdateStatusOfAttendance");

		  request.addProperty("aID", aID);
		  request.addProperty("aWOID", aWOID); 
		  request.addProperty("aLastModifiedBy", aLastModifiedBy); 
		  request.addProperty("aStatusID", aStatusID);
		  
		  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		  envelope.dotNet = true;
		  envelope.setOutputSoapObject(request);
		  
		  try {
			  HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.MWorkOrder_URL());
			  androidHttpTransport.debug = true;
			  androidHttpTransport.call(ServicesURL.WorkOrder_UpdateStatusOfAttendance(), envelope);
			  
			  NeedUpdate();
			  
			  return true;
		  } catch (Exception e) {
			  throw new Exception(e.getMessage());
		  }
	}

	/**
	 * Sets the status ID of one finding of a work order, with the same success and failure
	 * handling as the other status updates.
	 */
	public Boolean UpdateStatusOfFindings(int aID, int aWOID, String aLastModifiedBy, int aStatusID) throws Exception {
		 SoapObject request = new SoapObject("http://tempuri.org/", "UpdateStatusOfFindings");

		  request.addProperty("aID", aID);
		  request.addProperty("aWOID", aWOID); 
		  request.addProperty("aLastModifiedBy", aLastModifiedBy); 
		  request.addProperty("aStatusID", aStatusID);
		  
		  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		  envelope.dotNet = true;
		  envelope.setOutputSoapObject(request);
		  
		  try {
			  HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.MWorkOrder_URL());
			  androidHttpTransport.debug = true;
			  androidHttpTransport.call(ServicesURL.WorkOrder_UpdateStatusOfFindings(), envelope);
			  
			  NeedUpdate();
			  
			  return true;
		  } catch (Exception e) {
			  throw new Exception(e.getMessage());
		  }
	}
	
	/**
	 * Sets the status ID of one resolution file of a work order. Unlike the other status updates,
	 * it also sends the company name and user name from GlobalApp.helper.
	 */
	public Boolean UpdateStatusOfResolutionFiles(int aID, int aWOID, String aLastModifiedBy, int aStatusID) throws Exception {
		 SoapObject request = new SoapObject("http://tempuri.org/", "UpdateStatusOfResolutionFiles");

		  request.addProperty("aID", aID);
		  request.addProperty("aWOID", aWOID); 
		  request.addProperty("aLastModifiedBy", aLastModifiedBy); 
		  request.addProperty("aStatusID", aStatusID);
		  
		  // These two extra parameters come from the session, not from the caller, so they always
		  // describe the logged-in user.
		  request.addProperty("aCoyName", GlobalApp.helper.getAptiCoyName());
		  request.addProperty("aUserName", GlobalApp.helper.GetUserName());
		  
		  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		  envelope.dotNet = true;
		  envelope.setOutputSoapObject(request);
		  
		  try {
			  HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.MWorkOrder_URL());
			  androidHttpTransport.debug = true;
			  androidHttpTransport.call(ServicesURL.WorkOrder_UpdateStatusOfResolutionFiles(), envelope);
			  
			  NeedUpdate();
			  
			  return true;
		  } catch (Exception e) {
			  throw new Exception(e.getMessage());
		  }
	}
	
	/**
	 * Moves a work order to a new status ID with remarks, the acting user name and a completion
	 * date. The Date parameter goes into the request directly, with MarshalDate registered on the
	 * envelope. It returns true and raises the refresh flags once the call completes.
	 */
	public Boolean UpdateWorkOrderStatusWithLastBy(int aWOID, int aWOStatusID, String aRemarks, String aUserName, Date aCompletedDate) throws Exception {
		 SoapObject request = new SoapObject("http://tempuri.org/", "UpdateWorkOrderStatusWithLastBy");

		  request.addProperty("aWOID", aWOID); 
		  request.addProperty("aWOStatusID", aWOStatusID); 
		  request.addProperty("aRemarks", aRemarks); 
		  request.addProperty("aUserName", aUserName); 
		  request.addProperty("aCompletedDate", aCompletedDate); 
		  
		  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		  envelope.dotNet = true;
		  MarshalDate l_d = new MarshalDate();
		  l_d.register(envelope);
		  
		  envelope.setOutputSoapObject(request);
		  
		  try {
			  HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.MWorkOrder_URL());
			  androidHttpTransport.debug = true;
			  androidHttpTransport.call(ServicesURL.WorkOrder_UpdateWorkOrderStatusWithLastBy(), envelope);
			  
			  NeedUpdate();
			  
			  return true;
		  } catch (Exception e) {
			  throw new Exception(e.getMessage());
		  }
	}
	
	/**
	 * Saves an AttendanceInfo as one complex parameter. MarshalDouble and MarshalDate are
	 * registered because the record holds double cost and hours fields and Date start and end
	 * times, as GetWOAttendanceDetailsByID shows. It returns true when the call completes and
	 * rethrows failures.
	 */
	public Boolean SaveAttendance(int aWOID, String aLastModifiedBy, AttendanceInfo aInfo) throws Exception {
		 SoapObject request = new SoapObject("http://tempuri.org/", "SaveAttendance");

		  request.addProperty("aWOID", aWOID); 
		  request.addProperty("aLastModifiedBy", aLastModifiedBy); 
		  PropertyInfo l_info = new PropertyInfo();
		  l_info.setName("aInfo");
		  l_info.setValue(aInfo);
		  l_info.setType(AttendanceInfo.class);
		  request.addProperty(l_info);
		  
		  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		  envelope.dotNet = true;
		  envelope.setOutputSoapObject(request);
		  
		  envelope.addMapping("http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile", "AttendanceInfo", new AttendanceInfo().getClass());
		  MarshalDouble md = new MarshalDouble();
		  md.register(envelope);  
		  
		  MarshalDate mdate = new MarshalDate();
		  mdate.register(envelope);
		  
		  try {
			  HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.MWorkOrder_URL());
			  androidHttpTransport.debug = true;
			  androidHttpTransport.call(ServicesURL.WorkOrder_SaveAttendance(), envelope);
			  
			  NeedUpdate();
			  
			  return true;
		  } catch (Exception e) {
			  throw new Exception(e.getMessage());
		  }
	}
	
	/**
	 * Saves a FindingsInfo as one complex parameter. Only the type mapping is added and no
	 * marshaller is registered; as GetWOFindingsDetailsByID reads it, the record holds only
	 * integer, boolean and text fields.
	 */
	public Boolean SaveSummaryFindings(int aWOID, String aLastModifiedBy, FindingsInfo aInfo) throws Exception {
		 SoapObject request = new SoapObject("http://tempuri.org/", "SaveSummaryFindings");

		  request.addProperty("aWOID", aWOID); 
		  request.addProperty("aLastModifiedBy", aLastModifiedBy); 
		  PropertyInfo l_info = new PropertyInfo();
		  l_info.setName("aInfo");
		  l_info.setValue(aInfo);
		  l_info.setType(FindingsInfo.class);
		  request.addProperty(l_info);
		  
		  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		  envelope.dotNet = true;
		  envelope.setOutputSoapObject(request);
		  
		  envelope.addMapping("http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile", "FindingsInfo", new FindingsInfo().getClass());
		  
		  try {
			  HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.MWorkOrder_URL());
			  androidHttpTransport.debug = true;
			  androidHttpTransport.call(ServicesURL.WorkOrder_SaveSummaryFindings(), envelope);
			  
			  NeedUpdate();
			  
			  return true;
		  } catch (Exception e) {
			  throw new Exception(e.getMessage());
		  }
	}

	/**
	 * Saves the combined internal and SR findings object as one complex parameter. Like
	 * SaveSummaryFindings, it registers only the type mapping and raises the refresh flags after a
	 * completed call.
	 */
	public Boolean SaveSummaryIntSRFindings(int aWOID, String aLastModifiedBy, IntSRFindingsInfo aInfo) throws Exception {
		 SoapObject request = new SoapObject("http://tempuri.org/", "SaveSummaryIntSRFindings");

		  request.addProperty("aWOID", aWOID); 
		  request.addProperty("aLastModifiedBy", aLastModifiedBy); 
		  PropertyInfo l_info = new PropertyInfo();
		  l_info.setName("aInfo");
		  l_info.setValue(aInfo);
		  l_info.setType(IntSRFindingsInfo.class);
		  request.addProperty(l_info);
		  
		  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		  envelope.dotNet = true;
		  envelope.setOutputSoapObject(request);
		  
		  envelope.addMapping("http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile", "IntSRFindingsInfo", new IntSRFindingsInfo().getClass());
		  
		  try {
			  HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.MWorkOrder_URL());
			  androidHttpTransport.debug = true;
			  androidHttpTransport.call(ServicesURL.WorkOrder_SaveSummaryIntSRFindings(), envelope);
			  
			  NeedUpdate();
			  
			  return true;
		  } catch (Exception e) {
			  throw new Exception(e.getMessage());
		  }
	}
	
	/**
	 * Uploads an image for a work order, passed as the string aImageString, together with its
	 * name, company, user, IDs, caption, WO and SR flags and file extension. The reply text is
	 * cleaned and trimmed. Empty text counts as success, which raises the refresh flags and
	 * returns true, and any other text returns false. Unlike the other writes, exceptions are
	 * printed and turned into false instead of being rethrown.
	 */
	public Boolean SaveSummaryUploadedImage(String aImageString, int aWOID, String aImageName, String aCoyName, String aUserName, int aID, int aAptiUserID, String aCaption, Boolean aWO, Boolean aSR, String aFileExtension) {
		 SoapObject request = new SoapObject("http://tempuri.org/", "SaveSummaryUploadedImage");

		  PropertyInfo l_image = new PropertyInfo();
		  l_image.setName("aImage");
		  l_image.setValue(aImageString);
		  request.addProperty(l_image);
		  
		  request.addProperty("aWOID", aWOID); 
		  request.addProperty("aImageName", aImageName); 
		  request.addProperty("aCoyName", aCoyName);
		  request.addProperty("aUserName", aUserName);
		  request.addProperty("aID", aID);
		  request.addProperty("aAptiUserID", aAptiUserID);
		  request.addProperty("aCaption", aCaption);
		  request.addProperty("aWO", aWO);
		  request.addProperty("aSR", aSR);
		  request.addProperty("aFileExtension", aFileExtension);
		  
		  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		  envelope.dotNet = true;
		  envelope.setOutputSoapObject(request);
		  
		  try {
			  HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.MWorkOrder_URL());
			  androidHttpTransport.debug = true;
			  androidHttpTransport.call(ServicesURL.WorkOrder_SaveSummaryUploadedImage(), envelope);
			  
			  // The reply is read as a SoapObject and turned into text; a reply of another kind
			  // fails this cast and ends in the catch with false.
			  SoapObject result = (SoapObject)envelope.getResponse();
			  
			  String l_errorMessage = Utility.CleanString(String.valueOf(result.toString()));
			  
			  // Trimming first means a reply of only spaces still counts as success.
			  if (l_errorMessage.trim().equals("")) {
				  NeedUpdate();
				  
				  return true;
			  } else {
				  return false;
			  }
		  } catch (Exception e) {
			  // The stack trace goes to standard error, and the caller sees only the false result.
			  e.printStackTrace();
			  return false;
		  }
	}
	
	/**
	 * Inserts a TrackingActivityInfo through the work-safe service and returns the integer the
	 * service replies with. The type mapping and a MarshalDate registration are added before the
	 * call. Failures, including a non-integer reply, are rethrown with their message only, and the
	 * refresh flags are not touched.
	 */
	public Integer SaveTrackingActivity(TrackingActivityInfo aInfo) throws Exception {
		 SoapObject request = new SoapObject("http://tempuri.org/", "InsertTrackAct");

		  PropertyInfo l_info = new PropertyInfo();
		  l_info.setName("aInfo");
		  l_info.setValue(aInfo);
		  l_info.setType(TrackingActivityInfo.class);
		  request.addProperty(l_info);
		  
		  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		  envelope.dotNet = true;
		  envelope.setOutputSoapObject(request);
		  
		  envelope.addMapping("http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile", "TrackingActivityInfo", new TrackingActivityInfo().getClass());
		  MarshalDate mdate = new MarshalDate();
		  mdate.register(envelope);
		  
		  try {
			  HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.WorkSafe_URL());
			  androidHttpTransport.debug = true;
			  androidHttpTransport.call(ServicesURL.WorkSafe_InsertTrackAct(), envelope);
			  
			  SoapPrimitive result = (SoapPrimitive)envelope.getResponse();
			  
			  // Integer.valueOf throws NumberFormatException on non-integer text, which the catch
			  // rethrows as a plain Exception.
			  return Integer.valueOf(result.toString());
		  } catch (Exception e) {
			  throw new Exception(e.getMessage());
		  }
	}
	
	/**
	 * Returns the integer status of the given employee's last recorded activity from the work-safe
	 * service; a non-integer reply or any other failure is rethrown with its message.
	 */
	public Integer GetLastActivityStatus(int aEmployeeID) throws Exception {
		 SoapObject request = new SoapObject("http://tempuri.org/", "GetLastActivityStatus");

		  request.addProperty("aEmployeeID", aEmployeeID);
		  
		  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		  envelope.dotNet = true;
		  envelope.setOutputSoapObject(request);
		  
		  try {
			  HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.WorkSafe_URL());
			  androidHttpTransport.debug = true;
			  androidHttpTransport.call(ServicesURL.WorkSafe_GetLastActivityStatus(), envelope);
			  
			  SoapPrimitive result = (SoapPrimitive)envelope.getResponse();
			  
			  return Integer.valueOf(result.toString());
		  } catch (Exception e) {
			  throw new Exception(e.getMessage());
		  }
	}
	
	/**
	 * Inserts a WorkSafeDtlInfo through the work-safe service with a type mapping and MarshalDate
	 * registered. It returns true once the call completes, without reading the reply, and rethrows
	 * failures.
	 */
	public Boolean SaveWorkSafeDetails(WorkSafeDtlInfo aInfo) throws Exception {
		 SoapObject request = new SoapObject("http://tempuri.org/", "InsertWSDtl");

		  PropertyInfo l_info = new PropertyInfo();
		  l_info.setName("aInfo");
		  l_info.setValue(aInfo);
		  l_info.setType(WorkSafeDtlInfo.class);
		  request.addProperty(l_info);
		  
		  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		  envelope.dotNet = true;
		  envelope.setOutputSoapObject(request);
		  
		  envelope.addMapping("http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile", "WorkSafeDtlInfo", new WorkSafeDtlInfo().getClass());
		  MarshalDate mDate = new MarshalDate();
		  mDate.register(envelope);
		  
		  try {
			  HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.WorkSafe_URL());
			  androidHttpTransport.debug = true;
			  androidHttpTransport.call(ServicesURL.WorkSafe_InsertWSDtl(), envelope);
			  
			  return true;
		  } catch (Exception e) {
			  throw new Exception(e.getMessage());
		  }
	}
	
	/**
	 * Sends remarks for the tracking activity with the given work-safe ID. Although it is declared
	 * to throw, it catches every failure and returns false, so the Boolean result is the only sign
	 * of failure.
	 */
	public Boolean UpdateTrackingActivity(int aWorkSafeID, String aRemarks) throws Exception {
		 SoapObject request = new SoapObject("http://tempuri.org/", "UpdateTrackAct");

		  request.addProperty("aWorkSafeID", aWorkSafeID);
		  request.addProperty("aRemarks", aRemarks);
		  
		  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		  envelope.dotNet = true;
		  envelope.setOutputSoapObject(request);
		  
		  try {
			  HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.WorkSafe_URL());
			  androidHttpTransport.debug = true;
			  androidHttpTransport.call(ServicesURL.WorkSafe_UpdateTrackAct(), envelope);
			  
			  return true;
		  } catch (Exception e) {
			  return false;
		  }
	}
	
	/**
	 * Sends a WorkSafePhotoInfo with the work-safe ID and company name, with a type mapping and
	 * MarshalDate registered. The bare reply is a message: after CleanString and trim, empty means
	 * success. Every failure, including a complex reply that fails the SoapPrimitive cast, yields
	 * false instead of an exception.
	 */
	public Boolean SaveWorkSafePhoto(WorkSafePhotoInfo aInfo, int aWorkSafeID, String aCoyName) throws Exception {
		 SoapObject request = new SoapObject("http://tempuri.org/", "SaveWorkSafePhoto");

		  PropertyInfo l_info = new PropertyInfo();
		  l_info.setName("aInfo");
		  l_info.setValue(aInfo);
		  l_info.setType(WorkSafePhotoInfo.class);
		  request.addProperty(l_info);
		  request.addProperty("aWorkSafeID", aWorkSafeID);
		  request.addProperty("aCoyName", aCoyName);
		  
		  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		  envelope.dotNet = true;
		  envelope.setOutputSoapObject(request);
		  envelope.addMapping("http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile", "WorkSafePhotoInfo", new WorkSafePhotoInfo().getClass());
		  MarshalDate mdate = new MarshalDate();
		  mdate.register(envelope);
		  
		  try {
			  HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.WorkSafe_URL());
			  androidHttpTransport.debug = true;
			  androidHttpTransport.call(ServicesURL.WorkSafe_SaveWorkSafePhoto(), envelope);
			  
			  SoapPrimitive result = (SoapPrimitive)envelope.getResponse();
			  
			  String l_errorMessage = Utility.CleanString(String.valueOf(result.toString()));
			  
			  // This returns true exactly when the trimmed message is empty; any non-blank text
			  // gives false.
			  return !l_errorMessage.trim().equals("") ? false : true;
		  } catch (Exception e) {
			  return false;
		  }
	}
	
	/**
	 * Deletes one photo by work-safe ID, photo ID and file name under the given company name.
	 * Success is an empty cleaned reply, as in SaveWorkSafePhoto, and any failure returns false.
	 */
	public Boolean DeleteWorkSafePhoto(int aWorkSafeID, int aID, String aFileName, String aCoyName) throws Exception {
		 SoapObject request = new SoapObject("http://tempuri.org/", "DeleteWorkSafePhoto");

		  request.addProperty("aWorkSafeID", aWorkSafeID);
		  request.addProperty("aID", aID);
		  request.addProperty("aFileName", aFileName);
		  request.addProperty("aCoyName", aCoyName);
		  
		  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		  envelope.dotNet = true;
		  envelope.setOutputSoapObject(request);
		 
		  try {
		  	  HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.WorkSafe_URL());
			  androidHttpTransport.debug = true;
			  androidHttpTransport.call(ServicesURL.WorkSafe_DeleteWorkSafePhoto(), envelope);
			  
			  SoapPrimitive result = (SoapPrimitive)envelope.getResponse();
			  
			  String l_errorMessage = Utility.CleanString(String.valueOf(result.toString()));
			  
			  return !l_errorMessage.trim().equals("") ? false : true;
		  } catch (Exception e) {
			  return false;
		  }
	}
	
	/**
	 * Lists the photos for a work-safe ID and aID with ID, caption, file name, file path and
	 * creator. Rows are read like the other list methods, only SoapObject children count, and
	 * failures are rethrown.
	 */
	public List<WorkSafePhotoInfo> GetWorkSafePhotoList(int aWorkSafeID, int aID) throws Exception {
		 List<WorkSafePhotoInfo> l_infoList = new ArrayList<WorkSafePhotoInfo>();
		 try {
			  SoapObject request = new SoapObject("http://tempuri.org/", "GetWorkSafePhotoList");

			  request.addProperty("aWorkSafeID", aWorkSafeID);
			  request.addProperty("aID", aID);
			  
			  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			  envelope.dotNet = true;
			  envelope.setOutputSoapObject(request);
			  HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.WorkSafe_URL());
			  androidHttpTransport.debug = true;
			  androidHttpTransport.call(ServicesURL.WorkSafe_GetWorkSafePhotoList(), envelope);
			  SoapObject result = (SoapObject)envelope.getResponse();
			  
			  for (int i = 0; i < result.getPropertyCount(); i++) {
				   Object property = result.getProperty(i);
				   if (property instanceof SoapObject) {
					    WorkSafePhotoInfo l_info = new WorkSafePhotoInfo();
					    SoapObject l_infoObj = (SoapObject)property;
					    
					    l_info.setID(Integer.parseInt(l_infoObj.getProperty("ID").toString()));
					    l_info.setCaption(l_infoObj.getProperty("Caption").toString());
					    l_info.setFile_Name(l_infoObj.getProperty("File_Name").toString());
					    l_info.setFile_Path(l_infoObj.getProperty("File_Path").toString());
					    l_info.setCreated_By(l_infoObj.getProperty("Created_By").toString());
					    
					    l_infoList.add(l_info);
				   }				  
			  }
			  
			  return l_infoList;
		 } catch (Exception e) {
			 throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * Inserts a location record through the common-setup service and returns the integer reply,
	 * which is auto-unboxed from Integer.valueOf. MarshalDouble and MarshalDate are both
	 * registered next to the TrackingLocInfo mapping. Failures, including a non-integer reply, are
	 * rethrown.
	 */
	public int SaveTrackingLocation(TrackingLocInfo aInfo) throws Exception {
		 SoapObject request = new SoapObject("http://tempuri.org/", "InsertTrackingLoc");

		  PropertyInfo l_info = new PropertyInfo();
		  l_info.setName("aInfo");
		  l_info.setValue(aInfo);
		  l_info.setType(TrackingLocInfo.class);
		  request.addProperty(l_info);
		  
		  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		  envelope.dotNet = true;
		  envelope.setOutputSoapObject(request);
		  
		  envelope.addMapping("http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile", "TrackingLocInfo", new TrackingLocInfo().getClass());
		  MarshalDouble mDouble = new MarshalDouble();
		  mDouble.register(envelope);
		  MarshalDate mDate = new MarshalDate();
		  mDate.register(envelope);
		  
		  try {
			  HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.CommonSetup_URL());
			  androidHttpTransport.debug = true;
			  androidHttpTransport.call(ServicesURL.CommonSetup_InsertTrackingLoc(), envelope);
			  
			  SoapPrimitive result = (SoapPrimitive)envelope.getResponse();
			  
			  return Integer.valueOf(result.toString());
		  } catch (Exception e) {
			  throw new Exception(e.getMessage());
		  }
	}
	
	/**
	 * Sends the employee ID and a modified date to the common-setup service with MarshalDate
	 * registered. Nothing is returned, so completing without an exception is the only sign of
	 * success, and failures are rethrown with their message.
	 */
	public void UpdateTrackingLocation(int aEmpID, Date aDate) throws Exception {
		 SoapObject request = new SoapObject("http://tempuri.org/", "UpdateTrackingLoc");

		  request.addProperty("aEmployeeID", aEmpID);
		  request.addProperty("aModifiedDate", aDate);
		  
		  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		  envelope.dotNet = true;
		  envelope.setOutputSoapObject(request);
		  
		  MarshalDate l_marshalDate = new MarshalDate();
		  l_marshalDate.register(envelope);
		  
		  try {
			  HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.CommonSetup_URL());
			  androidHttpTransport.debug = true;
			  androidHttpTransport.call(ServicesURL.CommonSetup_UpdateTrackingLoc(), envelope);
		  } catch (Exception e) {
			  throw new Exception(e.getMessage());
		  }
	}
	
	/**
	 * Reads licence and tracking switches for an employee of a company on a date: GoMonitorLic,
	 * GoSafeLic, IsTrackable and IsTrackableHours as booleans, plus ActivityTypeID as an int. On
	 * any failure it returns null instead of throwing, despite its throws clause, so callers need
	 * a null check.
	 */
	public MonitorableInfo GetValidMonitorableInfo (int aCoyID, int aEmpID, Date aDate) throws Exception {
		MonitorableInfo l_Info = new MonitorableInfo();
		SoapObject request = new SoapObject("http://tempuri.org/", "GetValidMonitorableInfo");
		request.addProperty("aAptiCoyID", aCoyID);
		request.addProperty("aEmployeeID", aEmpID);
		request.addProperty("aCreatedDate", aDate);
		
		 SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		 envelope.dotNet = true;
		 envelope.setOutputSoapObject(request);
		  
		 MarshalDate l_marshalDate = new MarshalDate();
		 l_marshalDate.register(envelope);
		 
		 try {
			 HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.CommonSetup_URL());
			 androidHttpTransport.debug = true;
			 androidHttpTransport.call(ServicesURL.CommonSetup_GetValidMonitorableInfo(), envelope);
			 SoapObject result = (SoapObject) envelope.getResponse();
			 
			 // The four flags use Boolean.parseBoolean, so any reply text other than "true" leaves
			 // a switch off rather than failing.
			 l_Info.setGoMonitorLic(Boolean.parseBoolean(result.getProperty("GoMonitorLic").toString()));
			 l_Info.setGoSafeLic(Boolean.parseBoolean(result.getProperty("GoSafeLic").toString()));
			 l_Info.setIsTrackable(Boolean.parseBoolean(result.getProperty("IsTrackable").toString()));
			 l_Info.setIsTrackableHours(Boolean.parseBoolean(result.getProperty("IsTrackableHours").toString()));
			 
			 l_Info.setActivityTypeID(Integer.parseInt(result.getProperty("ActivityTypeID").toString()));
		 } catch (Exception e) {
			 // Nulling the object means a parse error on ActivityTypeID also discards the flags
			 // already set, so no partly filled object is ever returned.
			 l_Info = null;
		 }
		 return l_Info;
	}
}
