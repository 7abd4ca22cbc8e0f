// Stand-in for Google Play services' Result (not served by the registries here).
package com.google.android.gms.common.api;

import com.google.android.gms.common.api.Status;

public interface Result {

    Status getStatus();
}
