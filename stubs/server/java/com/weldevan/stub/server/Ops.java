// Stand-in for the maker's back-end: the operation registry of the stand-in SOAP server, and the helpers an
// operation uses to run its SQL and shape its reply (soap-contract.md §2).
package com.weldevan.stub.server;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An operation is registered by its wire name: {@code Ops.register("GetX", req -> Ops.list("XInfo", "SELECT ...", req.i("aID")))}.
 * It returns the content of {@code <GetXResult>}: the XML of a list or an object (list/object/fields), the text of a
 * scalar (scalar/text), {@link #EMPTY} for an empty {@code <GetXResult/>}, or {@link #NONE} for a void reply
 * (a wrapper with no result element).
 * Column labels become element names: alias them in double quotes ({@code SELECT wo_id AS "WOID"}).
 */
public final class Ops {

    /** One operation: reads the request, returns the result content. */
    public interface Op {
        String run(Req aReq) throws Exception;
    }

    /** A service area registers its operations. */
    public interface Area {
        void register();
    }

    /** The namespace of the objects' children (ServicesURL.INFONAMESPACE), prefix {@code a}. */
    public static final String INFONAMESPACE = "http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile";
    /** Result content for an empty result element {@code <OpResult/>} (an empty list, an empty object). */
    public static final String EMPTY = "";
    /** Result for a void operation: {@code <OpResponse/>} with no result element. */
    public static final String NONE = null;
    /** The date the app reads as "no date" (.NET DateTime.MinValue). */
    public static final String MIN_DATE = "0001-01-01T00:00:00";

    private static final Map<String, Op> OPS = new ConcurrentHashMap<>();
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static Connection sConn;
    private static String sBaseUrl = "";

    private Ops() {
    }

    public static void register(String aName, Op aOp) {
        if (OPS.put(aName, aOp) != null)
            throw new IllegalStateException("operation registered twice: " + aName);
    }

    static Op get(String aName) {
        return OPS.get(aName);
    }

    static int count() {
        return OPS.size();
    }

    static void init(Connection aConn, String aBaseUrl) {
        sConn = aConn;
        sBaseUrl = aBaseUrl;
    }

    /** {@code http://127.0.0.1:<port>}: put before an image path to make the URL the app downloads. */
    public static String baseUrl() {
        return sBaseUrl;
    }

    // ---------------------------------------------------------------------------------------------
    // Replies

    /** Every row of the query as {@code <a:aRowName>} with one child per column. No row gives {@link #EMPTY}. */
    public static String list(String aRowName, String aSql, Object... aArgs) throws Exception {
        StringBuilder l_sb = new StringBuilder();
        for (Map<String, String> l_row : rowsAsText(aSql, aArgs))
            l_sb.append('<').append("a:").append(aRowName).append('>')
                    .append(children(l_row))
                    .append("</a:").append(aRowName).append('>');
        return l_sb.toString();
    }

    /** The first row of the query as the object's children. No row gives {@link #EMPTY}. */
    public static String object(String aSql, Object... aArgs) throws Exception {
        List<Map<String, String>> l_rows = rowsAsText(aSql, aArgs);
        return l_rows.isEmpty() ? EMPTY : children(l_rows.get(0));
    }

    /** The first column of the first row as text. No row gives {@link #EMPTY}. */
    public static String scalar(String aSql, Object... aArgs) throws Exception {
        List<Map<String, String>> l_rows = rowsAsText(aSql, aArgs);
        return l_rows.isEmpty() ? EMPTY : esc(l_rows.get(0).values().iterator().next());
    }

    /** An object built in code: name, value, name, value ... (values formatted as columns are). */
    public static String fields(Object... aNameValues) {
        Map<String, String> l_row = new LinkedHashMap<>();
        for (int i = 0; i < aNameValues.length; i += 2)
            l_row.put((String) aNameValues[i], format(aNameValues[i + 1]));
        return children(l_row);
    }

    /** A scalar result from a value (true/false, a number, a date, a string). */
    public static String text(Object aValue) {
        return esc(format(aValue));
    }

    // ---------------------------------------------------------------------------------------------
    // Request values: a missing one as 0, false or ""

    public static int nz(Integer aValue) {
        return aValue == null ? 0 : aValue;
    }

    public static double nz(Double aValue) {
        return aValue == null ? 0 : aValue;
    }

    public static boolean nz(Boolean aValue) {
        return aValue != null && aValue;
    }

    public static String str(String aValue) {
        return aValue == null ? "" : aValue;
    }

    public static Timestamp now() {
        return new Timestamp(System.currentTimeMillis());
    }

    // ---------------------------------------------------------------------------------------------
    // SQL (always with parameters)

    /** The rows of a query, column label to value. */
    public static List<Map<String, Object>> query(String aSql, Object... aArgs) throws Exception {
        List<Map<String, Object>> l_rows = new ArrayList<>();
        try (PreparedStatement l_ps = prepare(aSql, aArgs, false); ResultSet l_rs = l_ps.executeQuery()) {
            ResultSetMetaData l_md = l_rs.getMetaData();
            while (l_rs.next()) {
                Map<String, Object> l_row = new LinkedHashMap<>();
                for (int c = 1; c <= l_md.getColumnCount(); c++)
                    l_row.put(l_md.getColumnLabel(c), l_rs.getObject(c));
                l_rows.add(l_row);
            }
        }
        return l_rows;
    }

    /** The first column of the first row, or null when there is no row. */
    public static Object value(String aSql, Object... aArgs) throws Exception {
        try (PreparedStatement l_ps = prepare(aSql, aArgs, false); ResultSet l_rs = l_ps.executeQuery()) {
            return l_rs.next() ? l_rs.getObject(1) : null;
        }
    }

    /** An UPDATE/DELETE/INSERT; returns the row count. */
    public static int update(String aSql, Object... aArgs) throws Exception {
        try (PreparedStatement l_ps = prepare(aSql, aArgs, false)) {
            return l_ps.executeUpdate();
        }
    }

    /** An INSERT; returns the generated key (0 if none). */
    public static int insert(String aSql, Object... aArgs) throws Exception {
        try (PreparedStatement l_ps = prepare(aSql, aArgs, true)) {
            l_ps.executeUpdate();
            try (ResultSet l_rs = l_ps.getGeneratedKeys()) {
                return l_rs.next() ? l_rs.getInt(1) : 0;
            }
        }
    }

    /** Stores an uploaded image (Base64 text) under a URL path, for GET. */
    public static void storeImage(String aPath, String aBase64) throws Exception {
        byte[] l_bytes = Base64.getMimeDecoder().decode(aBase64 == null ? "" : aBase64);
        update("MERGE INTO image_file (path, content) KEY (path) VALUES (?, ?)", aPath, l_bytes);
    }

    /** H2 function DAY_AT(days, 'HH:mm') of the seed: today + days at that local time. */
    public static Timestamp dayAt(int aDays, String aTime) {
        return Timestamp.valueOf(LocalDate.now().plusDays(aDays).atTime(LocalTime.parse(aTime)));
    }

    // ---------------------------------------------------------------------------------------------

    private static PreparedStatement prepare(String aSql, Object[] aArgs, boolean aKeys) throws Exception {
        PreparedStatement l_ps = aKeys ? sConn.prepareStatement(aSql, Statement.RETURN_GENERATED_KEYS)
                : sConn.prepareStatement(aSql);
        for (int i = 0; i < aArgs.length; i++) {
            if (aArgs[i] == null)
                l_ps.setNull(i + 1, Types.NULL);
            else
                l_ps.setObject(i + 1, aArgs[i]);
        }
        return l_ps;
    }

    /** Rows with their values as reply text; a NULL becomes what the app can read for the column's type. */
    private static List<Map<String, String>> rowsAsText(String aSql, Object[] aArgs) throws Exception {
        List<Map<String, String>> l_rows = new ArrayList<>();
        try (PreparedStatement l_ps = prepare(aSql, aArgs, false); ResultSet l_rs = l_ps.executeQuery()) {
            ResultSetMetaData l_md = l_rs.getMetaData();
            while (l_rs.next()) {
                Map<String, String> l_row = new LinkedHashMap<>();
                for (int c = 1; c <= l_md.getColumnCount(); c++) {
                    Object l_v = l_rs.getObject(c);
                    l_row.put(l_md.getColumnLabel(c), l_v != null ? format(l_v) : nullText(l_md.getColumnType(c)));
                }
                l_rows.add(l_row);
            }
        }
        return l_rows;
    }

    /** For the column types of schema.sql. */
    private static String nullText(int aSqlType) {
        switch (aSqlType) {
            case Types.TIMESTAMP:
                return MIN_DATE;
            case Types.BOOLEAN:
                return "false";
            case Types.INTEGER:
            case Types.BIGINT:
                return "0";
            case Types.DOUBLE:
                return "0.0";
            default:
                return "";
        }
    }

    /** A value as reply text: timestamps yyyy-MM-ddTHH:mm:ss local, booleans true/false, numbers plain. */
    static String format(Object aValue) {
        if (aValue == null)
            return "";
        if (aValue instanceof Timestamp)
            return ((Timestamp) aValue).toLocalDateTime().format(DATE);
        return aValue.toString();
    }

    private static String children(Map<String, String> aRow) {
        StringBuilder l_sb = new StringBuilder();
        for (Map.Entry<String, String> l_e : aRow.entrySet()) {
            if (l_e.getValue().isEmpty())
                l_sb.append("<a:").append(l_e.getKey()).append("/>");
            else
                l_sb.append("<a:").append(l_e.getKey()).append('>').append(esc(l_e.getValue()))
                        .append("</a:").append(l_e.getKey()).append('>');
        }
        return l_sb.toString();
    }

    static String esc(String aText) {
        StringBuilder l_sb = new StringBuilder(aText.length());
        for (char c : aText.toCharArray()) {
            switch (c) {
                case '<': l_sb.append("&lt;"); break;
                case '>': l_sb.append("&gt;"); break;
                case '&': l_sb.append("&amp;"); break;
                case '"': l_sb.append("&quot;"); break;
                default: l_sb.append(c);
            }
        }
        return l_sb.toString();
    }
}
