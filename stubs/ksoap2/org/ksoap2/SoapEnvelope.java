/*
 * Stands in for the ksoap2 library (org.ksoap2.SoapEnvelope): the SOAP 1.1 envelope, written to
 * and read from a DOM document. Only what the app and the rest of this stand-in use.
 */
package org.ksoap2;

import java.io.IOException;

import javax.xml.XMLConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapEnvelope {
    /** SOAP 1.1, the only version the app asks for. */
    public static final int VER11 = 110;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";

    /** The first child of the reply's Body, or a SoapFault. */
    public Object bodyIn;
    /** The object written into the request's Body. */
    public Object bodyOut;

    /** version: VER11, the only one written. */
    public SoapEnvelope(int version) {
    }

    /** Writes v:Envelope, an empty v:Header and a v:Body that writeBody fills. */
    public void write(Document doc) {
        Element envelope = doc.createElementNS(ENV, "v:Envelope");
        envelope.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:i", XSI);
        envelope.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:d", XSD);
        envelope.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:c", ENC);
        envelope.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:v", ENV);
        doc.appendChild(envelope);
        envelope.appendChild(doc.createElementNS(ENV, "v:Header"));
        Element body = doc.createElementNS(ENV, "v:Body");
        envelope.appendChild(body);
        writeBody(body);
    }

    /** Reads the reply: a Fault becomes a SoapFault in bodyIn, any other first Body child goes through parseBody. */
    public void parse(Document doc) throws IOException {
        Element envelope = doc.getDocumentElement();
        if (!isElement(envelope, ENV, "Envelope")) {
            throw new IOException("not a SOAP 1.1 envelope: " + envelope.getNodeName());
        }
        Element body = null;
        for (Element e = firstElement(envelope); e != null; e = nextElement(e)) {
            if (isElement(e, ENV, "Body")) {
                body = e;
                break;
            }
        }
        if (body == null) {
            throw new IOException("no SOAP Body in the reply");
        }
        Element first = firstElement(body);
        if (first == null) {
            bodyIn = null;
        } else if (isElement(first, ENV, "Fault")) {
            bodyIn = new SoapFault(childText(first, "faultstring"));
        } else {
            bodyIn = parseBody(first);
        }
    }

    protected void writeBody(Element body) {
    }

    protected Object parseBody(Element element) {
        return null;
    }

    private static boolean isElement(Element e, String namespace, String localName) {
        return namespace.equals(e.getNamespaceURI()) && localName.equals(e.getLocalName());
    }

    private static Element firstElement(Node parent) {
        Node n = parent.getFirstChild();
        while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
            n = n.getNextSibling();
        }
        return (Element) n;
    }

    private static Element nextElement(Node node) {
        Node n = node.getNextSibling();
        while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
            n = n.getNextSibling();
        }
        return (Element) n;
    }

    private static String childText(Element parent, String localName) {
        for (Element e = firstElement(parent); e != null; e = nextElement(e)) {
            if (localName.equals(e.getLocalName())) {
                return e.getTextContent();
            }
        }
        return null;
    }
}
