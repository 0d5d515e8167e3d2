/* Stand-in for the AMap SDK's car info (plate number and whether local restrictions apply). */
package com.amap.api.navi.model;

public class AMapCarInfo {
    private String carNumber;
    private boolean restriction;

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public void setRestriction(boolean restriction) {
        this.restriction = restriction;
    }
}
