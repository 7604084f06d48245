/*
 * Wraps SOAP 1.1 calls to an inventory web service for the mobile app. Each public method builds a
 * request with named parameters and posts it through a new HTTP transport to the endpoint from
 * ServicesURL.Item_URL, using the matching action from ServicesURL. The list methods walk the
 * child objects of the reply and copy named fields into SimpleInfo or SpnSimpleInfo. The quantity
 * method parses one primitive, and the save method serializes a StoreTransferSaveInfo with custom
 * marshals. No state is kept between calls, and failures inside the try blocks reach the caller as
 * a plain Exception carrying only the original message.
 */
package com.weldevan.mobile.app.service;

import com.weldevan.mobile.app.info.SimpleInfo;
import com.weldevan.mobile.app.info.SpnSimpleInfo;
import com.weldevan.mobile.app.info.StoreTransferSaveInfo;
import com.weldevan.mobile.app.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Holds no fields, so instances can be created freely and shared. Every method blocks on network
 * I/O, so on Android it has to be called off the main thread.
 */
public class InventoryServices {

	/**
	 * Sends company and item type IDs and returns one SimpleInfo per child object of the reply,
	 * with only ID, Code and Name filled. A reply with no children yields an empty list; the
	 * result is never null, because the method either returns the list or throws.
	 */
	public List<SimpleInfo> GetItemsList(int aCoyID, int aItemTypeID)throws Exception{
		List<SimpleInfo> l_infoList;
		l_infoList = new ArrayList<SimpleInfo>();
		try {
			SoapObject request = new SoapObject("http://tempuri.org/", "GetItemsList");

			{
				// The parameter name must match the web method's parameter name exactly, since the
				// service binds SOAP arguments by element name. The surrounding braces only scope
				// the local PropertyInfo variable.
				PropertyInfo l_CoyID = new PropertyInfo();
				l_CoyID.setName("aCoyID");
				l_CoyID.setValue(aCoyID);
				request.addProperty(l_CoyID);
			}
			{
				PropertyInfo l_ItemTypeID = new PropertyInfo();
				l_ItemTypeID.setName("aItemTypeID");
				l_ItemTypeID.setValue(aItemTypeID);
				request.addProperty(l_ItemTypeID);
			}

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			// Makes ksoap2 write the request in the form a .NET service expects, with parameters
			// qualified by the method's namespace.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					ServicesURL.Item_URL());
			// Keeps the raw request and response text on the transport object, which can be read
			// for troubleshooting; it does not change what is sent.
			androidHttpTransport.debug = true;
			// Blocks until the server replies. The action string must match the operation named in
			// the request object, or the service rejects the call.
			androidHttpTransport.call(ServicesURL.Item_GetItemsList(),
					envelope);

			// The response is the first child of the SOAP body and is cast as a list container. A
			// fault or a primitive reply makes the call or the cast throw, which the catch below
			// rethrows.
			SoapObject result = (SoapObject) envelope.getResponse();
			SimpleInfo l_info;
			SoapObject l_infoObj;

			for (int i = 0; i < result.getPropertyCount(); i++) {
				Object property = result.getProperty(i);
				// Children that are not objects, such as bare text values, are skipped rather than
				// causing a failure.
				if (property instanceof SoapObject) {
					l_info = new SimpleInfo();
					l_infoObj = (SoapObject) property;

					// For example, an ID field of "12" becomes 12. A non-numeric ID throws, which
					// aborts the whole list instead of skipping the row.
					l_info.setID(Integer.parseInt(l_infoObj.getProperty("ID")
							.toString()));
					l_info.setCode(l_infoObj.getProperty("Code").toString());
					l_info.setName(l_infoObj.getProperty("Name").toString());
					
					l_infoList.add(l_info);
				}
			}

		} catch (Exception e) {

			// Only the message survives, so callers cannot tell a network error from a parse error
			// by exception type.
			throw new Exception(e.getMessage());
		}

		return l_infoList;
	}
	
