/*
 * Stands in for the ksoap2 library (org.ksoap2.serialization.SoapPrimitive): a reply element that
 * holds only text. toString() gives that text as it came, untrimmed.
 */
package org.ksoap2.serialization;

public class SoapPrimitive {
    private final String value;

    SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
