// Stand-in for the maker's back-end: the resolution-summary operations of WorkOrder.svc (attendance, findings,
// Int/SR findings, uploaded images) in the back-end stand-in (stubs/server).
package com.weldevan.stub.server;

/**
 * Records with id (or autokey) 0 are added, others updated; deleting sets status_id 3, undo sets 1. A technician
 * name sent blank is taken from the technician's employee record. An uploaded image is stored under
 * /Images/Upload/&lt;company&gt;/&lt;file name&gt; and served back at that path (image_file).
 */
public final class SummaryOps implements Ops.Area {

    @Override
    public void register() {
        Ops.register("GetWOSummaryTimesheetByWOID", aReq -> Ops.list("SimpleInfo",
                "SELECT id AS \"ID\", technician_name AS \"ReportTechName\", apti_user_id AS \"AptiUserID\", start_dt AS \"StartDT\","
                        + " total_hours AS \"TotalHrs\" FROM wo_attendance WHERE wo_id = ? AND status_id = 1 ORDER BY start_dt, id",
                aReq.i("aWOID")));
        Ops.register("GetWOAttendanceDetailsByID", aReq -> Ops.object(
                "SELECT end_dt AS \"AEndDT\", apti_user_id AS \"AptiUserID\", start_dt AS \"AStartDT\", cost AS \"Cost\","
                        + " description AS \"Description\", id AS \"ID\", sr AS \"SR\", technician_id AS \"TechnicianID\","
                        + " technician_name AS \"TechnicianName\", total_cost AS \"TotalCost\", total_hours AS \"TotalHours\""
                        + " FROM wo_attendance WHERE wo_id = ? AND id = ?",
                aReq.i("aWOID"), aReq.i("aID")));
        Ops.register("SaveAttendance", SummaryOps::saveAttendance);
        Ops.register("UpdateStatusOfAttendance", aReq -> setStatus("wo_attendance", "id", aReq));

        Ops.register("GetWOSummaryFindingsByWOID", aReq -> Ops.list("SimpleInfo",
                "SELECT f.autokey AS \"Autokey\", f.apti_user_id AS \"AptiUserID\", COALESCE(d.name, '') AS \"Finding\","
                        + " COALESCE(t.name, '') AS \"Fault\" FROM wo_finding f LEFT JOIN finding d ON d.id = f.finding_id"
                        + " LEFT JOIN fault t ON t.id = f.fault_id WHERE f.wo_id = ? AND f.status_id = 1 ORDER BY f.autokey",
                aReq.i("aWOID")));
        Ops.register("GetWOFindingsDetailsByID", aReq -> Ops.object(
                "SELECT action_taken AS \"ActionTaken\", apti_user_id AS \"AptiUserID\", autokey AS \"Autokey\", fault_id AS \"FaultID\","
                        + " finding_id AS \"FindingID\", sr AS \"SR\", technician_id AS \"TechnicianID\", technician_name AS \"TechnicianName\""
                        + " FROM wo_finding WHERE wo_id = ? AND autokey = ?",
                aReq.i("aWOID"), aReq.i("aID")));
        Ops.register("SaveSummaryFindings", SummaryOps::saveSummaryFindings);
        Ops.register("UpdateStatusOfFindings", aReq -> setStatus("wo_finding", "autokey", aReq));

        Ops.register("GetWOIntSRDetailsByWOID", SummaryOps::getWOIntSRDetailsByWOID);
        Ops.register("SaveSummaryIntSRFindings", SummaryOps::saveSummaryIntSRFindings);

        Ops.register("GetWOSummaryUploadImgByWOID", aReq -> Ops.list("SimpleInfo",
                "SELECT id AS \"ID\", apti_user_id AS \"AptiUserID\", report_tech_name AS \"ReportTechName\", caption AS \"Caption\","
                        + " CASE WHEN file_path = '' THEN '' ELSE CAST(? AS VARCHAR) || file_path END AS \"Path\""
                        + " FROM wo_upload WHERE wo_id = ? AND status_id = 1 ORDER BY id",
                Ops.baseUrl(), aReq.i("aWOID")));
        Ops.register("GetSummaryUploadDetailsByWOID", aReq -> Ops.object(
                "SELECT apti_user_id AS \"AptiUserID\", id AS \"ID\", wo AS \"WO\", sr AS \"SR\", report_tech_name AS \"ReportTechName\","
                        + " caption AS \"Caption\" FROM wo_upload WHERE wo_id = ? AND id = ?",
                aReq.i("aWOID"), aReq.i("aID")));
        Ops.register("SaveSummaryUploadedImage", SummaryOps::saveSummaryUploadedImage);
        Ops.register("UpdateStatusOfResolutionFiles", aReq -> setStatus("wo_upload", "id", aReq));
    }

