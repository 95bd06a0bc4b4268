package com.ralmerix.shuba.bean;

/**
 * init's answer: the id the server registered the device under.
 */
public class UserBean {
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
