/*
 * Holds one selectable cause-of-action name with a checked flag. The name is fixed at
 * construction; only the flag can change.
 */
package com.lanbenex.ssfw_business.wsla_pre.bean;

/**
 * 风险评估中可选的一个案由，check 为是否选中。
 */
public class AyItemBean {

    private String name;
    private boolean check;

    public AyItemBean(String name, boolean check) {
        this.name = name;
        this.check = check;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
