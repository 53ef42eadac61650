/* Stand-in for update-app (vector): turns the server's reply into an UpdateAppBean and hears whether there is a new version. */
package com.vector.update_app;

public abstract class UpdateCallback {
    public abstract UpdateAppBean parseJson(String json);

    public void onBefore() {
    }

    public void onAfter() {
    }

    public void noNewApp(String error) {
    }

    public void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
        updateAppManager.showDialogFragment();
    }
}
