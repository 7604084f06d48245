/*
 * Fetches asset details from a remote SOAP service, making one blocking network call per method.
 * Each method builds a request that names the remote operation and adds the asset ID and the
 * company ID read from GlobalApp.helper. It wraps the request in a SOAP 1.1 envelope and posts it
 * to the asset service URL, using the matching action from ServicesURL. The header call maps one
 * response object onto an AssetHdrInfo, while each list call walks the child records and maps each
 * one onto a SimpleInfo, whose generic slots mean different fields in each list. Any network,
 * lookup or parse failure is rethrown as a plain Exception carrying only the original message.
 */
package com.weldevan.mobile.app.service;

import com.weldevan.mobile.app.info.AssetHdrInfo;
import com.weldevan.mobile.app.info.SimpleInfo;
import com.weldevan.mobile.app.utils.GlobalApp;
import com.weldevan.mobile.app.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class AssetServices {
	
	/**
	 * Returns a fully filled AssetHdrInfo or throws. A failure on any field leaves before the
	 * return, so the caller never gets a partly filled object.
	 */
	public AssetHdrInfo GetAssetHdrInfo(int aAssetID) throws Exception {
		// GET ASSET HEADER INFO
		AssetHdrInfo l_info = new AssetHdrInfo();
		try {
			// The operation name and the parameter names added below are sent as element names, so
			// they must be ones the service recognises.
			SoapObject request = new SoapObject("http://tempuri.org/", "GetAssetHdrInfo");
			request.addProperty("aAssetID", aAssetID);
			request.addProperty("aCoyID", GlobalApp.helper.GetCompanyID());
		
			// CREATE THE ENVELOPE
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// dotNet makes ksoap2 serialize the parameters in the form that .NET-style web
			// services read.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			
			// MAKE A CALL
			HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.MAsset_URL());
			// With debug on, the transport keeps the raw request and response text after the call
			// so it can be inspected.
			androidHttpTransport.debug = true;
			
			// The call blocks until the response arrives. Android refuses network access on the
			// main thread, so callers must invoke this from a background thread.
			androidHttpTransport.call(ServicesURL.MAsset_GetAssetHdrInfo(), envelope);
			
			// The response is a complex object whose named children are the header fields read
			// below.
			SoapObject l_infoObj = (SoapObject)envelope.getResponse();
			
			// Each getProperty(name) looks up a child by its name, so a field the response lacks
			// fails the whole call. Numeric fields are parsed from text: an Asset_ID of "42"
			// becomes 42, while non-numeric text throws NumberFormatException.
			l_info.SetAssetID(Integer.parseInt(l_infoObj.getProperty("Asset_ID").toString()));
			l_info.SetCode(l_infoObj.getProperty("Code").toString());
			l_info.SetName(l_infoObj.getProperty("Name").toString());
			l_info.SetDescription(l_infoObj.getProperty("Description").toString());
			l_info.SetStatusName(l_infoObj.getProperty("Status_Name").toString());
			l_info.SetCategoryName(l_infoObj.getProperty("Category_Name").toString());
			l_info.SetAssetTypeID(Integer.parseInt(l_infoObj.getProperty("AssetType_ID").toString()));
			l_info.SetAssetTypeName(l_infoObj.getProperty("AssetType_Name").toString());
			l_info.SetImpactName(l_infoObj.getProperty("Impact_Name").toString());
			l_info.SetPriorityName(l_infoObj.getProperty("Priority_Name").toString());
			l_info.SetOwnershipName(l_infoObj.getProperty("Ownership_Name").toString());
			l_info.SetOwnershipID(Integer.parseInt(l_infoObj.getProperty("Ownership_ID").toString()));	
			l_info.SetOwnerName(l_infoObj.getProperty("Owner_Name").toString());
			l_info.SetLocationName(l_infoObj.getProperty("Location_Name").toString());
			l_info.SetAreaName(l_infoObj.getProperty("Area_Name").toString());
			l_info.SetMapGroupName(l_infoObj.getProperty("MapGroup_Name").toString());
			l_info.SetZoneName(l_infoObj.getProperty("Zone_Name").toString());
			l_info.SetModelNumber(l_infoObj.getProperty("ModelNumber").toString());
			l_info.SetManufacture(l_infoObj.getProperty("Manufacture").toString());
			l_info.SetSerialNumber(l_infoObj.getProperty("SerialNumber").toString());
			l_info.SetParentAssetName(l_infoObj.getProperty("ParentAsset_Name").toString());
			l_info.SetCustomerAssetName(l_infoObj.getProperty("CustomerAsset_Name").toString());
			
		} catch (Exception e) { 
			throw new Exception(e.getMessage());
		}		
		
		return l_info;
	}
	
	/**
	 * Returns one SimpleInfo per warranty record, in response order. A response with no records
	 * yields an empty list, not null.
	 */
	public List<SimpleInfo> GetAssetWarrantyList(int aAssetID) throws Exception {
		// GET A LIST OF ASSET'S WARRANTY
		List<SimpleInfo> l_infoList = new ArrayList<SimpleInfo>();	
		
		try {
			SoapObject request = new SoapObject("http://tempuri.org/", "GetAssetWarrantyList");
			request.addProperty("aCoyID", GlobalApp.helper.GetCompanyID());
			request.addProperty("aAssetID", aAssetID);
		
			// CREATE THE ENVELOPE
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			
			// MAKE A CALL
			HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.MAsset_URL());
			androidHttpTransport.debug = true;
			
			androidHttpTransport.call(ServicesURL.MAsset_GetAssetWarrantyList(), envelope);
			
			SoapObject result = (SoapObject)envelope.getResponse();
			
			// Children that are not SoapObject, such as plain primitive values, are skipped, so
			// only full records become entries. For example, three record children give a
			// three-element list.
			for (int i=0; i<result.getPropertyCount(); i++){
				Object obj = result.getProperty(i);
				if (obj instanceof SoapObject){
					SimpleInfo l_info = new SimpleInfo();
					
					// GET RECORD
					SoapObject l_infoObj =(SoapObject) obj;
					
					// For warranties, Name holds the warranty name, T1 the status, T2 the provider
					// and T3 the term time unit. D1 and D2 hold the start and end dates, each
					// parsed from its string form by Utility.
					l_info.setName(l_infoObj.getProperty("Warranty_Name").toString());
					l_info.setT1(l_infoObj.getProperty("Status_Name").toString());
					l_info.setT2(l_infoObj.getProperty("Provider_Name").toString());
					l_info.setT3(l_infoObj.getProperty("Term_TimeUnit").toString());
					l_info.setD1(Utility.ConvertKsoap2DateFromString(l_infoObj.getProperty("StartDate").toString()));
					l_info.setD2(Utility.ConvertKsoap2DateFromString(l_infoObj.getProperty("EndDate").toString()));
					
					l_infoList.add(l_info);						
				}
			}			
		} catch (Exception e) { 
			throw new Exception(e.getMessage());
		}		
		
		return l_infoList;
	}
	
	/**
	 * Follows the same flow as the warranty list but calls the service-contract operation, so the
	 * same slots carry different fields.
	 */
	public List<SimpleInfo> GetAssetServiceContractList(int aAssetID) throws Exception {
		// GET A LIST OF ASSET'S SERVICE CONTRACT
		List<SimpleInfo> l_infoList = new ArrayList<SimpleInfo>();	
		
		try {
			SoapObject request = new SoapObject("http://tempuri.org/", "GetAssetServiceContractList");
			request.addProperty("aCoyID", GlobalApp.helper.GetCompanyID());
			request.addProperty("aAssetID", aAssetID);
		
			// CREATE THE ENVELOPE
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			
			// MAKE A CALL
			HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.MAsset_URL());
			androidHttpTransport.debug = true;
			
			androidHttpTransport.call(ServicesURL.MAsset_GetAssetServiceContractList(), envelope);
			
			SoapObject result = (SoapObject)envelope.getResponse();
			
			for (int i=0; i<result.getPropertyCount(); i++){
				Object obj = result.getProperty(i);
				if (obj instanceof SoapObject){
					SimpleInfo l_info = new SimpleInfo();
					
					// GET RECORD
					SoapObject l_infoObj =(SoapObject) obj;
					
					// Here T2 carries the contract type and T3 the contractor, so code reading a
					// SimpleInfo must know which list produced it.
					l_info.setName(l_infoObj.getProperty("Name").toString());
					l_info.setT1(l_infoObj.getProperty("Status_Name").toString());
					l_info.setT2(l_infoObj.getProperty("ContractType_Name").toString());
					l_info.setT3(l_infoObj.getProperty("Contractor_Name").toString());
					l_info.setD1(Utility.ConvertKsoap2DateFromString(l_infoObj.getProperty("StartDate").toString()));
					l_info.setD2(Utility.ConvertKsoap2DateFromString(l_infoObj.getProperty("EndDate").toString()));
					
					l_infoList.add(l_info);						
				}
			}			
		} catch (Exception e) { 
			throw new Exception(e.getMessage());
		}		
		
		return l_infoList;
	}
	
	/**
	 * Returns one entry per part record the service reports for the asset, each tied to a work
	 * order.
	 */
	public List<SimpleInfo> GetAssetPartsList(int aAssetID) throws Exception {
		// GET A LIST OF ASSET'S PART
		List<SimpleInfo> l_infoList = new ArrayList<SimpleInfo>();	
		
		try {
			SoapObject request = new SoapObject("http://tempuri.org/", "GetAssetPartsList");
			request.addProperty("aCoyID", GlobalApp.helper.GetCompanyID());
			request.addProperty("aAssetID", aAssetID);
		
			// CREATE THE ENVELOPE
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			
			// MAKE A CALL
			HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.MAsset_URL());
			androidHttpTransport.debug = true;
			
			androidHttpTransport.call(ServicesURL.MAsset_GetAssetPartsList(), envelope);
			
			SoapObject result = (SoapObject)envelope.getResponse();
			
			for (int i=0; i<result.getPropertyCount(); i++){
				Object obj = result.getProperty(i);
				if (obj instanceof SoapObject){
					SimpleInfo l_info = new SimpleInfo();
					
					// GET RECORD
					SoapObject l_infoObj =(SoapObject) obj;
					
					// Code and Name identify the part, T1 holds who provided it, and T2 and T3
					// hold the work order code and that order's status.
					l_info.setCode(l_infoObj.getProperty("Code").toString());
					l_info.setName(l_infoObj.getProperty("Name").toString());
					l_info.setT1(l_infoObj.getProperty("ProvidedBy_Name").toString());
					l_info.setT2(l_infoObj.getProperty("WO_Code").toString());
					l_info.setT3(l_infoObj.getProperty("WOStatus_Name").toString());
					// UsedQty is parsed as a double, so the text "2.5" gives 2.5. Blank or
					// non-numeric text throws and aborts the whole list.
					l_info.setN1(Double.parseDouble(l_infoObj.getProperty("UsedQty").toString()));
					// The completion date is passed to Utility as the raw property rather than as
					// its string, and it fills D3 rather than D1.
					l_info.setD3(Utility.ConvertKsoap2DateFromObject(l_infoObj.getProperty("WOCompleted_Date")));
					
					// Group repeats the work order code already held in T2, so entries can be
					// grouped per work order.
					l_info.setGroup(l_infoObj.getProperty("WO_Code").toString());
					
					l_infoList.add(l_info);						
				}
			}			
		} catch (Exception e) { 
			throw new Exception(e.getMessage());
		}		
		
		return l_infoList;
	}
	
	/**
	 * Authority records use a fourth text slot. T1 and T2 hold the licence number and licence
	 * type, and T4 holds the status.
	 */
	public List<SimpleInfo> GetAssetAuthorityList(int aAssetID) throws Exception {
		// GET A LIST OF ASSET'S AUTHORITY
		List<SimpleInfo> l_infoList = new ArrayList<SimpleInfo>();	
		
		try {
			SoapObject request = new SoapObject("http://tempuri.org/", "GetAssetAuthorityList");
			request.addProperty("aCoyID", GlobalApp.helper.GetCompanyID());
			request.addProperty("aAssetID", aAssetID);
		
			// CREATE THE ENVELOPE
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			
			// MAKE A CALL
			HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.MAsset_URL());
			androidHttpTransport.debug = true;
			
			androidHttpTransport.call(ServicesURL.MAsset_GetAssetAuthorityList(), envelope);
			
			SoapObject result = (SoapObject)envelope.getResponse();
			
			for (int i=0; i<result.getPropertyCount(); i++){
				Object obj = result.getProperty(i);
				if (obj instanceof SoapObject){
					SimpleInfo l_info = new SimpleInfo();
					
					// GET RECORD
					SoapObject l_infoObj =(SoapObject) obj;
					
					l_info.setName(l_infoObj.getProperty("Name").toString());
					l_info.setT1(l_infoObj.getProperty("License_Number").toString());
					l_info.setT2(l_infoObj.getProperty("LicenseType_Name").toString());
					l_info.setT3(l_infoObj.getProperty("Term_TimeUnit").toString());
					l_info.setT4(l_infoObj.getProperty("Status_Name").toString());
					l_info.setD1(Utility.ConvertKsoap2DateFromString(l_infoObj.getProperty("StartDate").toString()));
					// In this list D2 holds the next due date, not an end date as in the warranty
					// and contract lists.
					l_info.setD2(Utility.ConvertKsoap2DateFromString(l_infoObj.getProperty("NextDueDate").toString()));
					
					l_infoList.add(l_info);						
				}
			}			
		} catch (Exception e) { 
			throw new Exception(e.getMessage());
		}		
		
		return l_infoList;
	}
	
	/**
	 * The remote operation is named GetAssetRequestTicketsList, in the plural, and that exact text
	 * must be sent even though this method's own name differs.
	 */
	public List<SimpleInfo> GetAssetRequestTicketList(int aAssetID) throws Exception {
		// GET A LIST OF ASSET'S REQUEST TICKET
		List<SimpleInfo> l_infoList = new ArrayList<SimpleInfo>();	
		
		try {
			SoapObject request = new SoapObject("http://tempuri.org/", "GetAssetRequestTicketsList");
			request.addProperty("aCoyID", GlobalApp.helper.GetCompanyID());
			request.addProperty("aAssetID", aAssetID);
		
			// CREATE THE ENVELOPE
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			
			// MAKE A CALL
			HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.MAsset_URL());
			androidHttpTransport.debug = true;
			
			androidHttpTransport.call(ServicesURL.MAsset_GetAssetRequestTicketList(), envelope);
			
			SoapObject result = (SoapObject)envelope.getResponse();
			
			for (int i=0; i<result.getPropertyCount(); i++){
				Object obj = result.getProperty(i);
				if (obj instanceof SoapObject){
					SimpleInfo l_info = new SimpleInfo();
					
					// GET RECORD
					SoapObject l_infoObj =(SoapObject) obj;
					
					// Requests set no Name. Code identifies the request, T1 to T4 hold the
					// ReqType, ReqAs, status and priority names, T5 holds the linked work order
					// code, and D1 holds the request date.
					l_info.setCode(l_infoObj.getProperty("Code").toString());
					l_info.setT1(l_infoObj.getProperty("ReqType_Name").toString());
					l_info.setT2(l_infoObj.getProperty("ReqAs_Name").toString());
					l_info.setT3(l_infoObj.getProperty("ReqStatus_Name").toString());
					l_info.setT4(l_infoObj.getProperty("Priority_Name").toString());
					l_info.setT5(l_infoObj.getProperty("WO_Code").toString());
					l_info.setD1(Utility.ConvertKsoap2DateFromString(l_infoObj.getProperty("ReqDate").toString()));
					l_infoList.add(l_info);						
				}
			}			
		} catch (Exception e) { 
			throw new Exception(e.getMessage());
		}		
		
		return l_infoList;
	}
	
	/**
	 * Work order entries fill the most slots: seven texts, the completion date and the numeric
	 * work order ID.
	 */
	public List<SimpleInfo> GetAssetWorkOrdersList(int aAssetID) throws Exception {
		// GET A LIST OF ASSET'S WORK ORDER
		List<SimpleInfo> l_infoList = new ArrayList<SimpleInfo>();	
		
		try {
			SoapObject request = new SoapObject("http://tempuri.org/", "GetAssetWorkOrdersList");
			request.addProperty("aCoyID", GlobalApp.helper.GetCompanyID());
			request.addProperty("aAssetID", aAssetID);
		
			// CREATE THE ENVELOPE
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			
			// MAKE A CALL
			HttpTransportSE androidHttpTransport = new HttpTransportSE(ServicesURL.MAsset_URL());
			androidHttpTransport.debug = true;
			
			androidHttpTransport.call(ServicesURL.MAsset_GetAssetWorkOrdersList(), envelope);
			
			SoapObject result = (SoapObject)envelope.getResponse();
			
			for (int i=0; i<result.getPropertyCount(); i++){
				Object obj = result.getProperty(i);
				if (obj instanceof SoapObject){
					SimpleInfo l_info = new SimpleInfo();
					
					// GET RECORD
					SoapObject l_infoObj =(SoapObject) obj;
					
					l_info.setCode(l_infoObj.getProperty("WO_Code").toString());
					l_info.setT1(l_infoObj.getProperty("WOStatus_Name").toString());
					l_info.setT2(l_infoObj.getProperty("AssignedType_Name").toString());
					l_info.setT3(l_infoObj.getProperty("AssignedTo_Name").toString());
					l_info.setT4(l_infoObj.getProperty("Priority_Name").toString());
					// Only the three Int_ fields pass through Utility.CleanString; the other texts
					// are stored as received.
					l_info.setT5(Utility.CleanString(l_infoObj.getProperty("Int_Finding_Name").toString()));
					l_info.setT6(Utility.CleanString(l_infoObj.getProperty("Int_Fault_Name").toString()));
					l_info.setT7(Utility.CleanString(l_infoObj.getProperty("Int_OpCondition_Name").toString()));
					
					l_info.setD3(Utility.ConvertKsoap2DateFromObject(l_infoObj.getProperty("Completed_Date")));
				
					// WO_ID is converted by Utility.Obj2Int from the raw property, rather than by
					// Integer.parseInt on its text, and lands in I1.
					l_info.setI1(Utility.Obj2Int(l_infoObj.getProperty("WO_ID")));
					
					l_infoList.add(l_info);							
				}
			}			
		} catch (Exception e) { 
			throw new Exception(e.getMessage());
		}		
		
		return l_infoList;
	}
	
	
}
