/*
 * Wraps the app's SOAP web-service calls. Each method builds a ksoap2 request with named
 * parameters, sends it over HTTP to an endpoint and SOAP action supplied by ServicesURL, and maps
 * the reply into info objects or boxed primitives. Some methods read the current user, employee
 * and company ids from GlobalApp.helper instead of taking them as arguments. Failure handling
 * differs by method: some return an empty, partial or default result, some return null, and the
 * setup-list loaders rethrow a new Exception carrying the original message. GetMenuList is the one
 * method that builds its result locally without a network call.
 */
package com.weldevan.mobile.app.service;

import com.weldevan.mobile.app.info.EntitiesInfo;
import com.weldevan.mobile.app.info.GeneralSettingInfo;
import com.weldevan.mobile.app.info.MenuInfo;
import com.weldevan.mobile.app.info.PermissionInfo;
import com.weldevan.mobile.app.info.SpnSimpleInfo;
import com.weldevan.mobile.app.info.UserImgInfo;
import com.weldevan.mobile.app.utils.GlobalApp;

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
 * Has no fields. Every method creates its own request, envelope and transport, so nothing is
 * shared or reused between calls.
 */
public class CommonServices {
    /**
     * Fetches the entity entries for the current user and returns one EntitiesInfo per complex
     * child of the response. The user id is read from GlobalApp.helper at call time rather than
     * passed in. Any exception, from the network call or from parsing a field, is swallowed and
     * the list built so far is returned, so an empty list can mean either no entries or a failure.
     */
    public List<EntitiesInfo> GetEntitiesList() {
        List<EntitiesInfo> l_infoList = new ArrayList<>();
        try {
            SoapObject request = new SoapObject("http://tempuri.org/", "GetEntitiesList");
            PropertyInfo l_UserID = new PropertyInfo();
            l_UserID.setName("aUserID");
            l_UserID.setValue(GlobalApp.helper.GetUserID());
            request.addProperty(l_UserID);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet = true makes ksoap2 write the request in the form that .NET ASMX services
            // expect. VER11 selects SOAP 1.1.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new
                    HttpTransportSE(ServicesURL.MWeldeVanHub_URL());
            // debug = true keeps the raw request and response text on the transport so it can be
            // inspected.
            androidHttpTransport.debug = true;
            // The call blocks until the reply arrives. On return, the envelope holds the parsed
            // response body.
            androidHttpTransport.call(ServicesURL.MWeldeVanHub_GetEntitiesList(), envelope);
            {
                // The response is a container whose children are the entries. If the service
                // returns a primitive instead, the cast throws and control lands in the catch.
                SoapObject result = (SoapObject) envelope.getResponse();
                for (int i = 0; i < result.getPropertyCount(); i++) {
                    Object property = result.getProperty(i);
                    // Only complex children are mapped into EntitiesInfo. Primitive children are
                    // skipped.
                    if (property instanceof SoapObject) {
                        EntitiesInfo l_info = new EntitiesInfo();
                        SoapObject l_infoObj = (SoapObject) property;
                        // Each numeric field goes through toString and then parseInt, so a CoyID
                        // of "12" becomes 12. A missing property or non-numeric text throws and
                        // ends the loop, keeping only the entries already added.
                        l_info.CoyID = Integer.parseInt(l_infoObj.getProperty("CoyID").toString());
                        l_info.AptiCoyName = l_infoObj.getProperty("AptiCoyName").toString();
                        l_info.CoyName = l_infoObj.getProperty("CoyName").toString();
                        l_info.EmpID = Integer.parseInt(l_infoObj.getProperty("EmpID").toString());
                        l_info.RoleID = Integer.parseInt(l_infoObj.getProperty("RoleID").toString());
                        l_info.EmpEmail = l_infoObj.getProperty("EmpEmail").toString();
                        l_info.EmpImgURL = l_infoObj.getProperty("EmpImgURL").toString();
                        // Boolean.valueOf is true only for the text "true" in any case: "True"
                        // maps to true, while "1" maps to false.
                        l_info.AdvFeatures = Boolean.valueOf(l_infoObj.getProperty("AdvFeatures").toString());
                        // The service field names differ from the Java names here: GMFeature,
                        // GSFeature and IsEmpTrackable fill GoMonitorLic, GoSafeLic and
                        // IsTrackable.
                        l_info.GoMonitorLic = Boolean.valueOf(l_infoObj.getProperty("GMFeature").toString());
                        l_info.GoSafeLic = Boolean.valueOf(l_infoObj.getProperty("GSFeature").toString());
                        l_info.IsTrackable = Boolean.valueOf(l_infoObj.getProperty("IsEmpTrackable").toString());
                        l_info.WSCountDownMins = Integer.parseInt(l_infoObj.getProperty("WSCountDownMins").toString());
                        l_infoList.add(l_info);
                    }
                }
            }
        } catch (Exception e) {
        }
        // Reached both on success and after a swallowed exception, so the caller cannot tell the
        // two apart from the result.
        return l_infoList;
    }
    /**
     * Asks the service about one user and company pair and maps the single returned record into an
     * EntitiesInfo with the same fields as GetEntitiesList. Returns null on any failure, including
     * the network call, a non-object response or an unparsable field.
     */
    public EntitiesInfo IsValidToUsedCoy(int aUserID, int aCoyID) {
        EntitiesInfo info = null;
        try {
            info = new EntitiesInfo();
            SoapObject request = new SoapObject("http://tempuri.org/", "IsValidToUsedCoy");
            PropertyInfo l_UserID = new PropertyInfo();
            l_UserID.setName("aUserID");
            l_UserID.setValue(aUserID);
            request.addProperty(l_UserID);

            PropertyInfo l_CoyID = new PropertyInfo();
            l_CoyID.setName("aCoyID");
            l_CoyID.setValue(aCoyID);
            request.addProperty(l_CoyID);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new
                    HttpTransportSE(ServicesURL.MWeldeVanHub_URL());
            androidHttpTransport.debug = true;
            androidHttpTransport.call(ServicesURL.MWeldeVanHub_IsValidToUsedCoy(), envelope);
            {
                // Unlike GetEntitiesList, the response itself is the record, not a list of
                // records.
                SoapObject l_infoObj = (SoapObject) envelope.getResponse();
                    // Same field mapping as the loop in GetEntitiesList, including the renamed
                    // flags. A change to one field name needs the same change in both places.
                    info.CoyID = Integer.parseInt(l_infoObj.getProperty("CoyID").toString());
                    info.AptiCoyName = l_infoObj.getProperty("AptiCoyName").toString();
                    info.CoyName = l_infoObj.getProperty("CoyName").toString();
                    info.EmpID = Integer.parseInt(l_infoObj.getProperty("EmpID").toString());
                    info.RoleID = Integer.parseInt(l_infoObj.getProperty("RoleID").toString());
                    info.EmpEmail = l_infoObj.getProperty("EmpEmail").toString();
                    info.EmpImgURL = l_infoObj.getProperty("EmpImgURL").toString();
                    info.AdvFeatures = Boolean.valueOf(l_infoObj.getProperty("AdvFeatures").toString());
                    info.GoMonitorLic = Boolean.valueOf(l_infoObj.getProperty("GMFeature").toString());
                    info.GoSafeLic = Boolean.valueOf(l_infoObj.getProperty("GSFeature").toString());
                    info.IsTrackable = Boolean.valueOf(l_infoObj.getProperty("IsEmpTrackable").toString());
                    info.WSCountDownMins = Integer.parseInt(l_infoObj.getProperty("WSCountDownMins").toString());
            }
        } catch (Exception e) {
            // Discards any fields already set, so a caller never receives a partly filled record,
            // only a complete one or null.
            info = null;
        }
        return info;
    }
    /**
     * Sends the email id, employee id and sender company id to the SendEmail operation of the
     * common setup service. The response is never read and every exception is swallowed, so the
     * caller gets no signal of success or failure.
     */
    public void SendEmail(int aEmailID,int aEmployeeID,int aSenderAptiCoyID) {
        try {
            SoapObject request = new SoapObject("http://tempuri.org/", "SendEmail");
            PropertyInfo l_emailID = new PropertyInfo();
            l_emailID.setName("aEmailID");
            l_emailID.setValue(aEmailID);
            request.addProperty(l_emailID);

            PropertyInfo l_EmployeeID = new PropertyInfo();
            l_EmployeeID.setName("aEmployeeID");
            l_EmployeeID.setValue(aEmployeeID);
            request.addProperty(l_EmployeeID);

            PropertyInfo l_CoyID = new PropertyInfo();
            l_CoyID.setName("aSenderAptiCoyID");
            l_CoyID.setValue(aSenderAptiCoyID);
            request.addProperty(l_CoyID);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new
                    HttpTransportSE(ServicesURL.CommonSetup_URL());
            androidHttpTransport.debug = true;
            androidHttpTransport.call(ServicesURL.CommonSetup_SendEmail(), envelope);
        } catch (Exception e) {
        }
    }

