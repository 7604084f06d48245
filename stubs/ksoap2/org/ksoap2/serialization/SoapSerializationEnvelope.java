/*
 * Stands in for the ksoap2 library (org.ksoap2.serialization.SoapSerializationEnvelope): writes the
 * request SoapObject in the .NET form and reads the reply into SoapObject / SoapPrimitive values.
 * The wire shapes are described at the top of org.ksoap2.transport.HttpTransportSE.
 */
package org.ksoap2.serialization;

import java.util.Hashtable;

import javax.xml.XMLConstants;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** The app always sets it: the operation element is unprefixed and declares its namespace as the default. */
    public boolean dotNet;

    /** Java class to {namespace, type name, marshal or null}. */
    private final Hashtable<Class<?>, Object[]> classToQName = new Hashtable<Class<?>, Object[]>();
    private int prefixCount;

    public SoapSerializationEnvelope(int version) {
        super(version);
        addMapping(XSD, "string", String.class);
        addMapping(XSD, "int", Integer.class);
        addMapping(XSD, "boolean", Boolean.class);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** Values of this class are written with i:type="prefix:name"; a KvmSerializable one with its properties as children. */
    public void addMapping(String namespace, String name, Class<?> clazz) {
        addMapping(namespace, name, clazz, null);
    }

    /** As above, the value's content written by the marshal. */
    public void addMapping(String namespace, String name, Class<?> clazz, Marshal marshal) {
        classToQName.put(clazz, new Object[] { namespace, name, marshal });
    }

    /**
     * The first child of the reply's wrapper element, null when it has none (a void operation).
     * A SOAP Fault in the reply is thrown.
     */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        SoapObject wrapper = (SoapObject) bodyIn;
        return wrapper.getPropertyCount() == 0 ? null : wrapper.getProperty(0);
    }

    @Override
    protected void writeBody(Element body) {
        SoapObject request = (SoapObject) bodyOut;
        Document doc = body.getOwnerDocument();
        Element operation = doc.createElementNS(request.namespace, request.name);
        operation.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns", request.namespace);
        operation.setAttribute("id", "o0");
        operation.setAttributeNS(ENC, "c:root", "1");
        body.appendChild(operation);
        for (PropertyInfo propertyInfo : request.properties) {
            Element parameter = doc.createElementNS(request.namespace, propertyInfo.name);
            operation.appendChild(parameter);
            writeProperty(parameter, propertyInfo.value);
        }
    }

    private void writeProperty(Element element, Object value) {
        if (value == null) {
            element.setAttributeNS(XSI, "i:null", "true");
            return;
        }
        Object[] qName = classToQName.get(value.getClass());
        if (qName == null) {
            throw new RuntimeException("Cannot serialize: " + value);
        }
        element.setAttributeNS(XSI, "i:type", prefix(element, (String) qName[0]) + ":" + qName[1]);
        if (qName[2] != null) {
            ((Marshal) qName[2]).writeInstance(element, value);
        } else if (value instanceof KvmSerializable) {
            writeObjectBody(element, (KvmSerializable) value);
        } else {
            element.setTextContent(value.toString());
        }
    }

    /** The properties in index order, each named and namespaced as getPropertyInfo says. */
    private void writeObjectBody(Element element, KvmSerializable object) {
        Hashtable<Object, Object> properties = new Hashtable<Object, Object>();
        for (int i = 0; i < object.getPropertyCount(); i++) {
            PropertyInfo propertyInfo = new PropertyInfo();
            object.getPropertyInfo(i, properties, propertyInfo);
            String defaultNamespace = element.lookupNamespaceURI(null);
            Element child;
            if (propertyInfo.namespace == null || propertyInfo.namespace.equals(defaultNamespace)) {
                child = element.getOwnerDocument().createElementNS(defaultNamespace, propertyInfo.name);
            } else {
                child = element.getOwnerDocument().createElementNS(propertyInfo.namespace,
                        prefix(element, propertyInfo.namespace) + ":" + propertyInfo.name);
            }
            element.appendChild(child);
            writeProperty(child, object.getProperty(i));
        }
    }

    /** The prefix in scope for namespace, declared on element as n0, n1, ... when there is none. */
    private String prefix(Element element, String namespace) {
        String prefix = element.lookupPrefix(namespace);
        if (prefix == null) {
            prefix = "n" + prefixCount++;
            element.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:" + prefix, namespace);
        }
        return prefix;
    }

    @Override
    protected Object parseBody(Element element) {
        return read(element);
    }

    /**
     * An element with child elements gives a SoapObject keyed by their local names; an element with
     * no content (<X/>, <X></X>) an empty SoapObject (anyType{}); any other element a SoapPrimitive
     * of its text. xsi:type is not looked at.
     */
    private Object read(Element element) {
        SoapObject object = new SoapObject(XSD, "anyType");
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                PropertyInfo propertyInfo = new PropertyInfo();
                propertyInfo.name = n.getLocalName();
                propertyInfo.value = read((Element) n);
                object.addProperty(propertyInfo);
            }
        }
        if (object.getPropertyCount() > 0 || !element.hasChildNodes()) {
            return object;
        }
        return new SoapPrimitive(element.getTextContent());
    }
}
