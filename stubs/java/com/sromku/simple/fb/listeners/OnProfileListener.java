// Stand-in for Simple Facebook (com.sromku.simple.fb) listeners.OnProfileListener, which no registry serves. A class the
// app extends; onComplete takes the profile as Object.
package com.sromku.simple.fb.listeners;

public class OnProfileListener {
    public void onComplete(Object response) {
    }

    public void onThinking() {
    }

    public void onException(Throwable throwable) {
    }

    public void onFail(String reason) {
    }
}
