package com.ralmerix.shuba.bean;

/**
 * addFeedback's answer: the id the server stored the feedback under.
 */
public class FeedBack {
    /**
     * Filled by Gson from the feedbackId field of the answer.
     */
    private String feedbackId;
}
