// Stand-in for Play services com.google.android.gms.common.api.Result, which no registry serves.
package com.google.android.gms.common.api;

public interface Result {
}
