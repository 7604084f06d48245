/*
 * Builds the two strings a caller needs to reach one operation on the mobile maintenance web
 * services: an endpoint address and an action name. Each endpoint address is the base service
 * address joined to a service file name such as Login.svc. Each action name is the shared
 * namespace, a contract prefix such as ILogin/, and an operation name. The caller must pair an
 * action with the endpoint whose contract it uses. For example, an ILogin action goes with
 * MLogin_URL, and an IWorkOrder action goes with MWorkOrder_URL. All state is static, and the base
 * address is fixed once the class is initialized.
 */
package com.weldevan.mobile.app.service;

/**
 * Has only static members and no instance state, so callers use it through the class name. Every
 * value below is settled during class initialization and never changes afterwards.
 */
public class ServicesURL {

    ////////////////////// Go CMMS Service URLs //////////////////////
    public static final String INFONAMESPACE = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
    /**
     * Leads every action string built below. It ends in a slash because the contract prefixes are
     * appended straight after it with no separator.
     */
    public static final String NAMESPACE = "http://tempuri.org/";
    // Main URL
    private static final String URL_MainService = System.getProperty("com.weldevan.tech.app.service_url", "https://maintenance-app.example/Mobile/");
    // Service URL
    private static final String Login = "Login.svc";
    /**
     * Each service file name is appended directly to the base address by its matching URL getter.
     * The base address must therefore end in a slash, or the two parts run together.
     */
    private static final String WeldeVanHub = "WeldeVanHub.svc";
    private static final String WorkOrder = "WorkOrder.svc";
    private static final String Asset = "Asset.svc";
    private static final String Permission = "Permission.svc";
    private static final String Item = "Item.svc";
    private static final String Task = "Task.svc";
    private static final String CommonSetup = "CommonSetup.svc";
    private static final String WorkSafe = "WorkSafe.svc";
    ////////////////////// End Go CMMS Service URLs //////////////////////

    // For Mobile Login
    private static final String ILogin = "ILogin/";
    /**
     * The contract prefixes such as ILogin are private and the operation names are public. Outside
     * code therefore sees either a bare operation name or a complete action from the getters
     * below, never a half-built prefix.
     */
    public static final String METHOD_CheckLogin = "CheckLogin";
    public static final String METHOD_InsertHistory = "InsertHistory";
    public static final String METHOD_UpdateHistory = "UpdateHistory";
    public static final String METHOD_GetRemoteLoginCount = "GetRemoteLoginCount";
    public static final String METHOD_LogoutOtherSessions = "LogoutOtherSessions";
    public static final String METHOD_IsUserLogoutRemotely = "IsUserLogoutRemotely";
    /**
     * The value starts with a lowercase letter, unlike its neighbours, and MLogin_GetInt sends it
     * exactly as written. Changing its case changes the action the server receives.
     */
    public static final String METHOD_GetInt = "getInt";

    // For Permission
    private static final String IPermission = "IPermission/";
    /**
     * These operations are built with the IPermission prefix in the permission getters, and they
     * pair with MPermission_URL.
     */
    public static final String METHOD_GetLoadMenuForMobile = "GetLoadMenuForMobile";
    public static final String METHOD_GetRolePermissionDetailsForMobile = "GetRolePermissionDetailsForMobile";

    // For Entity
    private static final String IWeldeVanHub = "IWeldeVanHub/";
    /**
     * These operations are built with the IWeldeVanHub prefix and pair with MWeldeVanHub_URL.
     */
    public static final String METHOD_GetEntitiesList = "GetEntitiesList";
    public static final String METHOD_IsValidToUsedCoy = "IsValidToUsedCoy";

    // For WO Debrief
    private static final String IWorkOrder = "IWorkOrder/";
    /**
     * These operations are built with the IWorkOrder prefix and pair with MWorkOrder_URL.
     */
    public static final String METHOD_GetWOResolutionList = "GetWOResolutionList";
    public static final String METHOD_GetDBWOStatusByDayList = "GetDBWOStatusByDayList";
    public static final String METHOD_GetWOStatusCInfoList = "GetWOStatusCInfoList";
    public static final String METHOD_GetWorkOrderHdrInfo = "GetWorkOrderHdrInfo";

