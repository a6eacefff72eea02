// Stand-in for the AMap location SDK: the outcome of a location attempt as the older location API
// (LocationManagerProxy) reports it: code 0 for a fix.
package com.amap.api.location;

public class AMapLocException {

    private final int errorCode;
    private final String errorMessage;

    AMapLocException(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
