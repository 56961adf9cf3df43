/*
 * Login state event whose two constructors keep the boolean and the int code in step.
 */
package com.talratix.ytnews.event;

/**
 * 登录状态变化：login 为 1 表示登录，-1 表示退出
 */
public class LoginEvent {

    private boolean isLogin;
    private int login;

    public LoginEvent(boolean isLogin) {
        this.isLogin = isLogin;
        this.login = isLogin ? 1 : -1;
    }

    public LoginEvent(int login) {
        this.login = login;
        // Any value other than 1, such as 0 or -1, makes isLogin false, while login keeps the
        // given number.
        this.isLogin = login == 1;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public int getLogin() {
        return login;
    }
}
