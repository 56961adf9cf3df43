package com.talratix.ytnews.http.ucenterhttp.model.service;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One service (in-app H5 application) of the user centre's service list: name, logo, description,
 * search keywords, whether it needs a login, its optional authorize-login info, its jump target and
 * its optional corner label. Parcelable for Intents and Bundles.
 */
public class JDUCServiceApp implements Parcelable {

    private String id;
    private String appName;
    private String appDesc;
    private String appLogo;
    private String keyword;
    private boolean needLogin;
    private int sortCode;
    private AuthorizeLoginInfoJson authorizeLoginInfoJson;
    private JumpTypeInfoJson jumpTypeInfoJson;
    private PopularSubscriptJson popularSubscriptJson;

    public JDUCServiceApp() {
    }

    protected JDUCServiceApp(Parcel in) {
        id = in.readString();
        appName = in.readString();
        appDesc = in.readString();
        appLogo = in.readString();
        keyword = in.readString();
        needLogin = in.readByte() != 0;
        sortCode = in.readInt();
        authorizeLoginInfoJson = (AuthorizeLoginInfoJson) in.readSerializable();
        jumpTypeInfoJson = (JumpTypeInfoJson) in.readSerializable();
        popularSubscriptJson = (PopularSubscriptJson) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(appName);
        dest.writeString(appDesc);
        dest.writeString(appLogo);
        dest.writeString(keyword);
        dest.writeByte((byte) (needLogin ? 1 : 0));
        dest.writeInt(sortCode);
        dest.writeSerializable(authorizeLoginInfoJson);
        dest.writeSerializable(jumpTypeInfoJson);
        dest.writeSerializable(popularSubscriptJson);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<JDUCServiceApp> CREATOR = new Creator<JDUCServiceApp>() {
        @Override
        public JDUCServiceApp createFromParcel(Parcel in) {
            return new JDUCServiceApp(in);
        }

        @Override
        public JDUCServiceApp[] newArray(int size) {
            return new JDUCServiceApp[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public String getKeyword() {
        return keyword;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public int getSortCode() {
        return sortCode;
    }

    public AuthorizeLoginInfoJson getAuthorizeLoginInfoJson() {
        return authorizeLoginInfoJson;
    }

    public JumpTypeInfoJson getJumpTypeInfoJson() {
        return jumpTypeInfoJson;
    }

    public PopularSubscriptJson getPopularSubscriptJson() {
        return popularSubscriptJson;
    }

    /**
     * The authorize-login settings of an app that asks the user's consent before it opens:
     * developer name, the granted rights (one per line) and the address that issues its token.
     */
    public static class AuthorizeLoginInfoJson implements Serializable {

        private String developers;
        private String authorizeDesc;
        private String authorizeUrl;

        public String getDevelopers() {
            return developers;
        }

        public String getAuthorizeDesc() {
            return authorizeDesc;
        }

        public String getAuthorizeUrl() {
            return authorizeUrl;
        }
    }

    /**
     * Where the app opens: its page address.
     */
    public static class JumpTypeInfoJson implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * The corner label shown on a popular app: its text and background colour ("#RRGGBB").
     */
    public static class PopularSubscriptJson implements Serializable {

        private String labelText;
        private String cornerMarkerBackgroundColor;

        public String getLabelText() {
            return labelText;
        }

        public String getCornerMarkerBackgroundColor() {
            return cornerMarkerBackgroundColor;
        }
    }
}
