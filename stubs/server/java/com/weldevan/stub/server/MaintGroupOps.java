// Stand-in for the maker's back-end: the maintenance-group operations of WorkOrder.svc (a work order's tasks, parts,
// tools, safety and documents, their details and saves, part usage) and the lookups they use (Task.svc GetTaskList,
// CommonSetup.svc GetSafetyList / GetDocsList, Item.svc GetItemsList), in the back-end stand-in.
package com.weldevan.stub.server;

import java.util.List;
import java.util.Map;

/**
 * A work order's activities are the rows of wo_mg_activity (mg_type T, S, D, P, I); a row is found by its autokey,
 * or, when the app sends autokey 0, by its master id (ref_id) on that work order. Rows added from a lookup copy
 * the master's code and name; an ad-hoc row (sent with id 0) gets the next negative id of its type on the work
 * order, so the app keeps treating it as ad hoc (id &lt;= 0). Deleting sets status_id 3, undo sets 1.
 * The used quantity of an own part with a master id is the sum of its usage transactions (SaveItemTransByObject).
 * These leave the employee's personal store as it is: the app takes GetVirtualStoreOnhandQty as the stock issued to
 * the employee and subtracts the work order's used quantity itself.
 */
public final class MaintGroupOps implements Ops.Area {

    /** EnumGlobal.Action */
    private static final int ADD = 1;
    /** EnumGlobal.ProvidedBy.Own */
    private static final int OWN = 1;

    @Override
    public void register() {
        Ops.register("GetWOMaintGroupTaskList", aReq -> activityList(aReq, "T",
                "ref_id AS \"TaskID\", code AS \"Code\", name AS \"Name\", apti_user_id AS \"AptiUserID\", autokey AS \"Autokey\","
                        + " group_name AS \"Group\", done AS \"Done\""));
        Ops.register("GetWOMaintGroupSafetyList", aReq -> activityList(aReq, "S",
                "ref_id AS \"SafetyID\", code AS \"Code\", name AS \"Name\", apti_user_id AS \"AptiUserID\", autokey AS \"Autokey\","
                        + " group_name AS \"Group\", done AS \"Done\""));
        Ops.register("GetWOMaintGroupPartsList", aReq -> activityList(aReq, "P",
                "ref_id AS \"ItemID\", code AS \"Code\", name AS \"Name\", apti_user_id AS \"AptiUserID\", autokey AS \"Autokey\","
                        + " EXISTS (SELECT 1 FROM wo_item_trans t WHERE t.wo_id = m.wo_id AND t.item_id = m.ref_id) AS \"IsHaveQtyInTrans\","
                        + " used_qty AS \"UsedQty\""));
        Ops.register("GetWOMaintGroupToolsList", aReq -> activityList(aReq, "I",
                "ref_id AS \"ItemID\", code AS \"Code\", name AS \"Name\", apti_user_id AS \"AptiUserID\", autokey AS \"Autokey\""));
        Ops.register("GetWOMaintGroupDocsList", MaintGroupOps::getWOMaintGroupDocsList);
        Ops.register("GetWOMaintGroupTaskDetails", aReq -> taskOrSafetyDetails(aReq, "T"));
        Ops.register("GetWOMaintGroupSafetyDetails", aReq -> taskOrSafetyDetails(aReq, "S"));
        Ops.register("GetWOMaintGroupDocDetails", MaintGroupOps::getWOMaintGroupDocDetails);
        Ops.register("GetWOMaintGroupItemDetails", MaintGroupOps::getWOMaintGroupItemDetails);
        Ops.register("SaveTaskOrSafetyOrDocs", MaintGroupOps::saveTaskOrSafetyOrDocs);
        Ops.register("SaveItemByObject", MaintGroupOps::saveItemByObject);
        Ops.register("UpdateStatusOfMGActivities", MaintGroupOps::updateStatusOfMGActivities);
        Ops.register("GetUsedQuantityOfItemsByList", MaintGroupOps::getUsedQuantityOfItemsByList);
        Ops.register("SaveItemTransByObject", MaintGroupOps::saveItemTransByObject);
        Ops.register("GetVirtualStoreOnhandQty", MaintGroupOps::getVirtualStoreOnhandQty);
        // lookups
        Ops.register("GetTaskList", aReq -> Ops.list("SimpleInfo",
                "SELECT task_id AS \"ID\", code AS \"Code\", name AS \"Name\" FROM task WHERE coy_id = ? AND status_id = 1 ORDER BY code",
                aReq.i("aCoyID")));
        Ops.register("GetSafetyList", aReq -> Ops.list("SimpleInfo",
                "SELECT safety_id AS \"ID\", code AS \"Code\", name AS \"Name\" FROM safety WHERE coy_id = ? AND status_id = ? ORDER BY code",
                aReq.i("aCoyID"), aReq.i("aStatusID")));
        Ops.register("GetDocsList", aReq -> Ops.list("SimpleInfo",
                "SELECT doc_id AS \"ID\", code AS \"Code\", title AS \"Name\" FROM doc WHERE coy_id = ? AND status_id = ? ORDER BY code",
                aReq.i("aCoyID"), aReq.i("aStatusID")));
        Ops.register("GetItemsList", aReq -> Ops.list("SimpleInfo",
                "SELECT item_id AS \"ID\", code AS \"Code\", name AS \"Name\" FROM item"
                        + " WHERE coy_id = ? AND item_type_id = ? AND status_id = 1 ORDER BY code",
                aReq.i("aCoyID"), aReq.i("aItemTypeID")));
    }

