// Stand-in for the maker's back-end: the WorkSafe.svc operations of the stand-in SOAP server (tracking activities,
// Work Safe details and photos), called by the monitoring services and the Work Safe screens.
package com.weldevan.stub.server;

/**
 * WorkSafe.svc. A Work Safe is the tracking activity of type 33; its id is the WorkSafe_ID. Photos are stored
 * under /Images/WorkSafe/&lt;coy&gt;/&lt;workSafeID&gt;/&lt;file&gt;. SaveWorkSafePhoto and DeleteWorkSafePhoto answer
 * success with a whitespace-only text (soap-contract.md §2, O47/O48).
 */
final class WorkSafeOps implements Ops.Area {

    private static final String SUCCESS = " ";

    @Override
    public void register() {
        Ops.register("InsertTrackAct", r -> {
            Req l_info = r.obj("aInfo");
            return Ops.text(Ops.insert("INSERT INTO tracking_activity (apti_coy_id, employee_id, type_id, wo_id, remarks,"
                    + " created_by, act_dt) VALUES (?, ?, ?, ?, ?, ?, COALESCE(?, LOCALTIMESTAMP))",
                    l_info.i("AptiCoy_ID"), l_info.i("Employee_ID"), l_info.i("TrackingAct_Type_ID"), l_info.i("WO_ID"),
                    l_info.s("Remarks"), l_info.s("Created_By"), l_info.t("TrackingAct_DateTime")));
        });
        Ops.register("GetLastActivityStatus", r -> Ops.scalar("SELECT COALESCE((SELECT type_id FROM tracking_activity"
                + " WHERE employee_id = ? ORDER BY act_dt DESC, id DESC LIMIT 1), 0)", r.i("aEmployeeID")));
        Ops.register("UpdateTrackAct", r -> {
            Ops.update("UPDATE tracking_activity SET remarks = ?, modified_dt = LOCALTIMESTAMP WHERE id = ?",
                    r.s("aRemarks"), r.i("aWorkSafeID"));
            return Ops.NONE;
        });
        Ops.register("InsertWSDtl", r -> {
            Req l_info = r.obj("aInfo");
            Ops.insert("INSERT INTO work_safe_dtl (work_safe_id, employee_id, geometry_loc_id, status_id, ws_dt, created_by)"
                    + " VALUES (?, ?, ?, ?, COALESCE(?, LOCALTIMESTAMP), ?)",
                    l_info.i("WorkSafe_ID"), l_info.i("Employee_ID"), l_info.i("Geometry_Loc_ID"), l_info.i("WS_Status_ID"),
                    l_info.t("WS_DateTime"), l_info.s("Created_By"));
            return Ops.NONE;
        });
        Ops.register("SaveWorkSafePhoto", r -> {
            Req l_info = r.obj("aInfo");
            Integer l_id = l_info.i("ID");
            String l_photo = l_info.s("Photo");
            if (l_id == null || l_id == 0) {
                String l_path = "/Images/WorkSafe/" + r.s("aCoyName") + "/" + r.i("aWorkSafeID") + "/" + l_info.s("File_Name");
                Ops.storeImage(l_path, l_photo);
                Ops.insert("INSERT INTO work_safe_photo (work_safe_id, caption, file_name, file_path, coy_name, created_by,"
                        + " created_date) VALUES (?, COALESCE(?, ''), ?, ?, ?, COALESCE(?, ''), COALESCE(?, LOCALTIMESTAMP))",
                        r.i("aWorkSafeID"), l_info.s("Caption"), l_info.s("File_Name"), l_path, r.s("aCoyName"),
                        l_info.s("Created_By"), l_info.t("Created_Date"));
            } else {
                Ops.update("UPDATE work_safe_photo SET caption = COALESCE(?, caption) WHERE id = ? AND work_safe_id = ?",
                        l_info.s("Caption"), l_id, r.i("aWorkSafeID"));
                if (l_photo != null && !l_photo.isEmpty())
                    Ops.storeImage((String) Ops.value("SELECT file_path FROM work_safe_photo WHERE id = ?", l_id), l_photo);
            }
            return SUCCESS;
        });
        Ops.register("DeleteWorkSafePhoto", r -> {
            Ops.update("UPDATE work_safe_photo SET status_id = 3 WHERE id = ? AND work_safe_id = ?",
                    r.i("aID"), r.i("aWorkSafeID"));
            return SUCCESS;
        });
        Ops.register("GetWorkSafePhotoList", r -> Ops.list("WorkSafePhotoInfo",
                "SELECT id AS \"ID\", caption AS \"Caption\", file_name AS \"File_Name\", ? || file_path AS \"File_Path\","
                + " created_by AS \"Created_By\" FROM work_safe_photo WHERE work_safe_id = ? AND status_id = 1 ORDER BY id",
                Ops.baseUrl(), r.i("aWorkSafeID")));
    }
}
