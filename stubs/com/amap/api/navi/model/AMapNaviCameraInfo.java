/* Stand-in for the AMap SDK's road camera met during navigation (never reported here: no road data). */
package com.amap.api.navi.model;

public class AMapNaviCameraInfo {
}
