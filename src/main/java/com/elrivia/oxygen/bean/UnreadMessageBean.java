package com.elrivia.oxygen.bean;

import lombok.Data;

/**
 * The number of unread messages, shown on the home badge.
 */
@Data
public class UnreadMessageBean {
    /**
     * 0 means no unread messages.
     */
    private int num;
}
