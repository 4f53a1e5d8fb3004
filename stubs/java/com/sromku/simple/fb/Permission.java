// Stand-in for Simple Facebook (com.sromku.simple.fb) Permission, which no registry serves. Only the nested type the app
// names.
package com.sromku.simple.fb;

public final class Permission {
    private Permission() {
    }

    public enum Type {
        READ,
        PUBLISH
    }
}
