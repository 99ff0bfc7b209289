package com.app.syg.huanxin.chat.db;

/**
 * An invitation message as the invitation table keeps it.
 */
public class InviteMessage {
    public int id;
    public String from;
    public String reason;
    public int status;
    public long time;
}
