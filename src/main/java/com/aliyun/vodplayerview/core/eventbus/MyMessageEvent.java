/*
 * Immutable EventBus message that pairs an event name with a payload, such as EVENT_SHARE with a
 * Map.
 */
package com.aliyun.vodplayerview.core.eventbus;

/**
 * EventBus 消息：消息名和数据
 */
public class MyMessageEvent {
    private final String msg;
    private final Object obj;

    public MyMessageEvent(String msg, Object obj) {
        this.msg = msg;
        this.obj = obj;
    }

    public String getMsg() {
        return msg;
    }

    public Object getObj() {
        return obj;
    }
}
