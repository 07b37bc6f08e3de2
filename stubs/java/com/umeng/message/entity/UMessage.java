package com.umeng.message.entity;

/**
 * Stand-in for Umeng push's message entity: the fields of one pushed message.
 */
public class UMessage {
    public String msg_id;
    public String title;
    public String text;
    /** What a click does: "go_app" opens the app, "go_custom" hands custom to the click handler. */
    public String after_open = "go_app";
    public String custom;
}
