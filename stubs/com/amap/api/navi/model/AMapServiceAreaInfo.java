/* Stand-in for the AMap SDK's service area ahead (never reported here: no road data). */
package com.amap.api.navi.model;

public class AMapServiceAreaInfo {
}
