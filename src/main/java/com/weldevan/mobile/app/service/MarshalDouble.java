package com.weldevan.mobile.app.service;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Element;

/**
 * Lets an envelope write Double values as xsd:double, e.g. 0.0 or 1.5E7, which ksoap2 has no
 * built-in writer for. Register it on each envelope that carries a Double before calling.
 */
public class MarshalDouble implements Marshal {

    public void writeInstance(Element element, Object instance) {
        element.setTextContent(instance.toString());
    }

    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping(SoapEnvelope.XSD, "double", Double.class, this);
    }
}
