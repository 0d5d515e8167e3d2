/* Stand-in for the AMap SDK's route change notice (never reported here: no road data). */
package com.amap.api.navi.model;

public class AMapNaviRouteNotifyData {
}
