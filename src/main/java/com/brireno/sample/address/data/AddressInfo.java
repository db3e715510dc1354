/*
 * Holds one delivery address as a serializable value. Getters and setters carry the server fields,
 * and getProvinceCityArea builds the display line from the three region parts. equals compares
 * every server field, so the local selected flag never affects equality. hashCode uses id alone,
 * which stays consistent with equals because equal addresses always share an id.
 */
package com.brireno.sample.address.data;

import java.io.Serializable;

/**
 * 收货地址; addressType 10 is the default address, selected is local UI state. Equal when every
 * server field is equal.
 */
public class AddressInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Read-only here, since there is no setter, and it is the only field that hashCode uses.
     */
    private int id;
    private String receiveUserName;
    private String mobile;
    private String province;
    private String city;
    private String area;
    private String address;
    private int addressType;
    /**
     * Left out of equals and hashCode, so marking an address selected in a list does not make it
     * differ from an otherwise identical copy.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public String getReceiveUserName() {
        return receiveUserName;
    }

    public void setReceiveUserName(String receiveUserName) {
        this.receiveUserName = receiveUserName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    /**
     * Province, city and area joined by spaces, leaving out empty parts; "" when all are empty.
     */
    public String getProvinceCityArea() {
        StringBuilder builder = new StringBuilder();
        // Example: province "A", city "" and area "C" give "A C". The separator is added only when
        // something is already in the builder, so there are never leading or doubled spaces.
        for (String part : new String[]{province, city, area}) {
            if (part != null && part.length() > 0) {
                if (builder.length() > 0) {
                    builder.append(" ");
                }
                builder.append(part);
            }
        }
        return builder.toString();
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAddressType() {
        return addressType;
    }

    public void setAddressType(int addressType) {
        this.addressType = addressType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AddressInfo)) {
            return false;
        }
        AddressInfo other = (AddressInfo) o;
        // The ints compare directly. The strings go through the null-aware helper, so two null
        // fields count as equal.
        return id == other.id && addressType == other.addressType
                && equals(receiveUserName, other.receiveUserName) && equals(mobile, other.mobile)
                && equals(province, other.province) && equals(city, other.city)
                && equals(area, other.area) && equals(address, other.address);
    }

    @Override
    public int hashCode() {
        // Equal objects always have equal ids, so the hash contract holds; addresses that differ
        // only in their text land in the same bucket.
        return id;
    }

    /**
     * An overload of Object.equals by parameter types: null equals only null, and anything else
     * compares with String.equals.
     */
    private static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
