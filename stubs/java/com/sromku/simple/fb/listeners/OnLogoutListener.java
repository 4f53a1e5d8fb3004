// Stand-in for Simple Facebook (com.sromku.simple.fb) listeners.OnLogoutListener, which no registry serves.
package com.sromku.simple.fb.listeners;

public interface OnLogoutListener {
    void onLogout();

    void onThinking();

    void onException(Throwable throwable);

    void onFail(String reason);
}