    // ---------------------------------------------------------------------------------------------
    // Lists and details

    private static String activityList(Req aReq, String aType, String aColumns) throws Exception {
        return Ops.list("WOMaintGroupInfo", "SELECT " + aColumns + " FROM wo_mg_activity m"
                        + " WHERE wo_id = ? AND mg_type = ? AND status_id = 1 ORDER BY group_order_id, serial_no, autokey",
                aReq.i("aWOID"), aType);
    }

    private static String getWOMaintGroupDocsList(Req aReq) throws Exception {
        return Ops.list("WOMaintGroupInfo",
                "SELECT ref_id AS \"DocID\", name AS \"Title\", description AS \"Description\", apti_user_id AS \"AptiUserID\","
                        + " autokey AS \"Autokey\", CASE WHEN file_path = '' THEN '' ELSE CAST(? AS VARCHAR) || file_path END AS \"FilePath\""
                        + " FROM wo_mg_activity WHERE wo_id = ? AND mg_type = 'D' AND status_id = 1"
                        + " ORDER BY group_order_id, serial_no, autokey",
                Ops.baseUrl(), aReq.i("aWOID"));
    }

    private static String taskOrSafetyDetails(Req aReq, String aType) throws Exception {
        return details(aReq, aType,
                "ref_id AS \"ID\", autokey AS \"Autokey\", code AS \"Code\", name AS \"Name\", description AS \"Description\","
                        + " wo AS \"WO\", wi AS \"WI\", sr AS \"SR\", done AS \"Done\", apti_user_id AS \"AptiUserID\","
                        + " serial_no AS \"SerialNo\", is_from_wo AS \"IsFromWO\", group_name AS \"GroupWithName\","
                        + " group_order_id AS \"GroupOrderID\"");
    }

    private static String getWOMaintGroupDocDetails(Req aReq) throws Exception {
        return details(aReq, "D",
                "ref_id AS \"ID\", autokey AS \"Autokey\", file_name AS \"FileName\", name AS \"Title\", description AS \"Description\","
                        + " file_size AS \"FileSize\", wo AS \"WO\", wi AS \"WI\", sr AS \"SR\", apti_user_id AS \"AptiUserID\","
                        + " serial_no AS \"SerialNo\", is_from_wo AS \"IsFromWO\"");
    }

