/* Stand-in for the AMap SDK's junction enlargement (never reported here: no road data). */
package com.amap.api.navi.model;

public class AMapNaviCross {
}
