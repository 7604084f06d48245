/*
 * Stands in for the ksoap2 library (org.ksoap2.serialization.KvmSerializable): an object the
 * envelope writes as one element whose children are its indexed properties.
 */
package org.ksoap2.serialization;

import java.util.Hashtable;

public interface KvmSerializable {
    Object getProperty(int index);

    int getPropertyCount();

    void setProperty(int index, Object value);

    void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);
}
