// Stand-in for the maker's back-end: the dashboard operation of the stand-in SOAP server (WorkOrder.svc
// GetDBWOStatusByDayList: Approved/Completed/Closed counts per day of the employee's work orders).
package com.weldevan.stub.server;

import java.sql.Date;
import java.time.DayOfWeek;
import java.time.LocalDate;

/**
 * aPeriodType (the dashboard spinner position + 1): 1 this week (Day 1..7 = Monday..Sunday), 2 this month
 * (Day = day of the month). A day counts the employee's work orders that
 * are Approved (5) by scheduled start, Completed (7) by completion date and Closed (9) by closing date.
 */
final class DashboardOps implements Ops.Area {

    @Override
    public void register() {
        Ops.register("GetDBWOStatusByDayList", r -> {
            boolean l_week = Ops.nz(r.i("aPeriodType")) == 1;
            LocalDate l_start = l_week ? LocalDate.now().with(DayOfWeek.MONDAY) : LocalDate.now().withDayOfMonth(1);
            int l_days = l_week ? 7 : l_start.lengthOfMonth();
            String l_count = "(SELECT COUNT(*) FROM work_order w WHERE w.sch_assigned_emp_id = ? AND w.wo_status_id = %d"
                    + " AND CAST(w.%s AS DATE) = DATEADD(DAY, d.X - 1, CAST(? AS DATE)))";
            return Ops.list("DBWOStatusByDayInfo",
                    "SELECT CAST(d.X AS INT) AS \"Day\", "
                    + String.format(l_count, 5, "sch_start_dt") + " AS \"Approved\", "
                    + String.format(l_count, 7, "completed_dt") + " AS \"Completed\", "
                    + String.format(l_count, 9, "closed_dt") + " AS \"Closed\""
                    + " FROM SYSTEM_RANGE(1, ?) d ORDER BY d.X",
                    r.i("aEmpID"), Date.valueOf(l_start), r.i("aEmpID"), Date.valueOf(l_start),
                    r.i("aEmpID"), Date.valueOf(l_start), l_days);
        });
    }
}