    /**
     * Gets the add, delete and edit flags for one menu code. The object is created before the try,
     * so on any failure the caller gets a PermissionInfo with its fields as constructed instead of
     * null.
     */
    public PermissionInfo GetRolePermission(String aMenuCode) {
        PermissionInfo l_info = new PermissionInfo();
        try {
            SoapObject request = new SoapObject("http://tempuri.org/", "GetRolePermissionDetailsForMobile");

            PropertyInfo l_EmpID = new PropertyInfo();
            l_EmpID.setName("aEmpID");
            // Employee and company ids come from GlobalApp.helper, so the answer is for whichever
            // employee and company are current at call time.
            l_EmpID.setValue(GlobalApp.helper.GetEmployeeID());
            request.addProperty(l_EmpID);

            PropertyInfo l_menuCode = new PropertyInfo();
            l_menuCode.setName("aMenuCode");
            l_menuCode.setValue(aMenuCode);
            request.addProperty(l_menuCode);

            PropertyInfo l_CoyID = new PropertyInfo();
            l_CoyID.setName("aCoyID");
            l_CoyID.setValue(GlobalApp.helper.GetCompanyID());
            request.addProperty(l_CoyID);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new
                    HttpTransportSE(ServicesURL.MPermission_URL());
            androidHttpTransport.debug = true;
            androidHttpTransport.call(ServicesURL.MPermission_GetRolePermissionDetailsForMobile(), envelope);
            {
                SoapObject l_infoObj = (SoapObject) envelope.getResponse();
                // parseBoolean gives false for anything but "true" in any case, so an unexpected
                // text such as "1" reads as false. If a later field fails, the earlier fields keep
                // their parsed values.
                l_info.permission_add = Boolean.parseBoolean(l_infoObj.getProperty("permission_add").toString());
                l_info.permission_delete = Boolean.parseBoolean(l_infoObj.getProperty("permission_delete").toString());
                l_info.permission_edit = Boolean.parseBoolean(l_infoObj.getProperty("permission_edit").toString());
            }
        } catch (Exception e) {
        }
        return l_info;
    }