    /** UpdateStatusOf...: (aID, aWOID, aLastModifiedBy, aStatusID[, ...]). */
    private static String setStatus(String aTable, String aKey, Req aReq) throws Exception {
        if (Ops.update("UPDATE " + aTable + " SET status_id = ?, last_modified_by = ? WHERE " + aKey + " = ? AND wo_id = ?",
                aReq.i("aStatusID"), aReq.s("aLastModifiedBy"), aReq.i("aID"), aReq.i("aWOID")) == 0)
            throw new IllegalArgumentException("No " + aTable + " " + aReq.i("aID") + " on work order " + aReq.i("aWOID"));
        return Ops.NONE;
    }

    private static String saveAttendance(Req aReq) throws Exception {
        int l_woID = Ops.nz(aReq.i("aWOID"));
        Req l_info = aReq.obj("aInfo");
        int l_id = Ops.nz(l_info.i("ID"));
        int l_techID = Ops.nz(l_info.i("TechnicianID"));
        String l_techName = techName(l_info.s("TechnicianName"), l_techID);
        double l_hours = Ops.nz(l_info.d("TotalHours"));
        double l_cost = Ops.nz(l_info.d("Cost"));
        if (l_id == 0) {
            Ops.insert("INSERT INTO wo_attendance (wo_id, technician_id, technician_name, apti_user_id, start_dt, end_dt, total_hours,"
                            + " cost, total_cost, description, latitude, longitude, sr, status_id, last_modified_by)"
                            + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 1, ?)",
                    l_woID, l_techID, l_techName, Ops.nz(l_info.i("AptiUserID")), l_info.t("AStartDT"), l_info.t("AEndDT"),
                    l_hours, l_cost, l_cost * l_hours, Ops.str(l_info.s("Description")), l_info.d("Latitude"), l_info.d("Longitude"),
                    Ops.nz(l_info.b("SR")), aReq.s("aLastModifiedBy"));
        } else if (Ops.update("UPDATE wo_attendance SET technician_id = ?, technician_name = ?, start_dt = ?, end_dt = ?,"
                        + " total_hours = ?, total_cost = cost * ?, description = ?, latitude = COALESCE(?, latitude),"
                        + " longitude = COALESCE(?, longitude), sr = ?, last_modified_by = ? WHERE id = ? AND wo_id = ?",
                l_techID, l_techName, l_info.t("AStartDT"), l_info.t("AEndDT"), l_hours, l_hours, Ops.str(l_info.s("Description")),
                l_info.d("Latitude"), l_info.d("Longitude"), Ops.nz(l_info.b("SR")), aReq.s("aLastModifiedBy"),
                l_id, l_woID) == 0) {
            throw new IllegalArgumentException("No attendance " + l_id + " on work order " + l_woID);
        }
        return Ops.NONE;
    }

    private static String saveSummaryFindings(Req aReq) throws Exception {
        int l_woID = Ops.nz(aReq.i("aWOID"));
        Req l_info = aReq.obj("aInfo");
        int l_autokey = Ops.nz(l_info.i("Autokey"));
        int l_techID = Ops.nz(l_info.i("TechnicianID"));
        String l_techName = techName(l_info.s("TechnicianName"), l_techID);
        if (l_autokey == 0) {
            Ops.insert("INSERT INTO wo_finding (wo_id, fault_id, finding_id, action_taken, technician_id, technician_name, apti_user_id,"
                            + " sr, status_id, last_modified_by) VALUES (?, ?, ?, ?, ?, ?, ?, ?, 1, ?)",
                    l_woID, Ops.nz(l_info.i("FaultID")), Ops.nz(l_info.i("FindingID")), Ops.str(l_info.s("ActionTaken")),
                    l_techID, l_techName, Ops.nz(l_info.i("AptiUserID")), Ops.nz(l_info.b("SR")),
                    aReq.s("aLastModifiedBy"));
        } else if (Ops.update("UPDATE wo_finding SET fault_id = ?, finding_id = ?, action_taken = ?, technician_id = ?,"
                        + " technician_name = ?, sr = ?, last_modified_by = ? WHERE autokey = ? AND wo_id = ?",
                Ops.nz(l_info.i("FaultID")), Ops.nz(l_info.i("FindingID")), Ops.str(l_info.s("ActionTaken")),
                l_techID, l_techName, Ops.nz(l_info.b("SR")), aReq.s("aLastModifiedBy"), l_autokey, l_woID) == 0) {
            throw new IllegalArgumentException("No finding " + l_autokey + " on work order " + l_woID);
        }
        return Ops.NONE;
    }

    /** The work order's Int/SR findings; a work order without them gets the empty record. */
    private static String getWOIntSRDetailsByWOID(Req aReq) throws Exception {
        String l_result = Ops.object(
                "SELECT int_action_taken AS \"IntActionTaken\", sr_action_taken AS \"SRActionTaken\", apti_user_id AS \"AptiUserID\","
                        + " int_fault_id AS \"IntFaultID\", sr_fault_id AS \"SRFaultID\", int_finding_id AS \"IntFindingID\","
                        + " sr_finding_id AS \"SRFindingID\", int_condition_id AS \"IntConditionID\", sr_condition_id AS \"SRConditionID\","
                        + " int_technician_id AS \"IntTechnicianID\", int_technician_name AS \"IntTechnicianName\","
                        + " sr_technician_id AS \"SRTechnicianID\", sr_technician_name AS \"SRTechnicianName\""
                        + " FROM wo_intsr WHERE wo_id = ?",
                aReq.i("aWOID"));
        if (!l_result.isEmpty())
            return l_result;
        return Ops.fields("IntActionTaken", "", "SRActionTaken", "", "AptiUserID", 0, "IntFaultID", 0, "SRFaultID", 0,
                "IntFindingID", 0, "SRFindingID", 0, "IntConditionID", 0, "SRConditionID", 0, "IntTechnicianID", 0,
                "IntTechnicianName", "", "SRTechnicianID", 0, "SRTechnicianName", "");
    }

    private static String saveSummaryIntSRFindings(Req aReq) throws Exception {
        Req l_info = aReq.obj("aInfo");
        int l_intTech = Ops.nz(l_info.i("IntTechnicianID"));
        int l_srTech = Ops.nz(l_info.i("SRTechnicianID"));
        Ops.update("MERGE INTO wo_intsr (wo_id, apti_user_id, int_action_taken, int_fault_id, int_finding_id, int_condition_id,"
                        + " int_technician_id, int_technician_name, sr_action_taken, sr_fault_id, sr_finding_id, sr_condition_id,"
                        + " sr_technician_id, sr_technician_name, last_modified_by) KEY (wo_id)"
                        + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                aReq.i("aWOID"), Ops.nz(l_info.i("AptiUserID")), Ops.str(l_info.s("IntActionTaken")),
                Ops.nz(l_info.i("IntFaultID")), Ops.nz(l_info.i("IntFindingID")),
                Ops.nz(l_info.i("IntConditionID")), l_intTech, techName(Ops.str(l_info.s("IntTechnicianName")), l_intTech),
                Ops.str(l_info.s("SRActionTaken")), Ops.nz(l_info.i("SRFaultID")), Ops.nz(l_info.i("SRFindingID")),
                Ops.nz(l_info.i("SRConditionID")), l_srTech, techName(Ops.str(l_info.s("SRTechnicianName")), l_srTech),
                aReq.s("aLastModifiedBy"));
        return Ops.NONE;
    }

    /**
     * Adds (aID 0) or updates a resolution image. A new image (aImage with aImageName) is stored and served at its
     * path; an update without one keeps the old image. Success is the empty result element the caller expects.
     */
    private static String saveSummaryUploadedImage(Req aReq) throws Exception {
        int l_woID = Ops.nz(aReq.i("aWOID"));
        int l_id = Ops.nz(aReq.i("aID"));
        String l_image = aReq.s("aImage");
        String l_fileName = Ops.str(aReq.s("aImageName"));
        String l_coy = Ops.str(aReq.s("aCoyName"));
        String l_path = "";
        if (!l_fileName.isEmpty() && l_image != null && !l_image.trim().isEmpty()) {
            l_path = "/Images/Upload/" + safe(l_coy) + "/" + safe(l_fileName);
            Ops.storeImage(l_path, l_image);
        }
        if (l_id == 0) {
            Ops.insert("INSERT INTO wo_upload (wo_id, apti_user_id, report_tech_name, caption, file_name, file_path, wo, sr, coy_name,"
                            + " status_id, last_modified_by) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, 1, ?)",
                    l_woID, Ops.nz(aReq.i("aAptiUserID")), userFullName(aReq.s("aUserName")),
                    Ops.str(aReq.s("aCaption")), l_fileName, l_path, Ops.nz(aReq.b("aWO")), Ops.nz(aReq.b("aSR")),
                    l_coy, aReq.s("aUserName"));
        } else if (Ops.update("UPDATE wo_upload SET caption = ?, wo = ?, sr = ?,"
                        + " file_name = CASE WHEN ? = '' THEN file_name ELSE ? END, file_path = CASE WHEN ? = '' THEN file_path ELSE ? END,"
                        + " last_modified_by = ? WHERE id = ? AND wo_id = ?",
                Ops.str(aReq.s("aCaption")), Ops.nz(aReq.b("aWO")), Ops.nz(aReq.b("aSR")),
                l_path, l_fileName, l_path, l_path, aReq.s("aUserName"), l_id, l_woID) == 0) {
            throw new IllegalArgumentException("No uploaded image " + l_id + " on work order " + l_woID);
        }
        return Ops.EMPTY;
    }

    private static String techName(String aName, int aEmpID) throws Exception {
        return aName == null || aName.trim().isEmpty() ? employeeName(aEmpID) : aName;
    }

    /** A path segment: letters, digits, '.', '_' and '-' only. */
    private static String safe(String aSegment) {
        return aSegment.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    /** An employee's full name, "" when unknown. */
    private static String employeeName(int aEmpID) throws Exception {
        Object l_name = Ops.value("SELECT first_name || ' ' || last_name FROM employee WHERE emp_id = ?", aEmpID);
        return l_name == null ? "" : (String) l_name;
    }

    /** The full name of the user who logged in with that name (user name or e-mail); the name itself when unknown. */
    private static String userFullName(String aUserName) throws Exception {
        Object l_name = Ops.value("SELECT first_name || ' ' || last_name FROM app_user WHERE user_name = ? OR email = ?",
                aUserName, aUserName);
        return l_name != null ? (String) l_name : aUserName == null ? "" : aUserName;
    }
}
