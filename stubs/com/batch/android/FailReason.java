// Stand-in for Batch's FailReason: why an unlock (offer/code redeem) failed. This build has no
// Batch service, so every unlock fails; the app's files only pass the reason on.
package com.batch.android;

public enum FailReason {
    NETWORK_ERROR,
    INVALID_CODE,
    UNEXPECTED_ERROR
}
