/* Stand-in for the AMap SDK's traffic facility met during navigation (never reported here: no road data). */
package com.amap.api.navi.model;

public class AMapNaviTrafficFacilityInfo {
}
