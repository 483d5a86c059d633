/*
 * Gives each third-party login kind a fixed integer code, read back through getType.
 */
package com.sytaro.login;

/**
 * 第三方登录类型
 */
public enum EThirdType {

    QQ(1),

    WECHAT(2),

    SINA(3);

    private int type;

    private EThirdType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

}