    /**
     * Builds a fixed menu locally without any service call. Each call returns a new list of six
     * entries, in the order they are added.
     */
    public List<MenuInfo> GetMenuList() {
        List<MenuInfo> l_infoList = new ArrayList<>();
        MenuInfo l_home = new MenuInfo();
        l_home.IsChildMenu = false;
        // Home and Sign Out have an empty parent code and are not flagged as children.
        l_home.MenuCode = "M001";
        l_home.MenuName = "Home";
        l_home.ParentMenuCode = "";
        l_infoList.add(l_home);

        // Personal Store is added before its parent M014, so code that walks the list in order
        // meets this child before its parent entry.
        MenuInfo l_personalStore = new MenuInfo();
        l_personalStore.IsChildMenu = true;
        l_personalStore.MenuCode = "M193";
        l_personalStore.MenuName = "Personal Store";
        l_personalStore.ParentMenuCode = "M014";
        l_infoList.add(l_personalStore);

        // Work Orders and Personal have IsChildMenu false while naming M002 as parent. M002 itself
        // has no entry in this list.
        MenuInfo l_WO = new MenuInfo();
        l_WO.IsChildMenu = false;
        l_WO.MenuCode = "M009";
        l_WO.MenuName = "Work Orders";
        l_WO.ParentMenuCode = "M002";
        l_infoList.add(l_WO);

        MenuInfo l_Personal = new MenuInfo();
        l_Personal.IsChildMenu = false;
        l_Personal.MenuCode = "M014";
        l_Personal.MenuName = "Personal";
        l_Personal.ParentMenuCode = "M002";
        l_infoList.add(l_Personal);

        // Work Order Resolution is a child of Work Orders, M009.
        MenuInfo l_Res = new MenuInfo();
        l_Res.IsChildMenu = true;
        l_Res.MenuCode = "M028";
        l_Res.MenuName = "Work Order Resolution";
        l_Res.ParentMenuCode = "M009";
        l_infoList.add(l_Res);


        MenuInfo l_Signout = new MenuInfo();
        l_Signout.IsChildMenu = false;
        l_Signout.MenuCode = "M161";
        l_Signout.MenuName = "Sign Out";
        l_Signout.ParentMenuCode = "";
        l_infoList.add(l_Signout);

        return l_infoList;
    }

