/*
 * Stands in for the ksoap2 library (org.ksoap2.serialization.Marshal): writes the values of one
 * Java class that the envelope has no built-in writer for (the app's marshals add themselves with addMapping).
 * This stand-in builds its XML with org.w3c.dom, so a marshal writes into a DOM element.
 */
package org.ksoap2.serialization;

import org.w3c.dom.Element;

public interface Marshal {
    /** Writes instance as the content of element (its i:type attribute is already set). */
    void writeInstance(Element element, Object instance);
}
