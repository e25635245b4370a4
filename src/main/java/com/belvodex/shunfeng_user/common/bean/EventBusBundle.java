/*
 * Immutable message passed over EventBus: key tells receivers which event it is, and values
 * carries its string payload, which may be empty.
 */
package com.belvodex.shunfeng_user.common.bean;

/**
 * EventBus 传递的消息：key 区分事件，values 携带数据
 */
public class EventBusBundle {
    private String key;
    private String values;

    public EventBusBundle(String key, String values) {
        this.key = key;
        this.values = values;
    }

    public String getKey() {
        return key;
    }

    public String getValues() {
        return values;
    }
}
