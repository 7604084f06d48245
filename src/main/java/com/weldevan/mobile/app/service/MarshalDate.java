package com.weldevan.mobile.app.service;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Element;

/**
 * Lets an envelope write java.util.Date values as xsd:dateTime. The date goes out in the device's
 * local time as yyyy-MM-dd'T'HH:mm:ss, with no zone, the same wall-clock form the service sends
 * its dates in. Register it on each envelope that carries a Date before calling.
 */
public class MarshalDate implements Marshal {

    public void writeInstance(Element element, Object instance) {
        element.setTextContent(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format((Date) instance));
    }

    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping(SoapEnvelope.XSD, "dateTime", Date.class, this);
    }
}
