/* Stand-in for the AMap SDK's lane guidance (never reported here: no road data). */
package com.amap.api.navi.model;

public class AMapLaneInfo {
}
