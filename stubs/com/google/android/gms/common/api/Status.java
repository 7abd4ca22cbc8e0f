// Stand-in for Google Play services' Status (not served by the registries here): a status code,
// 0 or below for success.
package com.google.android.gms.common.api;


public final class Status implements Result {

    /** Success. */
    public static final Status f = new Status(0);
    /** Internal error. */
    public static final Status h = new Status(8);

    public final int code;

    public Status(int code) {
        this.code = code;
    }

    /** Whether this is a success. */
    public boolean h() {
        return code <= 0;
    }

    @Override
    public Status getStatus() {
        return this;
    }
}
