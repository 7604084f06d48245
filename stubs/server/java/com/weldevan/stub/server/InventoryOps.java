// Stand-in for the maker's back-end: the operations of Item.svc (personal store items, their transactions, stores,
// stock, and the personal store transfer) in the back-end stand-in (stubs/server).
package com.weldevan.stub.server;

import java.sql.Timestamp;

/**
 * An employee's personal store is a virtual store (store_type 1) with store.emp_id set. A personal store transfer
 * moves the quantity out of the chosen store into the company's first physical store (the app sends no target store
 * and no locations); on each side the location is the store's location that holds the item (else its first one).
 * Each side gets an inventory transaction under one transfer number.
 */
public final class InventoryOps implements Ops.Area {

    @Override
    public void register() {
        Ops.register("GetPersonalStoreItemListForMobile", aReq -> Ops.list("SimpleInfo",
                "SELECT i.item_id AS \"ID\", i.code AS \"Code\", i.name AS \"Name\", i.category_name AS \"CatName\", i.uom_code AS \"UOM\","
                        + " i.type_name AS \"Type\", CAST(SUM(k.qty) AS DOUBLE) AS \"OnHand\""
                        + " FROM stock k JOIN store s ON s.store_id = k.store_id JOIN item i ON i.item_id = k.item_id"
                        + " WHERE s.coy_id = ? AND s.emp_id = ? AND s.store_type = 1"
                        + " GROUP BY i.item_id, i.code, i.name, i.category_name, i.uom_code, i.type_name ORDER BY i.code",
                aReq.i("aCoyID"), aReq.i("aEmpID")));
        Ops.register("GetInvTransactionListByItemByStoreForMobile", aReq -> Ops.list("InvTransactionInfo",
                "SELECT t.trans_no AS \"Trans_No\", t.trans_type AS \"Trans_Type\", t.uom_code AS \"UOM_Code\","
                        + " COALESCE(w.wo_code, '') AS \"WO_Code\", t.trans_type_name AS \"Trans_Type_Name\", t.trans_date AS \"Trans_Date\","
                        + " t.trans_qty AS \"Trans_Qty\""
                        + " FROM inv_transaction t JOIN store s ON s.store_id = t.store_id LEFT JOIN work_order w ON w.wo_id = t.wo_id"
                        + " WHERE t.coy_id = ? AND t.item_id = ? AND s.emp_id = ? AND s.store_type = 1 ORDER BY t.trans_date DESC, t.id DESC",
                aReq.i("aCoyID"), aReq.i("aItemID"), aReq.i("aEmpID")));
        Ops.register("GetItemListByEmpStoreID", aReq -> Ops.list("SpnSimpleInfo",
                "SELECT i.item_id AS \"ID\", i.code AS \"Code\", i.name AS \"Name\", i.uom_code AS \"T1\", CAST(SUM(k.qty) AS DOUBLE) AS \"T2\""
                        + " FROM stock k JOIN store s ON s.store_id = k.store_id JOIN item i ON i.item_id = k.item_id"
                        + " WHERE k.store_id = ? AND s.coy_id = ? GROUP BY i.item_id, i.code, i.name, i.uom_code"
                        + " HAVING SUM(k.qty) > 0 ORDER BY i.code",
                aReq.i("aStoreID"), aReq.i("aCoyID")));
        Ops.register("GetEmpStoreList", aReq -> Ops.list("SpnSimpleInfo",
                "SELECT store_id AS \"ID\", code AS \"Code\", name AS \"Name\" FROM store WHERE coy_id = ? AND emp_id = ? ORDER BY store_id",
                aReq.i("aCoyID"), aReq.i("aEmpID")));
        Ops.register("SavePersonalStoreTransfer", InventoryOps::savePersonalStoreTransfer);
    }

