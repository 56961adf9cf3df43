/*
 * Describes the profile update request. Six chained setters fill email, avatar, userDesc,
 * nickName, birthday and gender, EasyHttp sends the fields as parameters, and getApi gives the
 * doModifyUserInfo path.
 */
package com.talratix.ytnews.http.ucenterhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.ucenterhttp.server.JDUCRequestServer;

public class JDUCUpdateUserInfoApi extends JDUCRequestServer implements IRequestApi {
    private String email;
    private String avatar;
    private String userDesc;
    private String nickName;
    private String birthday;
    private String gender;

    /**
     * Each setter returns this, and fields never set stay null.
     */
    public JDUCUpdateUserInfoApi setEmail(String email) {
        this.email = email;
        return this;
    }

    public JDUCUpdateUserInfoApi setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public JDUCUpdateUserInfoApi setUserDesc(String userDesc) {
        this.userDesc = userDesc;
        return this;
    }

    public JDUCUpdateUserInfoApi setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public JDUCUpdateUserInfoApi setBirthday(String birthday) {
        this.birthday = birthday;
        return this;
    }

    /**
     * A value that is not accepted keeps whatever was stored before. For example,
     * setGender("1").setGender("3") still sends "1", and a fresh object given "3" leaves gender
     * null.
     */
    public JDUCUpdateUserInfoApi setGender(String gender) {
        //只接受"1"或"2", 其他值不修改gender
        if ("1".equals(gender) || "2".equals(gender)) {
            this.gender = gender;
        }
        return this;
    }

    @Override
    public String getApi() {
        return "doModifyUserInfo";
    }
}
