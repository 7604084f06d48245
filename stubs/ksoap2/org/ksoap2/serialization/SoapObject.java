/*
 * Stands in for the ksoap2 library (org.ksoap2.serialization.SoapObject): the request object of an
 * operation (properties in the order they were added), and a reply element with child elements
 * (properties keyed by the children's local names, in document order).
 */
package org.ksoap2.serialization;

import java.util.Vector;

public class SoapObject {
    protected String namespace;
    protected String name;
    protected Vector<PropertyInfo> properties = new Vector<PropertyInfo>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.name = name;
        propertyInfo.type = value == null ? Object.class : value.getClass();
        propertyInfo.value = value;
        return addProperty(propertyInfo);
    }

    public SoapObject addProperty(PropertyInfo propertyInfo) {
        properties.addElement(propertyInfo);
        return this;
    }

    public int getPropertyCount() {
        return properties.size();
    }

    public Object getProperty(int index) {
        return properties.elementAt(index).value;
    }

    /** The value of the first property with this name; a name that is not there throws. */
    public Object getProperty(String name) {
        for (PropertyInfo propertyInfo : properties) {
            if (name.equals(propertyInfo.name)) {
                return propertyInfo.value;
            }
        }
        throw new RuntimeException("illegal property: " + name);
    }

    /** name{p1=v1; p2=v2; }, so an element without children prints anyType{}. */
    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder(name + "{");
        for (PropertyInfo propertyInfo : properties) {
            buf.append(propertyInfo.name).append("=").append(propertyInfo.value).append("; ");
        }
        return buf.append("}").toString();
    }
}
