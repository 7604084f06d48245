// Stand-in for the maker's back-end and messaging server: the one program that answers the app's SOAP calls
// (HTTP on 127.0.0.1) over an in-memory H2 database, serves the images, and runs the messaging WebSocket.
package com.weldevan.stub.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.h2.tools.RunScript;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * {@code java com.weldevan.stub.server.StubServer <httpPort> <messagingPort> [seed.sql path]}
 * <ul>
 * <li>POST /Mobile/&lt;Service&gt;.svc: SOAP 1.1; the operation is the Body's first child, checked against the
 * SOAPAction {@code http://tempuri.org/I<Service>/<op>}; dispatched to the operation registered under its name
 * (see {@link Ops}); reply {@code <opResponse xmlns="http://tempuri.org/"><opResult>...</opResult></opResponse>};
 * an unknown operation or a failing one gives a SOAP Fault.</li>
 * <li>GET &lt;path&gt;: an image stored under that path (table image_file).</li>
 * <li>The messaging WebSocket on the second port (see {@link Messaging}).</li>
 * </ul>
 */
public final class StubServer {

    /** The service areas; each registers its operations. Add a new area's class here. */
    private static final Ops.Area[] AREAS = {
            new LoginOps(),
            new CommonSetupOps(),
            new WorkSafeOps(),
            new DashboardOps(),
            new WorkOrderOps(),
            new MaintGroupOps(),
            new SummaryOps(),
            new AssetOps(),
            new InventoryOps(),
    };

    private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    private StubServer() {
    }

    public static void main(String[] args) throws Exception {
        int l_httpPort = Integer.parseInt(args[0]);
        int l_messagingPort = Integer.parseInt(args[1]);
        String l_seed = args.length > 2 ? args[2] : null;
        System.setProperty("java.awt.headless", "true");

        Connection l_conn = DriverManager.getConnection("jdbc:h2:mem:stub;DB_CLOSE_DELAY=-1");
        runScript(l_conn, StubServer.class.getResourceAsStream("/schema.sql"), "schema.sql");
        runScript(l_conn, l_seed != null ? Files.newInputStream(Paths.get(l_seed))
                : StubServer.class.getResourceAsStream("/seed.sql"), l_seed != null ? l_seed : "seed.sql");
        Ops.init(l_conn, "http://127.0.0.1:" + l_httpPort);
        fillPlaceholderImages();
        for (Ops.Area l_area : AREAS)
            l_area.register();

        HttpServer l_http = HttpServer.create(new InetSocketAddress("127.0.0.1", l_httpPort), 50);
        l_http.createContext("/", StubServer::handle);
        l_http.setExecutor(Executors.newFixedThreadPool(4));
        l_http.start();

        Messaging l_messaging = new Messaging(new InetSocketAddress("127.0.0.1", l_messagingPort));
        l_messaging.setReuseAddr(true);
        l_messaging.start();

        System.out.println("StubServer: HTTP http://127.0.0.1:" + l_httpPort + "/Mobile/ (" + Ops.count()
                + " operations), messaging ws://127.0.0.1:" + l_messagingPort + "/Messaging/WSHandler.ashx");
    }

    private static void runScript(Connection aConn, InputStream aIn, String aName) throws Exception {
        if (aIn == null)
            throw new IllegalStateException(aName + " not found on the classpath");
        try (Reader l_reader = new InputStreamReader(aIn, StandardCharsets.UTF_8)) {
            RunScript.execute(aConn, l_reader);
        }
    }

    /** Seed image rows come without content: give each a plain coloured PNG. */
    private static void fillPlaceholderImages() throws Exception {
        List<Map<String, Object>> l_rows = Ops.query("SELECT path FROM image_file WHERE content IS NULL");
        for (Map<String, Object> l_row : l_rows) {
            String l_path = (String) l_row.get("PATH");
            BufferedImage l_img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
            Graphics2D l_g = l_img.createGraphics();
            l_g.setColor(Color.getHSBColor((l_path.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
            l_g.fillRect(0, 0, 120, 120);
            l_g.setColor(Color.WHITE);
            l_g.fillOval(35, 20, 50, 50);
            l_g.fillRect(25, 78, 70, 42);
            l_g.dispose();
            ByteArrayOutputStream l_out = new ByteArrayOutputStream();
            ImageIO.write(l_img, "png", l_out);
            Ops.update("UPDATE image_file SET content = ? WHERE path = ?", l_out.toByteArray(), l_path);
        }
    }

    private static void handle(HttpExchange aEx) {
        try {
            if ("GET".equals(aEx.getRequestMethod()))
                serveImage(aEx);
            else
                serveSoap(aEx);
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(aEx, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        } finally {
            aEx.close();
        }
    }

    private static void serveImage(HttpExchange aEx) throws Exception {
        String l_path = aEx.getRequestURI().getPath();
        byte[] l_bytes;
        synchronized (Ops.class) {
            l_bytes = (byte[]) Ops.value("SELECT content FROM image_file WHERE path = ?", l_path);
        }
        System.out.println("GET " + l_path + " -> " + (l_bytes != null ? 200 : 404));
        if (l_bytes == null) {
            send(aEx, 404, "text/plain", new byte[0]);
            return;
        }
        String l_type = l_bytes.length > 0 && l_bytes[0] == (byte) 0x89 ? "image/png" : "image/jpeg";
        send(aEx, 200, l_type, l_bytes);
    }

    private static void serveSoap(HttpExchange aEx) throws Exception {
        String l_path = aEx.getRequestURI().getPath();
        String l_service = l_path.matches("/Mobile/\\w+\\.svc") ? l_path.substring(8, l_path.length() - 4) : null;
        byte[] l_body = aEx.getRequestBody().readAllBytes();
        String l_action = aEx.getRequestHeaders().getFirst("SOAPAction");
        if (l_action != null)
            l_action = l_action.replace("\"", "").trim();

        String l_op = "?";
        try {
            if (l_service == null)
                throw new SoapFault("s:Client", "No service at " + l_path);
            DocumentBuilderFactory l_f = DocumentBuilderFactory.newInstance();
            l_f.setNamespaceAware(true);
            DocumentBuilder l_db = l_f.newDocumentBuilder();
            Element l_env = l_db.parse(new java.io.ByteArrayInputStream(l_body)).getDocumentElement();
            Element l_opEl = firstChild(child(l_env, SOAP_ENV, "Body"));
            if (l_opEl == null)
                throw new SoapFault("s:Client", "Empty SOAP Body");
            l_op = l_opEl.getLocalName();
            String l_expected = "http://tempuri.org/I" + l_service + "/" + l_op;
            if (!l_expected.equals(l_action))
                throw new SoapFault("s:Client", "SOAPAction '" + l_action + "' does not match " + l_expected);
            Ops.Op l_handler = Ops.get(l_op);
            if (l_handler == null)
                throw new SoapFault("s:Client", "Unknown operation " + l_op + " on " + l_service + ".svc");
            Req l_req = new Req(l_opEl);
            String l_result;
            synchronized (Ops.class) {
                l_result = l_handler.run(l_req);
            }
            String l_reply = reply(l_op, l_result);
            System.out.println("SOAP " + l_service + ".svc " + l_op + " " + l_req.describe() + " -> "
                    + (l_result == null ? "(void)" : l_result.isEmpty() ? "(empty)" : l_result.length() > 120 ? l_result.substring(0, 117) + "..." : l_result));
            send(aEx, 200, "text/xml; charset=utf-8", l_reply.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            String l_code = e instanceof SoapFault ? ((SoapFault) e).mCode : "s:Server";
            System.out.println("SOAP " + l_service + ".svc " + l_op + " -> FAULT " + e);
            if (!(e instanceof SoapFault))
                e.printStackTrace(System.out);
            String l_fault = "<s:Envelope xmlns:s=\"" + SOAP_ENV + "\"><s:Body><s:Fault><faultcode>" + l_code
                    + "</faultcode><faultstring xml:lang=\"en-US\">" + Ops.esc(String.valueOf(e.getMessage()))
                    + "</faultstring></s:Fault></s:Body></s:Envelope>";
            send(aEx, 500, "text/xml; charset=utf-8", l_fault.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String reply(String aOp, String aResult) {
        StringBuilder l_sb = new StringBuilder("<s:Envelope xmlns:s=\"").append(SOAP_ENV).append("\"><s:Body><")
                .append(aOp).append("Response xmlns=\"http://tempuri.org/\"");
        if (aResult == null) {
            l_sb.append("/>");
        } else {
            l_sb.append("><").append(aOp).append("Result");
            if (aResult.indexOf('<') >= 0)
                l_sb.append(" xmlns:a=\"").append(Ops.INFONAMESPACE).append('"');
            if (aResult.isEmpty())
                l_sb.append("/>");
            else
                l_sb.append('>').append(aResult).append("</").append(aOp).append("Result>");
            l_sb.append("</").append(aOp).append("Response>");
        }
        return l_sb.append("</s:Body></s:Envelope>").toString();
    }

    private static Element child(Element aParent, String aNs, String aLocal) {
        for (Node n = aParent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && aNs.equals(n.getNamespaceURI()) && aLocal.equals(n.getLocalName()))
                return (Element) n;
        throw new IllegalArgumentException("no " + aLocal);
    }

    private static Element firstChild(Element aParent) {
        for (Node n = aParent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element)
                return (Element) n;
        return null;
    }

    private static void send(HttpExchange aEx, int aStatus, String aType, byte[] aBody) throws Exception {
        aEx.getResponseHeaders().set("Content-Type", aType);
        // one exchange a connection, so that no client reuses a connection the server has let go
        aEx.getResponseHeaders().set("Connection", "close");
        aEx.sendResponseHeaders(aStatus, aBody.length == 0 ? -1 : aBody.length);
        if (aBody.length > 0)
            try (OutputStream l_out = aEx.getResponseBody()) {
                l_out.write(aBody);
            }
    }

    /** A fault the client caused (unknown operation, wrong SOAPAction). */
    private static final class SoapFault extends Exception {
        final String mCode;

        SoapFault(String aCode, String aMessage) {
            super(aMessage);
            mCode = aCode;
        }
    }
}