    private static String getWOMaintGroupItemDetails(Req aReq) throws Exception {
        return details(aReq, aReq.s("aType"),
                "ref_id AS \"ID\", autokey AS \"Autokey\", apti_user_id AS \"AptiUserID\", code AS \"Code\", cost AS \"Cost\","
                        + " is_from_wo AS \"IsFromWO\", issued_qty AS \"IssuedQty\", name AS \"Name\", planned_qty AS \"PlannedQty\","
                        + " provided_by AS \"ProvidedBy\", serial_no AS \"SerialNo\", wo AS \"WO\", wi AS \"WI\", sr AS \"SR\","
                        + " total_cost AS \"TotalCost\", used_qty AS \"UsedQty\"");
    }

    private static String details(Req aReq, String aType, String aColumns) throws Exception {
        int l_autokey = Ops.nz(aReq.i("aAutokey"));
        return Ops.object("SELECT " + aColumns + " FROM wo_mg_activity WHERE wo_id = ? AND mg_type = ? AND "
                        + (l_autokey != 0 ? "autokey = ?" : "ref_id = ?") + " ORDER BY status_id, autokey",
                aReq.i("aWOID"), aType, l_autokey != 0 ? l_autokey : Ops.nz(aReq.i("aID")));
    }

    // ---------------------------------------------------------------------------------------------
    // Saves

    private static String saveTaskOrSafetyOrDocs(Req aReq) throws Exception {
        int l_woID = Ops.nz(aReq.i("aWOID"));
        String l_type = aReq.s("aType");
        String l_by = aReq.s("aLastModifiedBy");
        int l_id = Ops.nz(aReq.i("aID"));
        int l_action = Ops.nz(aReq.i("aAction"));
        String l_group = aReq.s("aGroupName");
        Map<String, Object> l_row = find(l_woID, l_type, Ops.nz(aReq.i("aAutokey")), l_id);

        if (l_action == ADD && l_row != null && l_id > 0)
            return reactivate(l_row, l_by);
        if (l_action == ADD) {
            String l_code = aReq.s("aCode"), l_name = aReq.s("aName"), l_desc = aReq.s("aDesc");
            String l_fileName = "", l_filePath = "", l_fileSize = "";
            if (l_id > 0) {
                List<Map<String, Object>> l_master = Ops.query("T".equals(l_type)
                        ? "SELECT code, name, description, '' AS file_name, '' AS file_path, '' AS file_size FROM task WHERE task_id = ?"
                        : "S".equals(l_type)
                        ? "SELECT code, name, description, '' AS file_name, '' AS file_path, '' AS file_size FROM safety WHERE safety_id = ?"
                        : "SELECT code, title AS name, description, file_name, file_path, file_size FROM doc WHERE doc_id = ?", l_id);
                if (l_master.isEmpty())
                    throw new IllegalArgumentException("No " + l_type + " master record " + l_id);
                Map<String, Object> l_m = l_master.get(0);
                l_code = (String) l_m.get("CODE");
                l_name = (String) l_m.get("NAME");
                l_desc = (String) l_m.get("DESCRIPTION");
                l_fileName = (String) l_m.get("FILE_NAME");
                l_filePath = (String) l_m.get("FILE_PATH");
                l_fileSize = (String) l_m.get("FILE_SIZE");
            } else {
                l_id = -(adhocMax(l_woID, l_type) + 1);
            }
            l_group = l_group == null ? "" : l_group;
            Ops.insert("INSERT INTO wo_mg_activity (wo_id, mg_type, ref_id, code, name, description, group_name, group_order_id,"
                            + " serial_no, wo, wi, sr, done, is_from_wo, apti_user_id, action, status_id, file_name, file_path, file_size,"
                            + " last_modified_by, last_modified_dt) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 1, ?, ?, ?, ?, ?)",
                    l_woID, l_type, l_id, Ops.str(l_code), Ops.str(l_name), Ops.str(l_desc), l_group, groupOrder(l_woID, l_type, l_group),
                    nextSerial(l_woID, l_type), Ops.nz(aReq.b("aWO")), Ops.nz(aReq.b("aWI")), Ops.nz(aReq.b("aSR")), Ops.nz(aReq.b("aDone")),
                    Ops.nz(aReq.b("aIsFromWO")), Ops.nz(aReq.i("aAptiUserID")), l_action, l_fileName, l_filePath, l_fileSize,
                    l_by, Ops.now());
            return Ops.NONE;
        }
        if (l_row == null)
            throw new IllegalArgumentException("No " + l_type + " activity " + l_id + " on work order " + l_woID);
        boolean l_adhoc = ((Number) l_row.get("REF_ID")).intValue() <= 0;
        String l_name = aReq.s("aName"), l_desc = aReq.s("aDesc");
        String l_oldGroup = (String) l_row.get("GROUP_NAME");
        if (l_group == null || l_group.isEmpty())
            l_group = l_oldGroup;
        Ops.update("UPDATE wo_mg_activity SET name = ?, description = ?, group_name = ?, group_order_id = ?, wo = ?, wi = ?,"
                        + " sr = ?, done = ?, action = ?, last_modified_by = ?, last_modified_dt = ? WHERE autokey = ?",
                l_adhoc && l_name != null && !l_name.isEmpty() ? l_name : l_row.get("NAME"),
                l_adhoc && l_desc != null ? l_desc : l_row.get("DESCRIPTION"),
                l_group, l_group.equals(l_oldGroup) ? l_row.get("GROUP_ORDER_ID") : groupOrder(l_woID, l_type, l_group),
                orOld(aReq.b("aWO"), l_row.get("WO")), orOld(aReq.b("aWI"), l_row.get("WI")),
                orOld(aReq.b("aSR"), l_row.get("SR")), orOld(aReq.b("aDone"), l_row.get("DONE")),
                l_action, l_by, Ops.now(), l_row.get("AUTOKEY"));
        return Ops.NONE;
    }

