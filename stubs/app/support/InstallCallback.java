// Stand-in for Play Core's SplitCompat ingestion callback (named app.support.InstallCallback by
// app code): told when the splits were verified, installed, or failed with an error code.
package app.support;

public interface InstallCallback {
    void onVerified();

    void onInstalled();

    void onError(int errorCode);
}