    /**
     * Sends the user name and password to the CheckLogin operation and yields three outcomes. The
     * result is null if the call or parsing fails. It is an object with no fields set when the
     * service answers with UserID 0, and a filled object otherwise. Although the method is
     * declared to throw, exceptions from the call are caught here.
     */
    public UserImgInfo CheckLogin(String aUserName, String aPassword) throws Exception {
        UserImgInfo l_Info = new UserImgInfo();
        SoapObject request = new SoapObject("http://tempuri.org/", "CheckLogin");

        PropertyInfo l_UserName = new PropertyInfo();
        l_UserName.setName("aUserName");
        l_UserName.setValue(aUserName);
        request.addProperty(l_UserName);

        PropertyInfo l_Password = new PropertyInfo();
        l_Password.setName("aPassword");
        l_Password.setValue(aPassword);
        request.addProperty(l_Password);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;

        envelope.setOutputSoapObject(request);
        try {
            HttpTransportSE androidHttpTransport = new
                    HttpTransportSE(ServicesURL.MLogin_URL());
            // Unlike the other calls in this class, debug is not set on this transport.
            androidHttpTransport.call(ServicesURL.MLogin_CheckLogin(), envelope);
            {
                SoapObject result = (SoapObject) envelope.getResponse();

                // A UserID of 0 skips the copy. For example, "0" leaves l_Info unset, while "57"
                // copies the id, user name, full name and image path.
                if (Integer.parseInt(result.getProperty("UserID").toString()) != 0) {
                    l_Info.UserID = Integer.parseInt(result.getProperty("UserID").toString());
                    l_Info.UserName = result.getProperty("UserName").toString();
                    l_Info.UserFLName = result.getProperty("UserFLName").toString();
                    l_Info.ImagePath = result.getProperty("ImagePath").toString();
                }
            }
        } catch (Exception e) {
            // Turns every failure into null, which lets callers tell a failed call apart from a
            // UserID of 0.
            l_Info = null;
        }
        return l_Info;
    }

    /**
     * Sends a login record of user name, time, IP address and session id. Returns the service's
     * boolean answer, or null if the call or parsing fails, so callers get three states rather
     * than two.
     */
    public Boolean InsertHistory(String aAptiUserName, Date aLoginDateTime, String aIPAddress, String aSessionID) throws Exception {
        SoapObject request = new SoapObject("http://tempuri.org/", "InsertHistory");
        // Parameters are added here by name and value directly rather than through PropertyInfo
        // objects. Both ways put a named property on the request.
        request.addProperty("aAptiUserName", aAptiUserName);
        request.addProperty("aLoginDateTime", aLoginDateTime);
        request.addProperty("aIPAddress", aIPAddress);
        request.addProperty("aSessionID", aSessionID);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        // The MarshalDate from this package is registered on the envelope after the request is set
        // and before the call, because the request carries a Date value.
        MarshalDate l_date = new MarshalDate();
        l_date.register(envelope);
        Boolean b = null;
        try {
            HttpTransportSE androidHttpTransport = new
                    HttpTransportSE(ServicesURL.MLogin_URL());
            androidHttpTransport.debug = true;
            androidHttpTransport.call(ServicesURL.MLogin_InsertHistory(), envelope);
            {
                // The reply is a single primitive. The text "true" gives TRUE, and "false" or any
                // other text gives FALSE.
                SoapPrimitive result = (SoapPrimitive) envelope.getResponse();
                b = Boolean.valueOf(result.toString());
            }
        } catch (Exception e) {
        }
        return b;
    }