    private static String savePersonalStoreTransfer(Req aReq) throws Exception {
        Req l_info = aReq.obj("aInfo");
        int l_coyID = Ops.nz(l_info.i("CoyID"));
        int l_itemID = Ops.nz(l_info.i("ItemID"));
        int l_fromStore = Ops.nz(l_info.i("FromStoreID"));
        int l_toStore = ((Number) Ops.value("SELECT MIN(store_id) FROM store WHERE coy_id = ? AND store_type = 0", l_coyID))
                .intValue();
        int l_fromLoc = stockLocation(l_fromStore, l_itemID);
        int l_toLoc = stockLocation(l_toStore, l_itemID);
        double l_qty = Ops.nz(l_info.d("TransQty"));
        Timestamp l_date = l_info.t("TransDate") != null ? l_info.t("TransDate") : Ops.now();
        Integer l_empID = l_info.i("EmpID");
        String l_uom = Ops.str(l_info.s("UOM"));
        String l_remarks = Ops.str(l_info.s("Remarks"));
        String l_by = l_info.s("EmpEmail");

        addStock(l_fromStore, l_fromLoc, l_itemID, -l_qty);
        addStock(l_toStore, l_toLoc, l_itemID, l_qty);
        String l_transNo = addTransaction(l_coyID, null, "TR", "TRO", "Transfer Out", l_itemID, l_fromStore, l_fromLoc, l_empID,
                l_date, -l_qty, l_uom, l_remarks, l_by);
        addTransaction(l_coyID, l_transNo, "TR", "TRI", "Transfer In", l_itemID, l_toStore, l_toLoc, l_empID, l_date, l_qty,
                l_uom, l_remarks, l_by);
        return Ops.NONE;
    }

    // ---------------------------------------------------------------------------------------------
    // Stock movements

    /** The store's location that holds most of the item, or (none) its first location. */
    private static int stockLocation(int aStoreID, int aItemID) throws Exception {
        Object l_loc = Ops.value("SELECT loc_id FROM stock WHERE store_id = ? AND item_id = ? ORDER BY qty DESC, loc_id LIMIT 1",
                aStoreID, aItemID);
        if (l_loc == null)
            l_loc = Ops.value("SELECT MIN(loc_id) FROM store_location WHERE store_id = ?", aStoreID);
        if (l_loc == null)
            throw new IllegalArgumentException("Store " + aStoreID + " has no location");
        return ((Number) l_loc).intValue();
    }

    private static void addStock(int aStoreID, int aLocID, int aItemID, double aDelta) throws Exception {
        if (Ops.update("UPDATE stock SET qty = qty + ? WHERE store_id = ? AND loc_id = ? AND item_id = ?",
                aDelta, aStoreID, aLocID, aItemID) == 0)
            Ops.update("INSERT INTO stock (store_id, loc_id, item_id, qty) VALUES (?, ?, ?, ?)", aStoreID, aLocID, aItemID, aDelta);
    }

    /**
     * Records a stock movement; a null aTransNo gets aPrefix-&lt;id&gt;, an empty aUOM the item's unit. Returns the
     * transaction number.
     */
    private static String addTransaction(int aCoyID, String aTransNo, String aPrefix, String aType, String aTypeName, int aItemID,
            int aStoreID, int aLocID, Integer aEmpID, Timestamp aDate, double aQty, String aUOM, String aRemarks,
            String aCreatedBy) throws Exception {
        String l_uom = aUOM;
        if (l_uom == null || l_uom.isEmpty())
            l_uom = (String) Ops.value("SELECT uom_code FROM item WHERE item_id = ?", aItemID);
        int l_id = Ops.insert("INSERT INTO inv_transaction (coy_id, trans_no, trans_type, trans_type_name, item_id, store_id, loc_id,"
                        + " emp_id, trans_date, trans_qty, uom_code, remarks, created_by) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                aCoyID, aTransNo != null ? aTransNo : "", aType, aTypeName, aItemID, aStoreID, aLocID, aEmpID, aDate, aQty,
                l_uom != null ? l_uom : "", aRemarks != null ? aRemarks : "", aCreatedBy);
        if (aTransNo != null)
            return aTransNo;
        String l_transNo = String.format("%s-%04d", aPrefix, l_id);
        Ops.update("UPDATE inv_transaction SET trans_no = ? WHERE id = ?", l_transNo, l_id);
        return l_transNo;
    }
}