    private static String saveItemByObject(Req aReq) throws Exception {
        int l_woID = Ops.nz(aReq.i("aWOID"));
        String l_type = aReq.s("aType");
        String l_by = aReq.s("aLastModifiedBy");
        Req l_info = aReq.obj("aInfo");
        int l_id = Ops.nz(l_info.i("ID"));
        int l_action = Ops.nz(l_info.i("Action"));
        Map<String, Object> l_row = find(l_woID, l_type, Ops.nz(l_info.i("Autokey")), l_id);
        double l_planned = Ops.nz(l_info.d("PlannedQty")), l_issued = Ops.nz(l_info.d("IssuedQty")), l_used = Ops.nz(l_info.d("UsedQty"));
        int l_providedBy = Ops.nz(l_info.i("ProvidedBy"));

        if (l_action == ADD && l_row != null && l_id > 0)
            return reactivate(l_row, l_by);
        if (l_action == ADD) {
            String l_code = l_info.s("Code"), l_name = l_info.s("Name");
            double l_cost = Ops.nz(l_info.d("Cost"));
            if (l_id > 0) {
                List<Map<String, Object>> l_master = Ops.query("SELECT code, name, unit_cost FROM item WHERE item_id = ?", l_id);
                if (l_master.isEmpty())
                    throw new IllegalArgumentException("No item " + l_id);
                l_code = (String) l_master.get(0).get("CODE");
                l_name = (String) l_master.get(0).get("NAME");
                l_cost = ((Number) l_master.get(0).get("UNIT_COST")).doubleValue();
                if ("P".equals(l_type) && l_providedBy == OWN)
                    l_used = 0;
            } else {
                l_id = -(adhocMax(l_woID, l_type) + 1);
            }
            String l_group = "P".equals(l_type) ? "Parts" : "Tools";
            Ops.insert("INSERT INTO wo_mg_activity (wo_id, mg_type, ref_id, code, name, group_name, group_order_id, serial_no,"
                            + " wo, wi, sr, done, is_from_wo, apti_user_id, action, status_id, cost, planned_qty, issued_qty, used_qty,"
                            + " total_cost, provided_by, last_modified_by, last_modified_dt)"
                            + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, FALSE, ?, ?, ?, 1, ?, ?, ?, ?, ?, ?, ?, ?)",
                    l_woID, l_type, l_id, Ops.str(l_code), Ops.str(l_name), l_group, groupOrder(l_woID, l_type, l_group),
                    nextSerial(l_woID, l_type), Ops.nz(l_info.b("WO")), Ops.nz(l_info.b("WI")), Ops.nz(l_info.b("SR")),
                    Ops.nz(l_info.b("IsFromWO")), Ops.nz(l_info.i("AptiUserID")), l_action, l_cost, l_planned, l_issued, l_used,
                    l_cost * l_used, l_providedBy == 0 ? OWN : l_providedBy, l_by, Ops.now());
            return Ops.NONE;
        }
        if (l_row == null)
            throw new IllegalArgumentException("No " + l_type + " item " + l_id + " on work order " + l_woID);
        int l_refID = ((Number) l_row.get("REF_ID")).intValue();
        if (l_providedBy == 0)
            l_providedBy = ((Number) l_row.get("PROVIDED_BY")).intValue();
        if ("P".equals(l_type) && l_refID > 0 && l_providedBy == OWN)
            l_used = usedFromTransactions(l_woID, l_refID);
        String l_name = l_info.s("Name");
        double l_cost = ((Number) l_row.get("COST")).doubleValue();
        Ops.update("UPDATE wo_mg_activity SET name = ?, planned_qty = ?, issued_qty = ?, used_qty = ?, total_cost = ?,"
                        + " provided_by = ?, sr = ?, action = ?, last_modified_by = ?, last_modified_dt = ? WHERE autokey = ?",
                l_refID <= 0 && l_name != null && !l_name.isEmpty() ? l_name : l_row.get("NAME"),
                l_planned, l_issued, l_used, l_cost * l_used, l_providedBy, orOld(l_info.b("SR"), l_row.get("SR")),
                l_action, l_by, Ops.now(), l_row.get("AUTOKEY"));
        return Ops.NONE;
    }

    private static String updateStatusOfMGActivities(Req aReq) throws Exception {
        int l_woID = Ops.nz(aReq.i("aWOID"));
        String l_type = aReq.s("aType");
        Map<String, Object> l_row = find(l_woID, l_type, Ops.nz(aReq.i("aAutokey")), Ops.nz(aReq.i("aID")));
        if (l_row == null)
            throw new IllegalArgumentException("No " + l_type + " activity " + aReq.i("aID") + " on work order " + l_woID);
        Ops.update("UPDATE wo_mg_activity SET status_id = ?, last_modified_by = ?, last_modified_dt = ? WHERE autokey = ?",
                aReq.i("aStatusID"), aReq.s("aLastModifiedBy"), Ops.now(), l_row.get("AUTOKEY"));
        return Ops.NONE;
    }

    // ---------------------------------------------------------------------------------------------
    // Part usage

    private static String getUsedQuantityOfItemsByList(Req aReq) throws Exception {
        return Ops.list("MGItemTransInfo",
                "SELECT action AS \"Action\", apti_user_id AS \"AptiUserID\", employee_id AS \"EmployeeID\", item_id AS \"ItemID\","
                        + " trans_by AS \"TransBy\", trans_date AS \"TransDate\", used_qty AS \"UsedQty\""
                        + " FROM wo_item_trans WHERE wo_id = ? AND item_id = ? ORDER BY trans_date, id",
                aReq.i("aWOID"), aReq.i("aItemID"));
    }

    /**
     * Records a usage (&gt; 0) or return (&lt; 0) of a part on the work order and updates the part's used quantity.
     */
    private static String saveItemTransByObject(Req aReq) throws Exception {
        int l_woID = Ops.nz(aReq.i("aWOID"));
        Req l_info = aReq.obj("aInfo");
        int l_empID = Ops.nz(aReq.i("aEmpID"));
        int l_itemID = Ops.nz(l_info.i("ItemID"));
        Ops.insert("INSERT INTO wo_item_trans (wo_id, item_id, employee_id, apti_user_id, action, trans_by, trans_date, used_qty)"
                        + " VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                l_woID, l_itemID, l_empID, Ops.nz(l_info.i("AptiUserID")), Ops.nz(l_info.i("Action")), l_info.s("TransBy"),
                l_info.t("TransDate"), Ops.nz(l_info.d("UsedQty")));
        double l_used = usedFromTransactions(l_woID, l_itemID);
        Ops.update("UPDATE wo_mg_activity SET used_qty = ?, total_cost = cost * ?, last_modified_dt = ?"
                + " WHERE wo_id = ? AND mg_type = 'P' AND ref_id = ?", l_used, l_used, Ops.now(), l_woID, l_itemID);
        return Ops.NONE;
    }

    /** The quantity of the item in the employee's personal (virtual) stores of the company. */
    private static String getVirtualStoreOnhandQty(Req aReq) throws Exception {
        return Ops.scalar("SELECT CAST(COALESCE(SUM(k.qty), 0) AS DOUBLE) FROM stock k JOIN store s ON s.store_id = k.store_id"
                        + " WHERE k.item_id = ? AND s.emp_id = ? AND s.coy_id = ? AND s.store_type = 1",
                aReq.i("aItemID"), aReq.i("aEmpID"), aReq.i("aCoyID"));
    }

    // ---------------------------------------------------------------------------------------------

    /** A lookup adding a master that the work order already holds: the row becomes active again, as it was. */
    private static String reactivate(Map<String, Object> aRow, String aBy) throws Exception {
        Ops.update("UPDATE wo_mg_activity SET status_id = 1, last_modified_by = ?, last_modified_dt = ? WHERE autokey = ?",
                aBy, Ops.now(), aRow.get("AUTOKEY"));
        return Ops.NONE;
    }

    /** The activity row by autokey, or (autokey 0) by its id on the work order; active rows first. */
    private static Map<String, Object> find(int aWOID, String aType, int aAutokey, int aID) throws Exception {
        if (aAutokey == 0 && aID == 0)
            return null;
        List<Map<String, Object>> l_rows = Ops.query("SELECT * FROM wo_mg_activity WHERE wo_id = ? AND mg_type = ? AND "
                        + (aAutokey != 0 ? "autokey = ?" : "ref_id = ?") + " ORDER BY status_id, autokey",
                aWOID, aType, aAutokey != 0 ? aAutokey : aID);
        return l_rows.isEmpty() ? null : l_rows.get(0);
    }

    /** How many ad-hoc ids (negative) the work order holds of that type: the largest |id|. */
    private static int adhocMax(int aWOID, String aType) throws Exception {
        Object l_min = Ops.value("SELECT MIN(ref_id) FROM wo_mg_activity WHERE wo_id = ? AND mg_type = ? AND ref_id < 0",
                aWOID, aType);
        return l_min == null ? 0 : -((Number) l_min).intValue();
    }

    /** The group's order on the work order, or the next one for a new group. */
    private static int groupOrder(int aWOID, String aType, String aGroup) throws Exception {
        Object l_order = Ops.value("SELECT MIN(group_order_id) FROM wo_mg_activity WHERE wo_id = ? AND mg_type = ? AND group_name = ?",
                aWOID, aType, aGroup);
        if (l_order == null)
            l_order = Ops.value("SELECT COALESCE(MAX(group_order_id), 0) + 1 FROM wo_mg_activity WHERE wo_id = ? AND mg_type = ?",
                    aWOID, aType);
        return ((Number) l_order).intValue();
    }

    private static int nextSerial(int aWOID, String aType) throws Exception {
        return ((Number) Ops.value("SELECT COALESCE(MAX(serial_no), 0) + 1 FROM wo_mg_activity WHERE wo_id = ? AND mg_type = ?",
                aWOID, aType)).intValue();
    }

    private static double usedFromTransactions(int aWOID, int aItemID) throws Exception {
        return ((Number) Ops.value("SELECT CAST(COALESCE(SUM(used_qty), 0) AS DOUBLE) FROM wo_item_trans WHERE wo_id = ? AND item_id = ?",
                aWOID, aItemID)).doubleValue();
    }

    private static Object orOld(Boolean aValue, Object aOld) {
        return aValue != null ? aValue : aOld;
    }
}