	/**
	 * Same flow as GetItemsList but keyed by employee. It also fills T1 with the category name, T2
	 * with the unit of measure, T3 with the type and N1 with the on-hand quantity.
	 */
	public List<SimpleInfo> GetPersonalStoreItemListForMobile(int aCoyID, int aEmpID)throws Exception{
		List<SimpleInfo> l_infoList;
		l_infoList = new ArrayList<SimpleInfo>();
		try {
			SoapObject request = new SoapObject("http://tempuri.org/", "GetPersonalStoreItemListForMobile");

			{
				PropertyInfo l_CoyID = new PropertyInfo();
				l_CoyID.setName("aCoyID");
				l_CoyID.setValue(aCoyID);
				request.addProperty(l_CoyID);
			}
			{
				PropertyInfo l_EmpID = new PropertyInfo();
				l_EmpID.setName("aEmpID");
				l_EmpID.setValue(aEmpID);
				request.addProperty(l_EmpID);
			}

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					ServicesURL.Item_URL());
			androidHttpTransport.debug = true;
			androidHttpTransport.call(ServicesURL.Item_GetPersonalStoreItemListForMobile(),
					envelope);

			SoapObject result = (SoapObject) envelope.getResponse();
			SimpleInfo l_info;
			SoapObject l_infoObj;

			for (int i = 0; i < result.getPropertyCount(); i++) {
				Object property = result.getProperty(i);
				if (property instanceof SoapObject) {
					l_info = new SimpleInfo();
					l_infoObj = (SoapObject) property;

					l_info.setID(Integer.parseInt(l_infoObj.getProperty("ID")
							.toString()));
					l_info.setCode(l_infoObj.getProperty("Code").toString());
					l_info.setName(l_infoObj.getProperty("Name").toString());
					l_info.setT1(l_infoObj.getProperty("CatName").toString());
					l_info.setT2(l_infoObj.getProperty("UOM").toString());
					l_info.setT3(l_infoObj.getProperty("Type").toString());
					
					// For example, an OnHand field of "3.5" sets N1 to 3.5. A blank or non-numeric
					// value throws and fails the entire call.
					l_info.setN1(Double.parseDouble(l_infoObj.getProperty("OnHand").toString()));

					
					l_infoList.add(l_info);
				}
			}

		} catch (Exception e) {

			throw new Exception(e.getMessage());
		}

