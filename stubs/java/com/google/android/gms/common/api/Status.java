// Stand-in for Play services com.google.android.gms.common.api.Status, which no registry serves:
// the result of a call that carries no data (here, sign-out).
package com.google.android.gms.common.api;

public final class Status implements Result {
}
