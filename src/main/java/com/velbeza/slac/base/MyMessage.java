/*
 * Plain mutable holder whose two fields stay null until set; nothing here ties a type string to
 * the class of its content.
 */
package com.velbeza.slac.base;

/**
 * EventBus 消息：type 区分事件（如 "refreshAllDeviceInfo"、"TYPE_MESSAGE_NUM_UPDATE"），content 为附带数据，
 * 由接收方按 type 强转。
 */
public class MyMessage {
    private String type;
    private Object content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }
}
