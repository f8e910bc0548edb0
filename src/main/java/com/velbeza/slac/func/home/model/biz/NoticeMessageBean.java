/*
 * Wraps one page of notice messages as a single records list.
 */
package com.velbeza.slac.func.home.model.biz;

import java.util.List;

/**
 * 通知消息分页结果（user/noticeMessage/page）：records 为当前页的消息。
 */
public class NoticeMessageBean {
    /**
     * Null until it is set or parsed, so a response without records leaves it null rather than
     * empty.
     */
    private List<NotificationMessageBean> records;

    public List<NotificationMessageBean> getRecords() {
        return records;
    }

    public void setRecords(List<NotificationMessageBean> records) {
        this.records = records;
    }
}
