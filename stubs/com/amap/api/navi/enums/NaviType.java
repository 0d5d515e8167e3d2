/* Stand-in for the AMap SDK's navigation types. */
package com.amap.api.navi.enums;

public class NaviType {
    public static final int GPS = 1;
}