    /**
     * Sends the logout time for the same user name and session id used by InsertHistory. It uses
     * the same encoding, MarshalDate registration and null-on-failure result.
     */
    public Boolean UpdateHistory(String aAptiUserName, String aSessionID, Date aLogoutDateTime) throws Exception {
        SoapObject request = new SoapObject("http://tempuri.org/", "UpdateHistory");
        request.addProperty("aAptiUserName", aAptiUserName);
        request.addProperty("aSessionID", aSessionID);
        // The Date value is the reason MarshalDate is registered below.
        request.addProperty("aLogoutDateTime", aLogoutDateTime);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        MarshalDate l_date = new MarshalDate();
        l_date.register(envelope);
        Boolean b = null;
        try {
            HttpTransportSE androidHttpTransport = new
                    HttpTransportSE(ServicesURL.MLogin_URL());
            androidHttpTransport.debug = true;
            androidHttpTransport.call(ServicesURL.MLogin_UpdateHistory(), envelope);
            {
                SoapPrimitive result = (SoapPrimitive) envelope.getResponse();
                b = Boolean.valueOf(result.toString());
            }
        } catch (Exception e) {
        }
        return b;
    }

    /**
     * Returns the count the service reports for this user name and session id, or null if the call
     * fails or the reply is not a whole number. For example, "3" gives 3 and "abc" gives null.
     */
    public Integer GetRemoteLoginCount(String aAptiUserName, String aSessionID) throws Exception {
        SoapObject request = new SoapObject("http://tempuri.org/", "GetRemoteLoginCount");
        request.addProperty("aAptiUserName", aAptiUserName);
        request.addProperty("aSessionID", aSessionID);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        // No Date parameter is sent here, and no MarshalDate is registered.
        envelope.setOutputSoapObject(request);

        Integer integer = null;

        try {
            HttpTransportSE androidHttpTransport = new
                    HttpTransportSE(ServicesURL.MLogin_URL());
            androidHttpTransport.debug = true;
            androidHttpTransport.call(ServicesURL.MLogin_GetRemoteLoginCount(), envelope);
            {
                SoapPrimitive result = (SoapPrimitive) envelope.getResponse();
                // Integer.valueOf throws NumberFormatException on non-numeric text. The catch
                // below leaves integer as null in that case.
                integer = Integer.valueOf(result.toString());
            }
        } catch (Exception e) {
        }
        return integer;
    }

    /**
     * Sends the user name and current session id to the LogoutOtherSessions operation and returns
     * the boolean reply. The result is TRUE only when the reply text is "true" in any case, and
     * null on any failure.
     */
    public Boolean LogoutOtherSessions(String aAptiUserName, String aSessionID) throws Exception {
        SoapObject request = new SoapObject("http://tempuri.org/", "LogoutOtherSessions");
        request.addProperty("aAptiUserName", aAptiUserName);
        request.addProperty("aSessionID", aSessionID);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        Boolean b = null;
        try {
            HttpTransportSE androidHttpTransport = new
                    HttpTransportSE(ServicesURL.MLogin_URL());
            androidHttpTransport.debug = true;
            androidHttpTransport.call(ServicesURL.MLogin_LogoutOtherSessions(), envelope);
            {
                SoapPrimitive result = (SoapPrimitive) envelope.getResponse();
                b = Boolean.valueOf(result.toString());
            }
        } catch (Exception e) {
        }
        return b;
    }
    /**
     * Sends the user name and session id to the IsUserLogoutRemotely operation. A null result
     * means the call or parsing failed, which is distinct from a FALSE answer.
     */
    public Boolean IsUserLogoutRemotely(String aAptiUserName, String aSessionID) throws Exception {
        SoapObject request = new SoapObject("http://tempuri.org/", "IsUserLogoutRemotely");
        request.addProperty("aAptiUserName", aAptiUserName);
        request.addProperty("aSessionID", aSessionID);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        Boolean b = null;
        try {
            HttpTransportSE androidHttpTransport = new
                    HttpTransportSE(ServicesURL.MLogin_URL());
            androidHttpTransport.debug = true;
            androidHttpTransport.call(ServicesURL.MLogin_IsUserLogoutRemotely(), envelope);
            {
                SoapPrimitive result = (SoapPrimitive) envelope.getResponse();
                b = Boolean.valueOf(result.toString());
            }
        } catch (Exception e) {
        }
        return b;
    }

