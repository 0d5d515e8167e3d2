/* Stand-in for the AMap SDK's congestion while cruising without a route (never reported here: no road data). */
package com.amap.api.navi.model;

public class AimLessModeCongestionInfo {
}
