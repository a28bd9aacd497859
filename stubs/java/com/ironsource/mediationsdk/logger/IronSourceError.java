/* Stand-in for the IronSource SDK (com.ironsource.mediationsdk.logger): why a load or show failed. */
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    private final int errorCode;
    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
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