    /**
     * Loads ID and Value pairs from the common setup service and takes no parameters. Unlike the
     * methods above, failures are not swallowed: any exception is rethrown, so callers get either
     * the full list or an exception, never a partial list.
     */
    public List<GeneralSettingInfo> GetGeneralSettingInfoList() throws Exception {
        List<GeneralSettingInfo> l_infoList = new ArrayList<>();
        try
        {
            SoapObject request = new SoapObject("http://tempuri.org/", "GetGeneralSettingInfoList");
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;

            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new
                    HttpTransportSE(ServicesURL.CommonSetup_URL());
            androidHttpTransport.debug = true;
            androidHttpTransport.call(ServicesURL.CommonSetup_GetGeneralSettingInfoList(), envelope);
            {
                SoapObject result = (SoapObject) envelope.getResponse();
                // Only complex children become entries, and an empty response yields an empty
                // list.
                for (int i = 0; i < result.getPropertyCount(); i++) {
                    Object property = result.getProperty(i);
                    if (property instanceof SoapObject) {
                        GeneralSettingInfo l_info = new GeneralSettingInfo();
                        SoapObject l_infoObj = (SoapObject) property;
                        l_info.setID(Integer.parseInt(l_infoObj.getProperty("ID").toString()));
                        // Value is parsed as an int too, so a single setting with non-numeric text
                        // fails the whole load.
                        l_info.setValue(Integer.parseInt(l_infoObj.getProperty("Value").toString()));
                        l_infoList.add(l_info);
                    }
                }
            }
        } catch (Exception e) {
            // The new Exception carries only the message. The original type, cause and stack trace
            // are not kept, and the message can be null.
            throw new Exception(e.getMessage());
        }
        return l_infoList;
    }

    /**
     * Loads ID and Name pairs from the common setup service with no parameters. The Code field is
     * not set here, unlike in the three company lists below.
     */
    public List<SpnSimpleInfo> GetProvidedBy() throws Exception
    {
        List<SpnSimpleInfo> l_infoList = new ArrayList<>();
        try
        {
            SoapObject request = new SoapObject("http://tempuri.org/", "GetProvidedBy");
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;

            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new
                    HttpTransportSE(ServicesURL.CommonSetup_URL());
            androidHttpTransport.debug = true;
            androidHttpTransport.call(ServicesURL.CommonSetup_GetProvidedBy(), envelope);
            {
                SoapObject result = (SoapObject) envelope.getResponse();
                for (int i = 0; i < result.getPropertyCount(); i++) {
                    Object property = result.getProperty(i);
                    if (property instanceof SoapObject) {
                        SpnSimpleInfo l_info = new SpnSimpleInfo();
                        SoapObject l_infoObj = (SoapObject) property;
                        l_info.setID(Integer.parseInt(l_infoObj.getProperty("ID").toString()));
                        l_info.setName(l_infoObj.getProperty("Name").toString());
                        l_infoList.add(l_info);
                    }
                }
            }
        } catch (Exception e) {
            // Same rethrow as the settings loader: only the message of the original exception
            // reaches the caller.
            throw new Exception(e.getMessage());
        }
        return l_infoList;
    }

