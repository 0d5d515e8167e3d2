/* Stand-in for the AMap SDK's cruising statistics (never reported here: no road data). */
package com.amap.api.navi.model;

public class AimLessModeStat {
}