    // For Asset
    private static final String IAsset = "IAsset/";
    /**
     * These operations are built with the IAsset prefix and pair with MAsset_URL.
     */
    public static final String METHOD_GetAssetHdrInfo = "GetAssetHdrInfo";
    public static final String METHOD_GetAssetWarrantyList = "GetAssetWarrantyList";
    public static final String METHOD_GetAssetServiceContractList = "GetAssetServiceContractList";
    public static final String METHOD_GetAssetPartsList = "GetAssetPartsList";
    public static final String METHOD_GetAssetAuthorityList = "GetAssetAuthorityList";
    /**
     * The field name says RequestTicket while the value says RequestTickets. Only the value
     * reaches the server, so renaming the field has no effect on the wire.
     */
    public static final String METHOD_GetAssetRequestTicketList = "GetAssetRequestTicketsList";
    public static final String METHOD_GetAssetWorkOrdersList = "GetAssetWorkOrdersList";

    // For WO Maintenance Group
    public static final String METHOD_GetWOMaintGroupTaskList = "GetWOMaintGroupTaskList";
    /**
     * This group declares no prefix of its own. The maintenance-group list getters join these
     * names to IWorkOrder, so they pair with MWorkOrder_URL.
     */
    public static final String METHOD_GetWOMaintGroupPartsList = "GetWOMaintGroupPartsList";
    public static final String METHOD_GetWOMaintGroupToolsList = "GetWOMaintGroupToolsList";
    public static final String METHOD_GetWOMaintGroupSafetyList = "GetWOMaintGroupSafetyList";
    public static final String METHOD_GetWOMaintGroupDocsList = "GetWOMaintGroupDocsList";

    // For Task
    private static final String ITask = "ITask/";
    /**
     * Built with the ITask prefix in Task_GetTaskList, and pairs with Task_URL.
     */
    public static final String METHOD_GetTaskList = "GetTaskList";

    // For Item
    private static final String IItem = "IItem/";
    /**
     * These operations are built with the IItem prefix and pair with Item_URL, with one exception
     * noted at GetVirtualStoreOnhandQty.
     */
    public static final String METHOD_GetItemsList = "GetItemsList";
    public static final String METHOD_GetItemListQtySpec = "GetItemListQtySpec";
    public static final String METHOD_GetItemListByEmpStoreID = "GetItemListByEmpStoreID";
    public static final String METHOD_GetFromStoreListByItemID = "GetFromStoreListByItemID";
    public static final String METHOD_GetEmpStoreList = "GetEmpStoreList";
    public static final String METHOD_GetFromLocationListByStoreID = "GetFromLocationListByStoreID";
    public static final String METHOD_GetToStoreListByItemID = "GetToStoreListByItemID";
    public static final String METHOD_GetToLocationListByStoreID = "GetToLocationListByStoreID";
    public static final String METHOD_GetItemTotalLocQty = "GetItemTotalLocQty";
    public static final String METHOD_SaveStoreTransfer = "SaveStoreTransfer";
    public static final String METHOD_SavePersonalStoreTransfer = "SavePersonalStoreTransfer";
    /**
     * Declared among the item operations, but WorkOrder_GetVirtualStoreOnhandQty joins it to
     * IWorkOrder. The action it produces therefore pairs with MWorkOrder_URL, not Item_URL.
     */
    public static final String METHOD_GetVirtualStoreOnhandQty = "GetVirtualStoreOnhandQty";
    public static final String METHOD_GetPersonalStoreItemListForMobile = "GetPersonalStoreItemListForMobile";
    public static final String METHOD_GetInvTransactionListByItemByStoreForMobile = "GetInvTransactionListByItemByStoreForMobile";

