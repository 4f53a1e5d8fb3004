// Stand-in for Simple Facebook (com.sromku.simple.fb) entities.Profile, which no registry serves. Only the getters the
// app reads; the stand-in never signs anyone in, so it never makes one.
package com.sromku.simple.fb.entities;

public class Profile {
    private String id;
    private String name;
    private String username;
    private String email;

    private Profile() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }
}
