/* Stand-in for the AMap SDK's map/navigation exception. */
package com.amap.api.maps;

public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