    // For Setup
    private static final String ICommonSetup = "ICommonSetup/";
    /**
     * These operations are built with the ICommonSetup prefix and pair with CommonSetup_URL.
     */
    public static final String METHOD_InsertTrackingLoc = "InsertTrackingLoc";
    public static final String METHOD_UpdateTrackingLoc = "UpdateTrackingLoc";
    public static final String METHOD_InsertTrackingLog = "InsertTrackingLog";
    public static final String METHOD_GetGeneralSettingInfoList = "GetGeneralSettingInfoList";
    public static final String METHOD_GetSafetyList = "GetSafetyList";
    public static final String METHOD_GetDocsList = "GetDocsList";
    public static final String METHOD_GetProvidedBy = "GetProvidedBy";
    public static final String METHOD_GetFaultSimpleList = "GetFaultSimpleList";
    public static final String METHOD_GetFindingSimpleList = "GetFindingSimpleList";
    public static final String METHOD_GetConditionSimpleList = "GetConditionSimpleList";
    public static final String METHOD_GetValidMonitorableInfo = "GetValidMonitorableInfo";
    public static final String METHOD_SendEmail = "SendEmail";

    // For WO Maintenance Group
    public static final String METHOD_GetWOMaintGroupTaskDetails = "GetWOMaintGroupTaskDetails";
    /**
     * These detail and save operations declare no prefix. Their getters use IWorkOrder, so they go
     * to MWorkOrder_URL.
     */
    public static final String METHOD_GetWOMaintGroupItemDetails = "GetWOMaintGroupItemDetails";
    public static final String METHOD_GetWOMaintGroupSafetyDetails = "GetWOMaintGroupSafetyDetails";
    /**
     * Sent by WorkOrder_SaveTaskOrSafety. That getter's name drops the OrDocs part, but the action
     * still carries this full operation name.
     */
    public static final String METHOD_SaveTaskOrSafetyOrDocs = "SaveTaskOrSafetyOrDocs";
    public static final String METHOD_SaveItem = "SaveItem";
    public static final String METHOD_SaveItemByObject = "SaveItemByObject";
    public static final String METHOD_SaveItemTransByObject = "SaveItemTransByObject";
    public static final String METHOD_GetWOMaintGroupAdhocMaxIDByType = "GetWOMaintGroupAdhocMaxIDByType";
    public static final String METHOD_UpdateStatusOfMGActivities = "UpdateStatusOfMGActivities";
    public static final String METHOD_GetHighestAMGPosition = "GetHighestAMGPosition";

    /**
     * These summary-related operations are also joined to IWorkOrder by their getters.
     */
    public static final String METHOD_FindCompleteDateTimeByID = "FindCompleteDateTimeByID";
    public static final String METHOD_IsGreaterThanAttendEndTimeByWOID = "IsGreaterThanAttendEndTimeByWOID";
    public static final String METHOD_GetWOMaintGroupDocDetails = "GetWOMaintGroupDocDetails";
    public static final String METHOD_IsAlreadyExistTransInInventoryByWOIDAndItemID = "IsAlreadyExistTransInInventoryByWOIDAndItemID";
    public static final String METHOD_GetUsedQuantityOfItemsByList = "GetUsedQuantityOfItemsByList";

    // For Summary
    public static final String METHOD_GetWOSummaryTimesheetByWOID = "GetWOSummaryTimesheetByWOID";
    /**
     * Every summary operation here is built on IWorkOrder, so its action pairs with
     * MWorkOrder_URL.
     */
    public static final String METHOD_GetWOAttendanceDetailsByID = "GetWOAttendanceDetailsByID";
    public static final String METHOD_SaveAttendance = "SaveAttendance";
    public static final String METHOD_UpdateStatusOfAttendance = "UpdateStatusOfAttendance";
    public static final String METHOD_GetWOFindingsDetailsByID = "GetWOFindingsDetailsByID";
    public static final String METHOD_UpdateStatusOfFindings = "UpdateStatusOfFindings";
    public static final String METHOD_SaveSummaryIntSRFindings = "SaveSummaryIntSRFindings";
    public static final String METHOD_GetWOSummaryFindingsByWOID = "GetWOSummaryFindingsByWOID";
    public static final String METHOD_GetWOIntSRDetailsByWOID = "GetWOIntSRDetailsByWOID";
    public static final String METHOD_GetWOSummaryUploadImgByWOID = "GetWOSummaryUploadImgByWOID";
    public static final String METHOD_GetSummaryUploadDetailsByWOID = "GetSummaryUploadDetailsByWOID";
    public static final String METHOD_SaveSummaryFindings = "SaveSummaryFindings";
    public static final String METHOD_SaveSummaryUploadedImage = "SaveSummaryUploadedImage";
    public static final String METHOD_UpdateWorkOrderStatusWithLastBy = "UpdateWorkOrderStatusWithLastBy";
    public static final String METHOD_UpdateStatusOfResolutionFiles = "UpdateStatusOfResolutionFiles";

