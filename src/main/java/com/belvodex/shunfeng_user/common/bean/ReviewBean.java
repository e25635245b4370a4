/*
 * Single review tag holding a name, read and set through its accessors.
 */
package com.belvodex.shunfeng_user.common.bean;

/**
 * 评价标签
 */
public class ReviewBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
