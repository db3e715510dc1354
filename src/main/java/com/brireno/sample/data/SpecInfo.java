/*
 * Groups a spec's id and name with the PropertyInfo values that can be chosen for it; templateId
 * is stored but has no getter here.
 */
package com.brireno.sample.data;

import java.io.Serializable;

public class SpecInfo implements Serializable {

    private static final long serialVersionUID = -869303582429281400L;
    private int specId;
    private String specName;
    private int templateId;
    private PropertyInfo[] propertyList;

    public int getSpecId() {
        return specId;
    }

    public String getSpecName() {
        return specName;
    }

    public PropertyInfo[] getPropertyList() {
        return propertyList;
    }
}