    // For Safety
    private static final String IWorkSafe = "IWorkSafe/";
    /**
     * These operations are built with the IWorkSafe prefix and pair with WorkSafe_URL.
     */
    public static final String METHOD_InsertTrackAct = "InsertTrackAct";
    public static final String METHOD_GetLastActivityStatus = "GetLastActivityStatus";
    public static final String METHOD_InsertWSDtl = "InsertWSDtl";
    public static final String METHOD_UpdateTrackAct = "UpdateTrackAct";
    public static final String METHOD_SaveWorkSafePhoto = "SaveWorkSafePhoto";
    public static final String METHOD_DeleteWorkSafePhoto = "DeleteWorkSafePhoto";
    public static final String METHOD_GetWorkSafePhotoList = "GetWorkSafePhotoList";

    /**
     * The base address is read once from a system property when the class initializes, and a
     * built-in default is used if the property is absent. Setting the property after the class has
     * loaded does not change what this getter returns. The base is not a compile-time constant, so
     * each call makes a new String, and callers should compare results with equals. For example, a
     * base ending in Mobile/ plus Login.svc gives Mobile/Login.svc.
     */
    public static String MLogin_URL(){
        return URL_MainService + Login;
    }
    /**
     * Endpoint for the IWeldeVanHub actions, such as MWeldeVanHub_GetEntitiesList.
     */
    public static String MWeldeVanHub_URL(){
        return URL_MainService + WeldeVanHub;
    }
    /**
     * Endpoint shared by every action built on IWorkOrder, including the maintenance-group,
     * summary and virtual-store getters.
     */
    public static String MWorkOrder_URL(){
        return URL_MainService + WorkOrder;
    }
    /**
     * Endpoint for the actions built with the IAsset prefix.
     */
    public static String MAsset_URL(){
        return URL_MainService + Asset;
    }
    /**
     * Endpoint for the two permission and menu actions.
     */
    public static String MPermission_URL(){
        return URL_MainService + Permission;
    }
    /**
     * Endpoint for Task_GetTaskList.
     */
    public static String Task_URL(){
        return URL_MainService + Task;
    }
    /**
     * Endpoint for the actions built with the ICommonSetup prefix.
     */
    public static String CommonSetup_URL(){
        return URL_MainService + CommonSetup;
    }
    /**
     * Endpoint for the actions built with the IItem prefix. WorkOrder_GetVirtualStoreOnhandQty is
     * not one of them.
     */
    public static String Item_URL(){
        return URL_MainService + Item;
    }
    /**
     * Endpoint for the actions built with the IWorkSafe prefix.
     */
    public static String WorkSafe_URL(){
        return URL_MainService + WorkSafe;
    }

    // Login
    public static String MLogin_CheckLogin()
    {
        // All three parts are compile-time constant strings, so Java folds this expression into
        // one interned literal. The result is the namespace followed by ILogin/CheckLogin, and
        // every call returns that same string object.
        return NAMESPACE + ILogin + METHOD_CheckLogin;
    }

    public static String MLogin_InsertHistory()
    {
        return NAMESPACE + ILogin + METHOD_InsertHistory;
    }

    public static String MLogin_UpdateHistory()
    {
        return NAMESPACE + ILogin + METHOD_UpdateHistory;
    }

    public static String MLogin_GetRemoteLoginCount()
    {
        return NAMESPACE + ILogin + METHOD_GetRemoteLoginCount;
    }

    public static String MLogin_LogoutOtherSessions()
    {
        return NAMESPACE + ILogin + METHOD_LogoutOtherSessions;
    }

    public static String MLogin_IsUserLogoutRemotely()
    {
        return NAMESPACE + ILogin + METHOD_IsUserLogoutRemotely;
    }

    public static String MLogin_GetInt()
    {
        // Produces the namespace followed by ILogin/getInt, keeping the lowercase g from the
        // constant.
        return NAMESPACE + ILogin + METHOD_GetInt;
    }

