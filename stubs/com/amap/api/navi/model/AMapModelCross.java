/* Stand-in for the AMap SDK's 3D junction view (never reported here: no road data). */
package com.amap.api.navi.model;

public class AMapModelCross {
}
