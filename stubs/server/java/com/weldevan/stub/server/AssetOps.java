// Stand-in for the maker's back-end: the operations of Asset.svc (asset header, warranties, service contracts,
// authorities, request tickets, and the parts and work orders read from the asset's work orders) in the back-end
// stand-in (stubs/server).
package com.weldevan.stub.server;

/**
 * The parts and work-order tabs are read from work_order and wo_mg_activity, so what the app saves on a work order
 * (completion, parts used, Int/SR findings) shows there. A work order not completed sends its completion date as
 * an empty element, which the app reads as no date.
 */
public final class AssetOps implements Ops.Area {

    /** The completion date as reply text, '' when not completed. */
    private static final String COMPLETED =
            "COALESCE(FORMATDATETIME(w.completed_dt, 'yyyy-MM-dd''T''HH:mm:ss'), '')";

    @Override
    public void register() {
        Ops.register("GetAssetHdrInfo", aReq -> Ops.object(
                "SELECT a.asset_id AS \"Asset_ID\", a.code AS \"Code\", a.name AS \"Name\", a.description AS \"Description\","
                        + " a.status_name AS \"Status_Name\", a.category_name AS \"Category_Name\", a.asset_type_id AS \"AssetType_ID\","
                        + " a.asset_type_name AS \"AssetType_Name\", a.impact_name AS \"Impact_Name\", a.priority_name AS \"Priority_Name\","
                        + " a.ownership_name AS \"Ownership_Name\", a.ownership_id AS \"Ownership_ID\", a.owner_name AS \"Owner_Name\","
                        + " a.location_name AS \"Location_Name\", a.area_name AS \"Area_Name\", a.map_group_name AS \"MapGroup_Name\","
                        + " a.zone_name AS \"Zone_Name\", a.model_number AS \"ModelNumber\", a.manufacture AS \"Manufacture\","
                        + " a.serial_number AS \"SerialNumber\", COALESCE(p.name, '') AS \"ParentAsset_Name\","
                        + " a.customer_asset_name AS \"CustomerAsset_Name\""
                        + " FROM asset a LEFT JOIN asset p ON p.asset_id = a.parent_asset_id WHERE a.asset_id = ? AND a.coy_id = ?",
                aReq.i("aAssetID"), aReq.i("aCoyID")));
        Ops.register("GetAssetWarrantyList", aReq -> Ops.list("AssetWarrantyInfo",
                "SELECT x.warranty_name AS \"Warranty_Name\", x.status_name AS \"Status_Name\", x.provider_name AS \"Provider_Name\","
                        + " x.term_time_unit AS \"Term_TimeUnit\", x.start_date AS \"StartDate\", x.end_date AS \"EndDate\""
                        + " FROM asset_warranty x JOIN asset a ON a.asset_id = x.asset_id WHERE a.coy_id = ? AND x.asset_id = ?"
                        + " ORDER BY x.start_date DESC, x.id",
                aReq.i("aCoyID"), aReq.i("aAssetID")));
        Ops.register("GetAssetServiceContractList", aReq -> Ops.list("AssetServiceContractInfo",
                "SELECT x.name AS \"Name\", x.status_name AS \"Status_Name\", x.contract_type_name AS \"ContractType_Name\","
                        + " x.contractor_name AS \"Contractor_Name\", x.start_date AS \"StartDate\", x.end_date AS \"EndDate\""
                        + " FROM asset_service_contract x JOIN asset a ON a.asset_id = x.asset_id WHERE a.coy_id = ? AND x.asset_id = ?"
                        + " ORDER BY x.start_date DESC, x.id",
                aReq.i("aCoyID"), aReq.i("aAssetID")));
        Ops.register("GetAssetAuthorityList", aReq -> Ops.list("AssetAuthorityInfo",
                "SELECT x.name AS \"Name\", x.license_number AS \"License_Number\", x.license_type_name AS \"LicenseType_Name\","
                        + " x.term_time_unit AS \"Term_TimeUnit\", x.status_name AS \"Status_Name\", x.start_date AS \"StartDate\","
                        + " x.next_due_date AS \"NextDueDate\""
                        + " FROM asset_authority x JOIN asset a ON a.asset_id = x.asset_id WHERE a.coy_id = ? AND x.asset_id = ?"
                        + " ORDER BY x.next_due_date, x.id",
                aReq.i("aCoyID"), aReq.i("aAssetID")));
        Ops.register("GetAssetRequestTicketsList", aReq -> Ops.list("AssetRequestTicketInfo",
                "SELECT x.code AS \"Code\", x.req_type_name AS \"ReqType_Name\", x.req_as_name AS \"ReqAs_Name\","
                        + " x.req_status_name AS \"ReqStatus_Name\", x.priority_name AS \"Priority_Name\", COALESCE(w.wo_code, '') AS \"WO_Code\","
                        + " x.req_date AS \"ReqDate\""
                        + " FROM asset_request_ticket x JOIN asset a ON a.asset_id = x.asset_id LEFT JOIN work_order w ON w.wo_id = x.wo_id"
                        + " WHERE a.coy_id = ? AND x.asset_id = ? ORDER BY x.req_date DESC, x.id",
                aReq.i("aCoyID"), aReq.i("aAssetID")));
        Ops.register("GetAssetPartsList", aReq -> Ops.list("AssetPartsInfo",
                "SELECT m.code AS \"Code\", m.name AS \"Name\", COALESCE(b.name, '') AS \"ProvidedBy_Name\", w.wo_code AS \"WO_Code\","
                        + " s.name AS \"WOStatus_Name\", m.used_qty AS \"UsedQty\", " + COMPLETED + " AS \"WOCompleted_Date\""
                        + " FROM wo_mg_activity m JOIN work_order w ON w.wo_id = m.wo_id JOIN wo_status s ON s.status_id = w.wo_status_id"
                        + " LEFT JOIN provided_by b ON b.id = m.provided_by"
                        + " WHERE w.coy_id = ? AND w.asset_id = ? AND m.mg_type = 'P' AND m.status_id = 1"
                        + " ORDER BY w.sch_start_dt DESC, w.wo_id, m.serial_no, m.autokey",
                aReq.i("aCoyID"), aReq.i("aAssetID")));
        Ops.register("GetAssetWorkOrdersList", aReq -> Ops.list("AssetWorkOrderInfo",
                "SELECT w.wo_code AS \"WO_Code\", s.name AS \"WOStatus_Name\", w.sch_assigned_type AS \"AssignedType_Name\","
                        + " COALESCE(e.first_name || ' ' || e.last_name, '') AS \"AssignedTo_Name\", w.wo_priority AS \"Priority_Name\","
                        + " COALESCE(fd.name, '') AS \"Int_Finding_Name\", COALESCE(ft.name, '') AS \"Int_Fault_Name\","
                        + " COALESCE(c.name, '') AS \"Int_OpCondition_Name\", " + COMPLETED + " AS \"Completed_Date\", w.wo_id AS \"WO_ID\""
                        + " FROM work_order w JOIN wo_status s ON s.status_id = w.wo_status_id"
                        + " LEFT JOIN employee e ON e.emp_id = w.sch_assigned_emp_id LEFT JOIN wo_intsr i ON i.wo_id = w.wo_id"
                        + " LEFT JOIN finding fd ON fd.id = i.int_finding_id LEFT JOIN fault ft ON ft.id = i.int_fault_id"
                        + " LEFT JOIN op_condition c ON c.id = i.int_condition_id"
                        + " WHERE w.coy_id = ? AND w.asset_id = ? ORDER BY w.sch_start_dt DESC, w.wo_id DESC",
                aReq.i("aCoyID"), aReq.i("aAssetID")));
    }
}