    // For Permission / Menu
    public static String MPermission_GetLoadMenuForMobile()
    {
        // Yields the namespace followed by IPermission/GetLoadMenuForMobile. Send it to
        // MPermission_URL.
        return NAMESPACE + IPermission + METHOD_GetLoadMenuForMobile;
    }

    public static String MPermission_GetRolePermissionDetailsForMobile()
    {
        return NAMESPACE + IPermission + METHOD_GetRolePermissionDetailsForMobile;
    }

    // For Entity
    public static String MWeldeVanHub_GetEntitiesList()
    {
        // The entity operations use IWeldeVanHub, so they pair with MWeldeVanHub_URL.
        return NAMESPACE + IWeldeVanHub + METHOD_GetEntitiesList;
    }

    public static String MWeldeVanHub_IsValidToUsedCoy()
    {
        // Built like the entity list action, so it also pairs with the hub endpoint.
        return NAMESPACE + IWeldeVanHub + METHOD_IsValidToUsedCoy;
    }

    // For WO Debrief
    public static String MWorkOrder_GetWOResolutionList()
    {
        // Each action in this work-order group has the shape namespace plus IWorkOrder/ plus the
        // operation name.
        return NAMESPACE + IWorkOrder + METHOD_GetWOResolutionList;
    }

    public static String MWorkOrder_GetDBWOStatusByDayList()
    {
        return NAMESPACE + IWorkOrder + METHOD_GetDBWOStatusByDayList;
    }

    public static String MWorkOrder_GetWOStatusCInfoList()
    {
        return NAMESPACE + IWorkOrder + METHOD_GetWOStatusCInfoList;
    }

    // For WO Work Order
    public static String MWorkOrder_GetWorkOrderHdrInfo()
    {
        // Pairs with MWorkOrder_URL, like the debrief list actions above it.
        return NAMESPACE + IWorkOrder + METHOD_GetWorkOrderHdrInfo;
    }

    // For Asset
    public static String MAsset_GetAssetHdrInfo()
    {
        // Each asset action has the shape namespace plus IAsset/ plus the operation name.
        return NAMESPACE + IAsset + METHOD_GetAssetHdrInfo;
    }

    public static String MAsset_GetAssetWarrantyList()
    {
        return NAMESPACE + IAsset + METHOD_GetAssetWarrantyList;
    }

    public static String MAsset_GetAssetServiceContractList()
    {
        return NAMESPACE + IAsset + METHOD_GetAssetServiceContractList;
    }

    public static String MAsset_GetAssetPartsList()
    {
        return NAMESPACE + IAsset + METHOD_GetAssetPartsList;
    }

    public static String MAsset_GetAssetAuthorityList()
    {
        return NAMESPACE + IAsset + METHOD_GetAssetAuthorityList;
    }

    public static String MAsset_GetAssetRequestTicketList() {
        // Sends the operation name GetAssetRequestTicketsList, with the plural, taken from the
        // constant's value.
        return NAMESPACE + IAsset + METHOD_GetAssetRequestTicketList;
    }

    public static String MAsset_GetAssetWorkOrdersList() {
        return NAMESPACE + IAsset + METHOD_GetAssetWorkOrdersList;
    }

    // For WO Maintenance Group
    public static String MWorkOrder_GetWOMaintGroupTaskList()
    {
        // The maintenance-group list actions use IWorkOrder even though their constants sit in a
        // separate group. That is why they go to MWorkOrder_URL.
        return NAMESPACE + IWorkOrder + METHOD_GetWOMaintGroupTaskList;
    }

    public static String MWorkOrder_GetWOMaintGroupPartsList()
    {
        return NAMESPACE + IWorkOrder + METHOD_GetWOMaintGroupPartsList;
    }

    public static String MWorkOrder_GetWOMaintGroupToolsList()
    {
        return NAMESPACE + IWorkOrder + METHOD_GetWOMaintGroupToolsList;
    }

    public static String MWorkOrder_GetWOMaintGroupSafetyList()
    {
        return NAMESPACE + IWorkOrder + METHOD_GetWOMaintGroupSafetyList;
    }

