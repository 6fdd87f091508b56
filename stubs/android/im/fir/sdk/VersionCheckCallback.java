// Stand-in for the fir.im update SDK's version-check callback (the SDK is not served on Maven
// Central). All four calls arrive on the main thread: onStart, then onSuccess or onFail, then
// onFinish.
package im.fir.sdk;

public abstract class VersionCheckCallback {
    public void onStart() {
    }

    /** versionJson: the latest release of the app, see FIR.checkForUpdateInFIR. */
    public void onSuccess(String versionJson) {
    }

    public void onFail(Exception exception) {
    }

    public void onFinish() {
    }
}
