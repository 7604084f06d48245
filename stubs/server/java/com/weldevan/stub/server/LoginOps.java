// Stand-in for the maker's back-end: the Login.svc, WeldeVanHub.svc and Permission.svc operations of the stand-in
// SOAP server (soap-contract.md §4: sign-in, sessions, companies, role permissions).
package com.weldevan.stub.server;

/** Login.svc, WeldeVanHub.svc, Permission.svc. Session rows are keyed by the name the app logged in with. */
final class LoginOps implements Ops.Area {

    private static final String ENTITY_COLUMNS =
            "SELECT c.coy_id AS \"CoyID\", c.apti_coy_name AS \"AptiCoyName\", c.coy_name AS \"CoyName\","
            + " e.emp_id AS \"EmpID\", e.role_id AS \"RoleID\", e.email AS \"EmpEmail\", ? || e.photo_path AS \"EmpImgURL\","
            + " c.adv_features AS \"AdvFeatures\", FALSE AS \"GMFeature\", FALSE AS \"GSFeature\","
            + " e.is_trackable AS \"IsEmpTrackable\", c.ws_countdown_mins AS \"WSCountDownMins\""
            + " FROM employee e JOIN company c ON c.coy_id = e.coy_id";

    @Override
    public void register() {
        // Login.svc
        Ops.register("CheckLogin", r -> {
            String l_user = Ops.object("SELECT user_id AS \"UserID\", user_name AS \"UserName\","
                    + " first_name || ' ' || last_name AS \"UserFLName\", ? || photo_path AS \"ImagePath\""
                    + " FROM app_user WHERE (LOWER(email) = LOWER(?) OR LOWER(user_name) = LOWER(?))"
                    + " AND password = ? AND status_id = 1",
                    Ops.baseUrl(), r.s("aUserName"), r.s("aUserName"), r.s("aPassword"));
            return l_user.isEmpty() ? Ops.fields("UserID", 0) : l_user;
        });
        Ops.register("InsertHistory", r -> {
            Ops.insert("INSERT INTO login_history (user_name, session_id, ip_address, login_dt) VALUES (?, ?, ?, ?)",
                    r.s("aAptiUserName"), r.s("aSessionID"), r.s("aIPAddress"), r.t("aLoginDateTime"));
            return Ops.text(true);
        });
        Ops.register("UpdateHistory", r -> {
            Ops.update("UPDATE login_history SET logout_dt = ? WHERE LOWER(user_name) = LOWER(?) AND session_id = ?"
                    + " AND logout_dt IS NULL", r.t("aLogoutDateTime"), r.s("aAptiUserName"), r.s("aSessionID"));
            return Ops.text(true);
        });
        Ops.register("GetRemoteLoginCount", r -> Ops.scalar(
                "SELECT COUNT(*) FROM login_history WHERE LOWER(user_name) = LOWER(?) AND session_id <> ?"
                + " AND logout_dt IS NULL AND NOT is_logout_remotely",
                r.s("aAptiUserName"), r.s("aSessionID")));
        Ops.register("LogoutOtherSessions", r -> {
            Ops.update("UPDATE login_history SET is_logout_remotely = TRUE, logout_dt = LOCALTIMESTAMP"
                    + " WHERE LOWER(user_name) = LOWER(?) AND session_id <> ? AND logout_dt IS NULL",
                    r.s("aAptiUserName"), r.s("aSessionID"));
            return Ops.text(true);
        });
        Ops.register("IsUserLogoutRemotely", r -> Ops.scalar(
                "SELECT COUNT(*) > 0 FROM login_history WHERE LOWER(user_name) = LOWER(?) AND session_id = ?"
                + " AND is_logout_remotely", r.s("aAptiUserName"), r.s("aSessionID")));

        // WeldeVanHub.svc
        Ops.register("GetEntitiesList", r -> Ops.list("EntitiesInfo",
                ENTITY_COLUMNS + " WHERE e.user_id = ? AND e.status_id = 1 ORDER BY c.coy_name",
                Ops.baseUrl(), r.i("aUserID")));
        Ops.register("IsValidToUsedCoy", r -> Ops.object(
                ENTITY_COLUMNS + " WHERE e.user_id = ? AND e.coy_id = ? AND e.status_id = 1",
                Ops.baseUrl(), r.i("aUserID"), r.i("aCoyID")));

        // Permission.svc
        Ops.register("GetRolePermissionDetailsForMobile", r -> {
            String l_perm = Ops.object("SELECT COALESCE(p.permission_add, FALSE) AS \"permission_add\","
                    + " COALESCE(p.permission_edit, FALSE) AS \"permission_edit\","
                    + " COALESCE(p.permission_delete, FALSE) AS \"permission_delete\""
                    + " FROM employee e LEFT JOIN role_permission p ON p.role_id = e.role_id AND p.menu_code = ?"
                    + " WHERE e.emp_id = ? AND e.coy_id = ?",
                    r.s("aMenuCode"), r.i("aEmpID"), r.i("aCoyID"));
            return l_perm.isEmpty()
                    ? Ops.fields("permission_add", false, "permission_edit", false, "permission_delete", false)
                    : l_perm;
        });
    }
}
