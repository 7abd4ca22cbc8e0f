// Stand-in for Google Play services' ApiException (not served by the registries here): a failed
// status as an exception.
package com.google.android.gms.common.api;

import com.google.android.gms.common.api.Status;

public class ApiException extends Exception {

    public final Status status;

    public ApiException(Status status) {
        super(status.code + ": API call failed");
        this.status = status;
    }
}
