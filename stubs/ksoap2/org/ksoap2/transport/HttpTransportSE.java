/*
 * Stands in for the ksoap2 library (org.ksoap2.transport.HttpTransportSE): SOAP 1.1 over
 * HttpURLConnection.
 *
 * Request: POST <url>, headers SOAPAction: <action> (unquoted), Content-Type: text/xml;charset=utf-8,
 * Connection: close; UTF-8 body, no XML declaration, on one line:
 *   <v:Envelope xmlns:i="http://www.w3.org/2001/XMLSchema-instance" xmlns:d="http://www.w3.org/2001/XMLSchema"
 *       xmlns:c="http://schemas.xmlsoap.org/soap/encoding/" xmlns:v="http://schemas.xmlsoap.org/soap/envelope/">
 *    <v:Header/>
 *    <v:Body>
 *     <Operation xmlns="http://tempuri.org/" id="o0" c:root="1">       (parameters in addProperty order)
 *      <aWOID i:type="d:int">123</aWOID>                                (Integer)
 *      <aName i:type="d:string">bob</aName>                             (String, XML-escaped)
 *      <aWO i:type="d:boolean">true</aWO>                               (Boolean: true/false)
 *      <aDate i:type="d:dateTime">2024-05-01T13:45:00</aDate>           (Date via MarshalDate: local time)
 *      <aQty i:type="d:double">1.5</aQty>                               (Double via MarshalDouble: Double.toString)
 *      <aNull i:null="true"/>                                           (null)
 *      <aInfo i:type="n0:MGItemInfo" xmlns:n0="http://schemas.datacontract.org/2004/07/CMMS.Info.Mobile">
 *       <n0:Action i:type="d:int">0</n0:Action> ...                     (KvmSerializable: index order)
 *      </aInfo>
 *     </Operation>
 *    </v:Body>
 *   </v:Envelope>
 * A Date or Double with no marshal registered makes call() throw "Cannot serialize: ...".
 *
 * Reply: a reply with an XML Content-Type is parsed, any other throws. SOAP 1.1 Envelope, Header
 * optional, first Body child = the wrapper <OperationResponse xmlns="http://tempuri.org/">;
 * getResponse() is the wrapper's first child (<OperationResult>), null when it has none.
 * Namespaces and prefixes are ignored below the Body; xsi:type is ignored. Element with child
 * elements -> SoapObject keyed by local name; element with no content (<X/> or <X></X>) -> empty
 * SoapObject printing anyType{}; element with text only -> SoapPrimitive of the raw text
 * (whitespace-only text too). A Body holding <v:Fault> makes getResponse() throw
 * SoapFault(faultstring).
 */
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class HttpTransportSE {
    private static final int TIMEOUT = 20000;

    /** Set by the app; this stand-in keeps no dumps. */
    public boolean debug;

    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    /** Posts the envelope's request and parses the reply into it. */
    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        byte[] request = createRequestData(envelope);

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("SOAPAction", soapAction);
        connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        connection.setRequestProperty("Connection", "close");
        connection.setFixedLengthStreamingMode(request.length);
        try {
            OutputStream os = connection.getOutputStream();
            os.write(request);
            os.close();

            int status = connection.getResponseCode();
            String contentType = connection.getContentType();
            InputStream is = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (contentType == null || !contentType.contains("xml")) {
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            try {
                envelope.parse(newDocumentBuilder().parse(is));
            } catch (SAXException e) {
                throw new IOException(e.getMessage(), e);
            } finally {
                is.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] createRequestData(SoapEnvelope envelope) throws IOException {
        try {
            Document doc = newDocumentBuilder().newDocument();
            envelope.write(doc);
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            transformer.transform(new DOMSource(doc), new StreamResult(bos));
            return bos.toByteArray();
        } catch (TransformerException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    private static DocumentBuilder newDocumentBuilder() throws IOException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setCoalescing(true);
        try {
            return factory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            throw new IOException(e.getMessage(), e);
        }
    }
}