    public static String MWorkOrder_GetWOMaintGroupDocsList()
    {
        return NAMESPACE + IWorkOrder + METHOD_GetWOMaintGroupDocsList;
    }

    // For Task
    public static String Task_GetTaskList() {
        // Yields the namespace followed by ITask/GetTaskList.
        return NAMESPACE + ITask + METHOD_GetTaskList;
    }

    // For Item
    public static String Item_GetItemsList() {
        // Each item action has the shape namespace plus IItem/ plus the operation name.
        return NAMESPACE + IItem + METHOD_GetItemsList;
    }

    public static String Item_GetItemListQtySpec() {
        return NAMESPACE + IItem + METHOD_GetItemListQtySpec;
    }

    public static String Item_GetItemListByEmpStoreID() {
        return NAMESPACE + IItem + METHOD_GetItemListByEmpStoreID;
    }

    public static String Item_GetFromStoreListByItemID() {
        return NAMESPACE + IItem + METHOD_GetFromStoreListByItemID;
    }

    public static String Item_GetEmpEmpStoreList() {
        // Despite the doubled Emp in the method name, the action sent is IItem/GetEmpStoreList.
        return NAMESPACE + IItem + METHOD_GetEmpStoreList;
    }

    public static String Item_GetFromLocationListByStoreID() {
        return NAMESPACE + IItem + METHOD_GetFromLocationListByStoreID;
    }

    public static String Item_GetToStoreListByItemID() {
        return NAMESPACE + IItem + METHOD_GetToStoreListByItemID;
    }

    public static String Item_GetToLocationListByStoreID() {
        return NAMESPACE + IItem + METHOD_GetToLocationListByStoreID;
    }

    public static String Item_GetItemTotalLocQty() {
        return NAMESPACE + IItem + METHOD_GetItemTotalLocQty;
    }

    public static String Item_SaveStoreTransfer() {
        // Writes a store transfer. It pairs with Item_URL like the lookups around it.
        return NAMESPACE + IItem + METHOD_SaveStoreTransfer;
    }

    public static String Item_SavePersonalStoreTransfer() {
        return NAMESPACE + IItem + METHOD_SavePersonalStoreTransfer;
    }

    public static String Item_GetPersonalStoreItemListForMobile() {
        return NAMESPACE + IItem + METHOD_GetPersonalStoreItemListForMobile;
    }

    public static String Item_GetInvTransactionListByItemByStoreForMobile() {
        return NAMESPACE + IItem + METHOD_GetInvTransactionListByItemByStoreForMobile;
    }

    // For Setup
    public static String CommonSetup_InsertTrackingLoc() {
        // Each setup action has the shape namespace plus ICommonSetup/ plus the operation name.
        return NAMESPACE + ICommonSetup + METHOD_InsertTrackingLoc;
    }

    public static String CommonSetup_UpdateTrackingLoc() {
        return NAMESPACE + ICommonSetup + METHOD_UpdateTrackingLoc;
    }

    public static String CommonSetup_InsertTrackingLog() {
        return NAMESPACE + ICommonSetup + METHOD_InsertTrackingLog;
    }

    public static String CommonSetup_GetGeneralSettingInfoList() {
        return NAMESPACE + ICommonSetup + METHOD_GetGeneralSettingInfoList;
    }

    public static String CommonSetup_GetSafetyList() {
        return NAMESPACE + ICommonSetup + METHOD_GetSafetyList;
    }

    public static String CommonSetup_GetDocsList() {
        return NAMESPACE + ICommonSetup + METHOD_GetDocsList;
    }

    public static String CommonSetup_GetProvidedBy() {
        return NAMESPACE + ICommonSetup + METHOD_GetProvidedBy;
    }

    public static String CommonSetup_GetFaultSimpleList() {
        return NAMESPACE + ICommonSetup + METHOD_GetFaultSimpleList;
    }

    public static String CommonSetup_GetFindingSimpleList() {
        return NAMESPACE + ICommonSetup + METHOD_GetFindingSimpleList;
    }

    public static String CommonSetup_GetConditionSimpleList() {
        return NAMESPACE + ICommonSetup + METHOD_GetConditionSimpleList;
    }

