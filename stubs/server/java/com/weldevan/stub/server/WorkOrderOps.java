// Stand-in for the maker's back-end: the work-order operations of WorkOrder.svc (resolution list, header,
// completion) in the back-end stand-in (stubs/server).
package com.weldevan.stub.server;

import java.sql.Date;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

/**
 * Work orders are those scheduled to the employee (work_order.sch_assigned_emp_id). GetWOResolutionList's
 * aPeriodType (the list's view type + 1, EnumGlobal.PeriodType) is read over the scheduled start date: 1 today,
 * 2 the next seven days from today (today .. today+6).
 */
public final class WorkOrderOps implements Ops.Area {

    /** EnumGlobal.WorkOrderStatus.Completed */
    static final int COMPLETED = 7;

    @Override
    public void register() {
        Ops.register("GetWOResolutionList", WorkOrderOps::getWOResolutionList);
        Ops.register("GetWorkOrderHdrInfo", WorkOrderOps::getWorkOrderHdrInfo);
        Ops.register("FindCompleteDateTimeByID", WorkOrderOps::findCompleteDateTimeByID);
        Ops.register("GetHighestAMGPosition", WorkOrderOps::getHighestAMGPosition);
        Ops.register("UpdateWorkOrderStatusWithLastBy", WorkOrderOps::updateWorkOrderStatusWithLastBy);
        Ops.register("IsGreaterThanAttendEndTimeByWOID", WorkOrderOps::isGreaterThanAttendEndTimeByWOID);
    }

    private static String getWOResolutionList(Req aReq) throws Exception {
        LocalDate l_today = LocalDate.now();
        LocalDate l_to = Ops.nz(aReq.i("aPeriodType")) == 1 ? l_today : l_today.plusDays(6);
        return Ops.list("WOResolutionListInfo",
                "SELECT a.code AS \"AssetCode\", a.asset_id AS \"AssetID\", a.name AS \"AssetName\", a.owner_name AS \"AssetOwner\","
                        + " COALESCE(e.first_name || ' ' || e.last_name, '') AS \"SchAssignTo\", w.sch_start_dt AS \"SchDateTime\","
                        + " w.sch_status AS \"SchStatus\", w.wo_code AS \"WOCode\", w.wo_id AS \"WOID\", s.name AS \"WOStatus\","
                        + " w.wo_priority AS \"WOPriority\""
                        + " FROM work_order w JOIN asset a ON a.asset_id = w.asset_id JOIN wo_status s ON s.status_id = w.wo_status_id"
                        + " LEFT JOIN employee e ON e.emp_id = w.sch_assigned_emp_id"
                        + " WHERE w.coy_id = ? AND w.sch_assigned_emp_id = ? AND CAST(w.sch_start_dt AS DATE) BETWEEN ? AND ?"
                        + " ORDER BY w.sch_start_dt, w.wo_id",
                aReq.i("aCoyID"), aReq.i("aEmpID"), Date.valueOf(l_today), Date.valueOf(l_to));
    }

    private static String getWorkOrderHdrInfo(Req aReq) throws Exception {
        return Ops.object(
                "SELECT a.area_name AS \"Area\", a.category_name AS \"AssetCategory\", a.code AS \"AssetCode\", a.asset_id AS \"AssetID\","
                        + " a.name AS \"AssetName\", w.completed_dt AS \"CompletedDateTime\", w.condition_reported AS \"ConditionReported\","
                        + " w.due_dt AS \"DueDateTime\", a.location_name AS \"Location\", w.main_fault_reported AS \"Mainfaultreported\","
                        + " w.note AS \"Note\", a.ownership_name AS \"Ownership\", w.sch_assigned_by AS \"SCHAssignedBy\","
                        + " COALESCE(e.first_name || ' ' || e.last_name, '') AS \"SCHAssignedTo\", w.sch_duration AS \"SCHDuration\","
                        + " w.sch_end_dt AS \"SCHEndDateTime\", w.sch_start_dt AS \"SCHStartDateTime\", w.sch_status AS \"SCHStatus\","
                        + " w.wo_code AS \"WOCode\", w.wo_impact AS \"WOImpact\", w.wo_priority AS \"WOPriority\", w.wo_source AS \"WOSource\","
                        + " s.name AS \"WOStatus\", w.wo_status_id AS \"WOStatusID\", w.wo_type AS \"WOType\","
                        + " a.cust_telephone AS \"CustTelephone\", a.address AS \"AssetAddress\""
                        + " FROM work_order w JOIN asset a ON a.asset_id = w.asset_id JOIN wo_status s ON s.status_id = w.wo_status_id"
                        + " LEFT JOIN employee e ON e.emp_id = w.sch_assigned_emp_id"
                        + " WHERE w.wo_id = ? AND w.coy_id = ?",
                aReq.i("aWOID"), aReq.i("aCoyID"));
    }

    /** The completion date, or 0001-01-01T00:00:00 when the work order is not completed. */
    private static String findCompleteDateTimeByID(Req aReq) throws Exception {
        return Ops.scalar("SELECT completed_dt FROM work_order WHERE wo_id = ?", aReq.i("aWOID"));
    }

    /** The highest position among the maintenance groups attached to the asset (0 when none). */
    private static String getHighestAMGPosition(Req aReq) throws Exception {
        return Ops.scalar("SELECT COALESCE(MAX(m.position), 0) FROM asset_maint_group m JOIN asset a ON a.asset_id = m.asset_id"
                + " WHERE m.asset_id = ? AND a.coy_id = ?", aReq.i("aAssetID"), aReq.i("aCoyID"));
    }

    /** Sets the status; Completed also sets the completion date (now when none is sent) and the schedule status. */
    private static String updateWorkOrderStatusWithLastBy(Req aReq) throws Exception {
        int l_status = Ops.nz(aReq.i("aWOStatusID"));
        Timestamp l_now = Ops.now();
        Timestamp l_completed = aReq.t("aCompletedDate");
        Ops.update("UPDATE work_order SET wo_status_id = ?, remarks = COALESCE(?, remarks),"
                        + " completed_dt = CASE WHEN ? THEN ? ELSE completed_dt END,"
                        + " sch_status = CASE WHEN ? THEN (SELECT name FROM wo_status WHERE status_id = ?) ELSE sch_status END,"
                        + " last_modified_by = ?, last_modified_dt = ? WHERE wo_id = ?",
                l_status, aReq.s("aRemarks"), l_status == COMPLETED, l_completed != null ? l_completed : l_now,
                l_status == COMPLETED, l_status, aReq.s("aUserName"), l_now, aReq.i("aWOID"));
        return Ops.NONE;
    }

    /** True when the completion time (to the minute) is not before the end of the work order's latest attendance. */
    private static String isGreaterThanAttendEndTimeByWOID(Req aReq) throws Exception {
        Timestamp l_completed = aReq.t("aCompletedDateTime");
        Timestamp l_end = (Timestamp) Ops.value("SELECT MAX(end_dt) FROM wo_attendance WHERE wo_id = ? AND status_id = 1",
                aReq.i("aWOID"));
        boolean l_result = l_completed != null && (l_end == null || !l_completed.toLocalDateTime().truncatedTo(ChronoUnit.MINUTES)
                .isBefore(l_end.toLocalDateTime().truncatedTo(ChronoUnit.MINUTES)));
        return Ops.text(l_result);
    }
}