    /**
     * Loads ID, Code and Name entries for one company id passed in by the caller. Request shape,
     * parsing and rethrow behaviour are the same as in GetFindingSimpleList and
     * GetConditionSimpleList; only the operation and action differ.
     */
    public List<SpnSimpleInfo> GetFaultSimpleList(int aCoyID) throws Exception
    {
        List<SpnSimpleInfo> l_infoList = new ArrayList<>();
        try
        {
            SoapObject request = new SoapObject("http://tempuri.org/", "GetFaultSimpleList");
            PropertyInfo l_CoyID = new PropertyInfo();
            l_CoyID.setName("aCoyID");
            l_CoyID.setValue(aCoyID);
            request.addProperty(l_CoyID);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new
                    HttpTransportSE(ServicesURL.CommonSetup_URL());
            androidHttpTransport.debug = true;
            androidHttpTransport.call(ServicesURL.CommonSetup_GetFaultSimpleList(), envelope);
            {
                SoapObject result = (SoapObject) envelope.getResponse();
                for (int i = 0; i < result.getPropertyCount(); i++) {
                    Object property = result.getProperty(i);
                    if (property instanceof SoapObject) {
                        SpnSimpleInfo l_info = new SpnSimpleInfo();
                        SoapObject l_infoObj = (SoapObject) property;
                        // ID must be numeric, while Code and Name are kept as text. For example, a
                        // child with ID "4", Code "F01" and Name "Leak" becomes one SpnSimpleInfo.
                        l_info.setID(Integer.parseInt(l_infoObj.getProperty("ID").toString()));
                        l_info.setCode(l_infoObj.getProperty("Code").toString());
                        l_info.setName(l_infoObj.getProperty("Name").toString());
                        l_infoList.add(l_info);
                    }
                }
            }
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
        return l_infoList;
    }

    /**
     * Same as GetFaultSimpleList but for the GetFindingSimpleList operation. The company id comes
     * from the argument, not from GlobalApp.helper.
     */
    public List<SpnSimpleInfo> GetFindingSimpleList(int aCoyID) throws Exception
    {
        List<SpnSimpleInfo> l_infoList = new ArrayList<>();
        try
        {
            SoapObject request = new SoapObject("http://tempuri.org/", "GetFindingSimpleList");
            PropertyInfo l_CoyID = new PropertyInfo();
            l_CoyID.setName("aCoyID");
            l_CoyID.setValue(aCoyID);
            request.addProperty(l_CoyID);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new
                    HttpTransportSE(ServicesURL.CommonSetup_URL());
            androidHttpTransport.debug = true;
            androidHttpTransport.call(ServicesURL.CommonSetup_GetFindingSimpleList(), envelope);
            {
                SoapObject result = (SoapObject) envelope.getResponse();
                for (int i = 0; i < result.getPropertyCount(); i++) {
                    Object property = result.getProperty(i);
                    if (property instanceof SoapObject) {
                        SpnSimpleInfo l_info = new SpnSimpleInfo();
                        SoapObject l_infoObj = (SoapObject) property;
                        l_info.setID(Integer.parseInt(l_infoObj.getProperty("ID").toString()));
                        l_info.setCode(l_infoObj.getProperty("Code").toString());
                        l_info.setName(l_infoObj.getProperty("Name").toString());
                        l_infoList.add(l_info);
                    }
                }
            }
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
        return l_infoList;
    }

    /**
     * Same shape again for the GetConditionSimpleList operation. An empty response yields an empty
     * list, while any parse or network failure throws.
     */
    public List<SpnSimpleInfo> GetConditionSimpleList(int aCoyID) throws Exception
    {
        List<SpnSimpleInfo> l_infoList = new ArrayList<>();
        try
        {
            SoapObject request = new SoapObject("http://tempuri.org/", "GetConditionSimpleList");
            PropertyInfo l_CoyID = new PropertyInfo();
            l_CoyID.setName("aCoyID");
            l_CoyID.setValue(aCoyID);
            request.addProperty(l_CoyID);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new
                    HttpTransportSE(ServicesURL.CommonSetup_URL());
            androidHttpTransport.debug = true;
            androidHttpTransport.call(ServicesURL.CommonSetup_GetConditionSimpleList(), envelope);
            {
                SoapObject result = (SoapObject) envelope.getResponse();
                for (int i = 0; i < result.getPropertyCount(); i++) {
                    Object property = result.getProperty(i);
                    if (property instanceof SoapObject) {
                        SpnSimpleInfo l_info = new SpnSimpleInfo();
                        SoapObject l_infoObj = (SoapObject) property;
                        l_info.setID(Integer.parseInt(l_infoObj.getProperty("ID").toString()));
                        l_info.setCode(l_infoObj.getProperty("Code").toString());
                        l_info.setName(l_infoObj.getProperty("Name").toString());
                        l_infoList.add(l_info);
                    }
                }
            }
        } catch (Exception e) {
            // Because of the rethrow, a half-built list is never returned to the caller.
            throw new Exception(e.getMessage());
        }
        return l_infoList;
    }
}
