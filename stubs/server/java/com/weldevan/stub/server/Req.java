// Stand-in for the maker's back-end: the parameters of one SOAP request to the stand-in server, read by local
// name from the operation element (or from a nested KvmSerializable object), as ksoap2 .NET writes them.
package com.weldevan.stub.server;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Values: a missing parameter or one sent {@code i:null="true"} reads as null.
 * Dates: {@code yyyy-MM-ddTHH:mm:ss} local time, as MarshalDate writes them.
 */
public final class Req {
    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    private final Map<String, Element> mParams = new LinkedHashMap<>();

    Req(Element aElement) {
        for (Node n = aElement.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element)
                mParams.putIfAbsent(n.getLocalName(), (Element) n);
    }

    /** The raw text, or null when missing or sent as null. */
    public String s(String aName) {
        Element l_e = mParams.get(aName);
        if (l_e == null || "true".equals(l_e.getAttributeNS(XSI, "null")))
            return null;
        return l_e.getTextContent();
    }

    public Integer i(String aName) {
        String l_s = s(aName);
        return l_s == null || l_s.trim().isEmpty() ? null : Integer.valueOf(l_s.trim());
    }

    public Double d(String aName) {
        String l_s = s(aName);
        return l_s == null || l_s.trim().isEmpty() ? null : Double.valueOf(l_s.trim());
    }

    public Boolean b(String aName) {
        String l_s = s(aName);
        return l_s == null || l_s.trim().isEmpty() ? null : Boolean.valueOf(l_s.trim());
    }

    public Timestamp t(String aName) {
        String l_s = s(aName);
        return l_s == null || l_s.trim().isEmpty() ? null : Timestamp.valueOf(LocalDateTime.parse(l_s.trim()));
    }

    /** A nested KvmSerializable parameter, its properties read the same way; null when missing or sent as null. */
    public Req obj(String aName) {
        return s(aName) == null ? null : new Req(mParams.get(aName));
    }

    /** One line for the call log: name=value, long values cut. */
    String describe() {
        StringBuilder l_sb = new StringBuilder();
        for (Map.Entry<String, Element> l_e : mParams.entrySet()) {
            if (l_sb.length() > 0)
                l_sb.append(' ');
            boolean l_complex = false;
            for (Node n = l_e.getValue().getFirstChild(); n != null; n = n.getNextSibling())
                l_complex |= n instanceof Element;
            String l_v = l_complex ? "{" + new Req(l_e.getValue()).describe() + "}" : s(l_e.getKey());
            if (l_v != null && l_v.length() > 60)
                l_v = l_v.substring(0, 57) + "...";
            l_sb.append(l_e.getKey()).append('=').append(l_v);
        }
        return l_sb.toString();
    }
}
