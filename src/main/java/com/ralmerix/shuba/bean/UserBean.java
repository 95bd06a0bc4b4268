package com.ralmerix.shuba.bean;

/**
 * init's answer: the id the server registered the device under.
 */
public class UserBean {
    /**
     * Filled by Gson from the userId field of init's answer.
     */
    private String userId;
}
