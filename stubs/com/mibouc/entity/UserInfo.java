// Stand-in for the channel SDK's user entity: plain fields with their setters and getters.
package com.mibouc.entity;

public class UserInfo {
    private String uid, token;

    public String getUID() { return uid; }
    public void setUID(String uid) { this.uid = uid; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
}