		return l_infoList;
	}
	
	/**
	 * The remote operation is GetInvTransactionListByItemByStoreForMobile and the action comes
	 * from Item_GetInvTransactionListByItemByStoreForMobile, so a rename on either side must be
	 * matched here. It returns one SimpleInfo per transaction of the item for the employee.
	 */
	public List<SimpleInfo> GetInvTransactionListByItemByEmp(int aCoyID, 
			int aItemID, int aEmpID,int aUserID,String aUserName)throws Exception{
		List<SimpleInfo> l_infoList;
		l_infoList = new ArrayList<SimpleInfo>();
		try {
			SoapObject request = new SoapObject("http://tempuri.org/", "GetInvTransactionListByItemByStoreForMobile");

			// The two-argument addProperty has the same effect as the PropertyInfo blocks used in
			// the earlier methods: the name becomes the element name and the value its content.
			request.addProperty("aCoyID",aCoyID);
			request.addProperty("aItemID",aItemID);
			request.addProperty("aEmpID",aEmpID);
			request.addProperty("aUserID",aUserID);
			request.addProperty("aUserName",aUserName);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					ServicesURL.Item_URL());
			androidHttpTransport.debug = true;
			androidHttpTransport.call(ServicesURL.Item_GetInvTransactionListByItemByStoreForMobile(),
					envelope);

			SoapObject result = (SoapObject) envelope.getResponse();
			SimpleInfo l_info;
			SoapObject l_infoObj;

			for (int i = 0; i < result.getPropertyCount(); i++) {
				Object property = result.getProperty(i);
				if (property instanceof SoapObject) {
					l_info = new SimpleInfo();
					l_infoObj = (SoapObject) property;

					// The transaction number goes into Code, and no ID is set, so the ID of these
					// results keeps whatever default SimpleInfo gives it.
					l_info.setCode(l_infoObj.getProperty("Trans_No").toString());
					l_info.setT1(l_infoObj.getProperty("Trans_Type").toString());
					l_info.setT2(l_infoObj.getProperty("UOM_Code").toString());
					l_info.setT3(l_infoObj.getProperty("WO_Code").toString());
					l_info.setT4(l_infoObj.getProperty("Trans_Type_Name").toString());
					
					// The date text is converted by Utility.ConvertKsoap2DateFromString. Whatever
					// that method throws on a bad date aborts the list like any other parse
					// failure.
					l_info.setD1(Utility.ConvertKsoap2DateFromString(l_infoObj.getProperty("Trans_Date").toString()));
					
					l_info.setN1(Double.parseDouble(l_infoObj.getProperty("Trans_Qty").toString()));
					
					// The transaction type name is stored twice, in T4 and in Group, so code
					// reading either field sees the same text.
					l_info.setGroup(l_infoObj.getProperty("Trans_Type_Name").toString());
					
					l_infoList.add(l_info);
				}
			}

		} catch (Exception e) {

			throw new Exception(e.getMessage());
		}

		return l_infoList;
	}
	
	/**
	 * Fetches the items of one store as SpnSimpleInfo, filling ID, Code, Name and the server's T1
	 * and T2 fields under the same names.
	 */
	public List<SpnSimpleInfo> GetItemListByEmpStoreID(int aCoyID, int aStoreID)throws Exception{
		List<SpnSimpleInfo> l_infoList;
		l_infoList = new ArrayList<SpnSimpleInfo>();
		try {
			SoapObject request = new SoapObject("http://tempuri.org/", "GetItemListByEmpStoreID");


			request.addProperty("aStoreID",aStoreID);
			request.addProperty("aCoyID",aCoyID);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					ServicesURL.Item_URL());
			androidHttpTransport.debug = true;
			androidHttpTransport.call(ServicesURL.Item_GetItemListByEmpStoreID(),
					envelope);

			SoapObject result = (SoapObject) envelope.getResponse();
			SpnSimpleInfo l_info;
			SoapObject l_infoObj;

			for (int i = 0; i < result.getPropertyCount(); i++) {
				Object property = result.getProperty(i);
				if (property instanceof SoapObject) {
					l_info = new SpnSimpleInfo();
					l_infoObj = (SoapObject) property;

					l_info.setID(Integer.parseInt(l_infoObj.getProperty("ID").toString()));
					l_info.setCode(l_infoObj.getProperty("Code").toString());
					l_info.setName(l_infoObj.getProperty("Name").toString());
					l_info.setT1(l_infoObj.getProperty("T1").toString());
					l_info.setT2(l_infoObj.getProperty("T2").toString());
										
					l_infoList.add(l_info);
				}
			}

		} catch (Exception e) {

			throw new Exception(e.getMessage());
		}

		return l_infoList;
	}
	
	/**
	 * Makes the same remote call and reads the same fields as GetItemListByEmpStoreID but builds
	 * SimpleInfo objects. A change to the field mapping in one method has to be repeated in the
	 * other to keep the two lists consistent.
	 */
	public List<SimpleInfo> GetItemListByEmpStoreIDForLookup(int aCoyID, int aStoreID)throws Exception{
		List<SimpleInfo> l_infoList;
		l_infoList = new ArrayList<SimpleInfo>();
		try {
			SoapObject request = new SoapObject("http://tempuri.org/", "GetItemListByEmpStoreID");


			request.addProperty("aStoreID",aStoreID);
			request.addProperty("aCoyID",aCoyID);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					ServicesURL.Item_URL());
			androidHttpTransport.debug = true;
			androidHttpTransport.call(ServicesURL.Item_GetItemListByEmpStoreID(),
					envelope);

			SoapObject result = (SoapObject) envelope.getResponse();
			SimpleInfo l_info;
			SoapObject l_infoObj;

			for (int i = 0; i < result.getPropertyCount(); i++) {
				Object property = result.getProperty(i);
				if (property instanceof SoapObject) {
					l_info = new SimpleInfo();
					l_infoObj = (SoapObject) property;

					l_info.setID(Integer.parseInt(l_infoObj.getProperty("ID").toString()));
					l_info.setCode(l_infoObj.getProperty("Code").toString());
					l_info.setName(l_infoObj.getProperty("Name").toString());
					l_info.setT1(l_infoObj.getProperty("T1").toString());
					l_info.setT2(l_infoObj.getProperty("T2").toString());
										
					l_infoList.add(l_info);
				}
			}

		} catch (Exception e) {

			throw new Exception(e.getMessage());
		}

		return l_infoList;
	}
	
	/**
	 * Lists the stores available to an employee for the given user. The request names
	 * GetEmpStoreList while the action comes from ServicesURL.Item_GetEmpEmpStoreList, and both
	 * have to refer to the same operation for the call to succeed.
	 */
	public List<SpnSimpleInfo> GetFromEmpStoreList(int aCoyID, int aEmpID,int aUserID,String aUserName)throws Exception{
		List<SpnSimpleInfo> l_infoList;
		l_infoList = new ArrayList<SpnSimpleInfo>();
		try {
			SoapObject request = new SoapObject("http://tempuri.org/", "GetEmpStoreList");


			request.addProperty("aCoyID",aCoyID);
			request.addProperty("aEmpID",aEmpID);
			request.addProperty("aUserID",aUserID);
			request.addProperty("aUserName",aUserName);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					ServicesURL.Item_URL());
			androidHttpTransport.debug = true;
			androidHttpTransport.call(ServicesURL.Item_GetEmpEmpStoreList(),
					envelope);

			SoapObject result = (SoapObject) envelope.getResponse();
			SpnSimpleInfo l_info;
			SoapObject l_infoObj;

			for (int i = 0; i < result.getPropertyCount(); i++) {
				Object property = result.getProperty(i);
				if (property instanceof SoapObject) {
					l_info = new SpnSimpleInfo();
					l_infoObj = (SoapObject) property;

					l_info.setID(Integer.parseInt(l_infoObj.getProperty("ID").toString()));
					l_info.setCode(l_infoObj.getProperty("Code").toString());
					l_info.setName(l_infoObj.getProperty("Name").toString());
										
					l_infoList.add(l_info);
				}
			}

		} catch (Exception e) {

			throw new Exception(e.getMessage());
		}

		return l_infoList;
	}
	
	/**
	 * Lists source locations within a store for one item, returning ID, Code and Name per
	 * location.
	 */
	public List<SpnSimpleInfo> GetFromLocationListByStoreID(int aCoyID, int aStoreID, int aItemID)throws Exception{
		List<SpnSimpleInfo> l_infoList;
		l_infoList = new ArrayList<SpnSimpleInfo>();
		try {
			SoapObject request = new SoapObject("http://tempuri.org/", "GetFromLocationListByStoreID");


			request.addProperty("aCoyID",aCoyID);
			request.addProperty("aStoreID",aStoreID);
			request.addProperty("aItemID",aItemID);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					ServicesURL.Item_URL());
			androidHttpTransport.debug = true;
			androidHttpTransport.call(ServicesURL.Item_GetFromLocationListByStoreID(),
					envelope);

			SoapObject result = (SoapObject) envelope.getResponse();
			SpnSimpleInfo l_info;
			SoapObject l_infoObj;

			for (int i = 0; i < result.getPropertyCount(); i++) {
				Object property = result.getProperty(i);
				if (property instanceof SoapObject) {
					l_info = new SpnSimpleInfo();
					l_infoObj = (SoapObject) property;

					l_info.setID(Integer.parseInt(l_infoObj.getProperty("ID").toString()));
					l_info.setCode(l_infoObj.getProperty("Code").toString());
					l_info.setName(l_infoObj.getProperty("Name").toString());
										
					l_infoList.add(l_info);
				}
			}

		} catch (Exception e) {

			throw new Exception(e.getMessage());
		}

		return l_infoList;
	}
	
	/**
	 * Lists destination stores for the employee and user, given the store being transferred from.
	 */
	public List<SpnSimpleInfo> GetToStoreListByItemID(int aCoyID, int aEmpID,int aUserID,
		String aUserName, int aFromStoreID)throws Exception{
		List<SpnSimpleInfo> l_infoList;
		l_infoList = new ArrayList<SpnSimpleInfo>();
		try {
			SoapObject request = new SoapObject("http://tempuri.org/", "GetToStoreListByItemID");


			request.addProperty("aCoyID",aCoyID);
			request.addProperty("aEmpID",aEmpID);
			request.addProperty("aUserID",aUserID);
			request.addProperty("aUserName",aUserName);
			// The store ID argument is sent under the parameter name aFromLocID, since that is the
			// name the server binds to.
			request.addProperty("aFromLocID",aFromStoreID);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					ServicesURL.Item_URL());
			androidHttpTransport.debug = true;
			androidHttpTransport.call(ServicesURL.Item_GetToStoreListByItemID(),
					envelope);

			SoapObject result = (SoapObject) envelope.getResponse();
			SpnSimpleInfo l_info;
			SoapObject l_infoObj;

			for (int i = 0; i < result.getPropertyCount(); i++) {
				Object property = result.getProperty(i);
				if (property instanceof SoapObject) {
					l_info = new SpnSimpleInfo();
					l_infoObj = (SoapObject) property;

					l_info.setID(Integer.parseInt(l_infoObj.getProperty("ID").toString()));
					l_info.setCode(l_infoObj.getProperty("Code").toString());
					l_info.setName(l_infoObj.getProperty("Name").toString());
										
					l_infoList.add(l_info);
				}
			}

		} catch (Exception e) {

			throw new Exception(e.getMessage());
		}

		return l_infoList;
	}
	
	/**
	 * Takes only a store ID, with no company or user parameters, and returns its destination
	 * locations with ID, Code and Name.
	 */
	public List<SpnSimpleInfo> GetToLocationListByStoreID(int aStoreID)throws Exception{
		List<SpnSimpleInfo> l_infoList;
		l_infoList = new ArrayList<SpnSimpleInfo>();
		try {
			SoapObject request = new SoapObject("http://tempuri.org/", "GetToLocationListByStoreID");


			request.addProperty("aStoreID",aStoreID);
			

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					ServicesURL.Item_URL());
			androidHttpTransport.debug = true;
			androidHttpTransport.call(ServicesURL.Item_GetToLocationListByStoreID(),
					envelope);

			SoapObject result = (SoapObject) envelope.getResponse();
			SpnSimpleInfo l_info;
			SoapObject l_infoObj;

			for (int i = 0; i < result.getPropertyCount(); i++) {
				Object property = result.getProperty(i);
				if (property instanceof SoapObject) {
					l_info = new SpnSimpleInfo();
					l_infoObj = (SoapObject) property;

					l_info.setID(Integer.parseInt(l_infoObj.getProperty("ID").toString()));
					l_info.setCode(l_infoObj.getProperty("Code").toString());
					l_info.setName(l_infoObj.getProperty("Name").toString());
										
					l_infoList.add(l_info);
				}
			}

		} catch (Exception e) {

			throw new Exception(e.getMessage());
		}

		return l_infoList;
	}
	
	/**
	 * Asks the server for a single total quantity of an item at one location in one store, instead
	 * of a list.
	 */
	public Double GetItemTotalLocQty(int aItemID, int aLocationID, int aStoreID)throws Exception{
		// The starting 0.0 is never returned on failure, because any error is rethrown. The value
		// returned is always the parsed server reply.
		Double l = 0.0;
		try {
			SoapObject request = new SoapObject("http://tempuri.org/", "GetItemTotalLocQty");


			request.addProperty("aItemID",aItemID);
			request.addProperty("aLocationID",aLocationID);
			request.addProperty("aStoreID",aStoreID);
			

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					ServicesURL.Item_URL());
			androidHttpTransport.debug = true;
			androidHttpTransport.call(ServicesURL.Item_GetItemTotalLocQty(),
					envelope);

			// The reply is a single primitive, not an object, so it is cast to SoapPrimitive and
			// parsed from its text. For example, "42.5" yields 42.5, while non-numeric text
			// throws.
			SoapPrimitive result = (SoapPrimitive)envelope.getResponse();
			l = Double.parseDouble(result.toString());

		} catch (Exception e) {

			// Any failure is passed on to the caller
			throw new Exception(e.getMessage());
		}

		return l;
	}
	
	/**
	 * Sends one transfer record to the server's SavePersonalStoreTransfer operation and reports
	 * success as true.
	 */
	public Boolean SaveStoreTransfer(StoreTransferSaveInfo aInfo) throws Exception{
		
		// Building the request and envelope happens outside the try, so an exception raised here
		// reaches the caller unwrapped rather than as a plain Exception.
		SoapObject request = new SoapObject("http://tempuri.org/", "SavePersonalStoreTransfer");

		
		{
			PropertyInfo l_info = new PropertyInfo();
			l_info.setName("aInfo");
			l_info.setValue(aInfo);
			// Setting the type lets the serializer treat aInfo as a StoreTransferSaveInfo object
			// rather than a simple value.
			l_info.setType(StoreTransferSaveInfo.class);
			request.addProperty(l_info);
		}
		
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		
		// Maps the StoreTransferSaveInfo type name in the server's data-contract namespace to the
		// Java class, so the object is written with the element type the service expects.
		envelope.addMapping("http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile" ,
				"StoreTransferSaveInfo", new StoreTransferSaveInfo().getClass());
		 
		
		// Both marshals are registered on the envelope before the call, because serialization
		// happens inside call and only sees what is registered by then.
		MarshalDouble md = new MarshalDouble();
		md.register(envelope);
		
		MarshalDate mdate = new MarshalDate();
		mdate.register(envelope);

		
		try{
		HttpTransportSE androidHttpTransport = new HttpTransportSE(
				ServicesURL.Item_URL());
		androidHttpTransport.debug = true;
		androidHttpTransport.call(ServicesURL.Item_SavePersonalStoreTransfer(),
				envelope);
		
		// True is returned whenever the call completes without throwing, and the reply body is
		// never read. The method never returns false; a failure always surfaces as an exception.
		return true;
		
		} catch (Exception e) {

			throw new Exception(e.getMessage());
		}
	}

}