    public static String CommonSetup_GetValidMonitorableInfo()
    {
        return NAMESPACE + ICommonSetup + METHOD_GetValidMonitorableInfo;
    }

    public static String CommonSetup_SendEmail() {
        // Yields the namespace followed by ICommonSetup/SendEmail, sent to CommonSetup_URL.
        return NAMESPACE + ICommonSetup + METHOD_SendEmail;
    }

    // For WO Maintenance Group
    public static String WorkOrder_GetWOMaintGroupTaskDetails()
    {
        // The maintenance-group detail actions are built on IWorkOrder, as the list actions are.
        return NAMESPACE + IWorkOrder + METHOD_GetWOMaintGroupTaskDetails;
    }

    public static String WorkOrder_GetWOMaintGroupItemDetails()
    {
        return NAMESPACE + IWorkOrder + METHOD_GetWOMaintGroupItemDetails;
    }

    public static String WorkOrder_GetWOMaintGroupSafetyDetails()
    {
        return NAMESPACE + IWorkOrder + METHOD_GetWOMaintGroupSafetyDetails;
    }

    public static String WorkOrder_SaveTaskOrSafety()
    {
        // Returns the action for SaveTaskOrSafetyOrDocs. The server receives the full operation
        // name, not the shorter method name.
        return NAMESPACE + IWorkOrder + METHOD_SaveTaskOrSafetyOrDocs;
    }

    public static String WorkOrder_SaveItem()
    {
        return NAMESPACE + IWorkOrder + METHOD_SaveItem;
    }

    public static String WorkOrder_SaveItemByObject()
    {
        return NAMESPACE + IWorkOrder + METHOD_SaveItemByObject;
    }

    public static String WorkOrder_SaveItemTransByObject()
    {
        return NAMESPACE + IWorkOrder + METHOD_SaveItemTransByObject;
    }

    public static String WorkOrder_GetWOMaintGroupAdhocMaxIDByType()
    {
        // Yields the namespace followed by IWorkOrder/GetWOMaintGroupAdhocMaxIDByType.
        return NAMESPACE + IWorkOrder + METHOD_GetWOMaintGroupAdhocMaxIDByType;
    }

    public static String WorkOrder_UpdateStatusOfMGActivities()
    {
        return NAMESPACE + IWorkOrder + METHOD_UpdateStatusOfMGActivities;
    }

    public static String WorkOrder_GetHighestAMGPosition()
    {
        return NAMESPACE + IWorkOrder + METHOD_GetHighestAMGPosition;
    }

    // Summary
    public static String WorkOrder_FindCompleteDateTimeByID()
    {
        // The summary actions from here on all use IWorkOrder and pair with MWorkOrder_URL.
        return NAMESPACE + IWorkOrder + METHOD_FindCompleteDateTimeByID;
    }

    public static String WorkOrder_IsGreaterThanAttendEndTimeByWOID() {
        return NAMESPACE + IWorkOrder + METHOD_IsGreaterThanAttendEndTimeByWOID;
    }

    public static String WorkOrder_GetWOMaintGroupDocDetails()
    {
        return NAMESPACE + IWorkOrder + METHOD_GetWOMaintGroupDocDetails;
    }

    public static String WorkOrder_IsAlreadyExistTransInInventoryByWOIDAndItemID()
    {
        return NAMESPACE + IWorkOrder + METHOD_IsAlreadyExistTransInInventoryByWOIDAndItemID;
    }

    public static String WorkOrder_GetVirtualStoreOnhandQty()
    {
        // Uses IWorkOrder, so the result is the namespace plus
        // IWorkOrder/GetVirtualStoreOnhandQty. Send it to MWorkOrder_URL, not Item_URL.
        return NAMESPACE + IWorkOrder + METHOD_GetVirtualStoreOnhandQty;
    }

    public static String WorkOrder_GetUsedQuantityOfItemsByList()
    {
        return NAMESPACE + IWorkOrder + METHOD_GetUsedQuantityOfItemsByList;
    }

    public static String WorkOrder_GetWOSummaryTimesheetByWOID() {
        // Yields the namespace followed by IWorkOrder/GetWOSummaryTimesheetByWOID.
        return NAMESPACE + IWorkOrder + METHOD_GetWOSummaryTimesheetByWOID;
    }

