// Stand-in for the maker's back-end: the CommonSetup.svc operations of the stand-in SOAP server that CommonServices
// and the background services call (settings, reference lists, tracking locations, monitorable info).
package com.weldevan.stub.server;

/** CommonSetup.svc (GetSafetyList / GetDocsList belong to the maintenance-group area). */
final class CommonSetupOps implements Ops.Area {

    @Override
    public void register() {
        Ops.register("GetGeneralSettingInfoList", r -> Ops.list("GeneralSettingInfo",
                "SELECT id AS \"ID\", setting_value AS \"Value\" FROM general_setting ORDER BY id"));
        Ops.register("GetProvidedBy", r -> Ops.list("SimpleInfo",
                "SELECT id AS \"ID\", name AS \"Name\" FROM provided_by ORDER BY id"));
        Ops.register("GetFaultSimpleList", r -> Ops.list("SimpleInfo",
                "SELECT id AS \"ID\", code AS \"Code\", name AS \"Name\" FROM fault WHERE coy_id = ? AND status_id = 1"
                + " ORDER BY code", r.i("aCoyID")));
        Ops.register("GetFindingSimpleList", r -> Ops.list("SimpleInfo",
                "SELECT id AS \"ID\", code AS \"Code\", name AS \"Name\" FROM finding WHERE coy_id = ? AND status_id = 1"
                + " ORDER BY code", r.i("aCoyID")));
        Ops.register("GetConditionSimpleList", r -> Ops.list("SimpleInfo",
                "SELECT id AS \"ID\", code AS \"Code\", name AS \"Name\" FROM op_condition WHERE coy_id = ?"
                + " AND status_id = 1 ORDER BY code", r.i("aCoyID")));

        // tracking locations (GeoGoogleServices)
        Ops.register("InsertTrackingLoc", r -> {
            Req l_info = r.obj("aInfo");
            return Ops.text(Ops.insert("INSERT INTO tracking_loc (employee_id, created_by, created_date,"
                    + " internal, loc_accuracy, loc_latitude, loc_longitude, loc_source, loc_speed)"
                    + " VALUES (?, ?, COALESCE(?, LOCALTIMESTAMP), ?, ?, ?, ?, ?, ?)",
                    l_info.i("Employee_ID"), l_info.s("Created_By"), l_info.t("Created_Date"),
                    l_info.s("Internal"), l_info.d("Loc_Accuracy"), l_info.d("Loc_Latitude"), l_info.d("Loc_Longitude"),
                    l_info.i("Loc_Source"), l_info.d("Loc_Speed")));
        });

        // CheckMonitorSettingServices: the licences are always false.
        Ops.register("GetValidMonitorableInfo", r -> {
            String l_info = Ops.object("SELECT FALSE AS \"GoMonitorLic\", FALSE AS \"GoSafeLic\","
                    + " e.is_trackable AS \"IsTrackable\","
                    + " CAST(COALESCE(?, LOCALTIMESTAMP) AS TIME) BETWEEN e.track_from AND e.track_to AS \"IsTrackableHours\","
                    + " COALESCE((SELECT t.type_id FROM tracking_activity t WHERE t.employee_id = e.emp_id"
                    + " ORDER BY t.act_dt DESC, t.id DESC LIMIT 1), 0) AS \"ActivityTypeID\""
                    + " FROM employee e WHERE e.emp_id = ? AND e.coy_id = ?",
                    r.t("aCreatedDate"), r.i("aEmployeeID"), r.i("aAptiCoyID"));
            return l_info.isEmpty() ? Ops.fields("GoMonitorLic", false, "GoSafeLic", false, "IsTrackable", false,
                    "IsTrackableHours", false, "ActivityTypeID", 0) : l_info;
        });
    }
}
