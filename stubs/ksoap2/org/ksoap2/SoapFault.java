/*
 * Stands in for the ksoap2 library (org.ksoap2.SoapFault): the SOAP Fault of a reply, thrown by
 * SoapSerializationEnvelope.getResponse(). Its message is the faultstring.
 */
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
    public SoapFault(String faultstring) {
        super(faultstring);
    }
}
