/*
 * Stands in for the ksoap2 library (org.ksoap2.serialization.SoapPrimitive): a reply element that
 * holds only text. toString() gives that text as it came, untrimmed.
 */
package org.ksoap2.serialization;

public class SoapPrimitive {
    protected String namespace;
    protected String name;
    protected Object value;

    public SoapPrimitive(String namespace, String name, Object value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return value == null ? null : value.toString();
    }
}