    public static String WorkOrder_GetWOAttendanceDetailsByID() {
        return NAMESPACE + IWorkOrder + METHOD_GetWOAttendanceDetailsByID;
    }

    public static String WorkOrder_SaveAttendance() {
        // Save actions in the summary group go to the same work-order endpoint as the reads.
        return NAMESPACE + IWorkOrder + METHOD_SaveAttendance;
    }

    public static String WorkOrder_UpdateStatusOfAttendance() {
        return NAMESPACE + IWorkOrder + METHOD_UpdateStatusOfAttendance;
    }

    public static String WorkOrder_UpdateStatusOfFindings() {
        return NAMESPACE + IWorkOrder + METHOD_UpdateStatusOfFindings;
    }

    public static String WorkOrder_SaveSummaryIntSRFindings() {
        return NAMESPACE + IWorkOrder + METHOD_SaveSummaryIntSRFindings;
    }

    public static String WorkOrder_GetWOSummaryFindingsByWOID() {
        return NAMESPACE + IWorkOrder + METHOD_GetWOSummaryFindingsByWOID;
    }

    public static String WorkOrder_GetWOSummaryUploadImgByWOID() {
        return NAMESPACE + IWorkOrder + METHOD_GetWOSummaryUploadImgByWOID;
    }

    public static String WorkOrder_GetWOFindingsDetailsByID() {
        return NAMESPACE + IWorkOrder + METHOD_GetWOFindingsDetailsByID;
    }

    public static String WorkOrder_GetWOIntSRDetailsByWOID() {
        return NAMESPACE + IWorkOrder + METHOD_GetWOIntSRDetailsByWOID;
    }

    public static String WorkOrder_GetSummaryUploadDetailsByWOID () {
        return NAMESPACE + IWorkOrder + METHOD_GetSummaryUploadDetailsByWOID;
    }

    public static String WorkOrder_SaveSummaryFindings() {
        return NAMESPACE + IWorkOrder + METHOD_SaveSummaryFindings;
    }

    public static String WorkOrder_SaveSummaryUploadedImage() {
        return NAMESPACE + IWorkOrder + METHOD_SaveSummaryUploadedImage;
    }

    public static String WorkOrder_UpdateWorkOrderStatusWithLastBy() {
        // Yields the namespace followed by IWorkOrder/UpdateWorkOrderStatusWithLastBy.
        return NAMESPACE + IWorkOrder + METHOD_UpdateWorkOrderStatusWithLastBy;
    }

    public static String WorkOrder_UpdateStatusOfResolutionFiles() {
        return NAMESPACE + IWorkOrder + METHOD_UpdateStatusOfResolutionFiles;
    }

    // Safety
    public static String WorkSafe_InsertTrackAct() {
        // Each safety action has the shape namespace plus IWorkSafe/ plus the operation name, sent
        // to WorkSafe_URL.
        return NAMESPACE + IWorkSafe + METHOD_InsertTrackAct;
    }

    public static String WorkSafe_GetLastActivityStatus() {
        return NAMESPACE + IWorkSafe + METHOD_GetLastActivityStatus;
    }

    public static String WorkSafe_InsertWSDtl() {
        return NAMESPACE + IWorkSafe + METHOD_InsertWSDtl;
    }

    public static String WorkSafe_UpdateTrackAct() {
        return NAMESPACE + IWorkSafe + METHOD_UpdateTrackAct;
    }

    public static String WorkSafe_SaveWorkSafePhoto() {
        // The photo save, delete and list actions share the IWorkSafe prefix and endpoint.
        return NAMESPACE + IWorkSafe + METHOD_SaveWorkSafePhoto;
    }

    public static String WorkSafe_DeleteWorkSafePhoto() {
        return NAMESPACE + IWorkSafe + METHOD_DeleteWorkSafePhoto;
    }

    public static String WorkSafe_GetWorkSafePhotoList() {
        // Yields the namespace followed by IWorkSafe/GetWorkSafePhotoList.
        return NAMESPACE + IWorkSafe + METHOD_GetWorkSafePhotoList;
    }
}
