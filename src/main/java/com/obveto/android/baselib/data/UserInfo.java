package com.obveto.android.baselib.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in user.
 */
public class UserInfo implements Parcelable {
    private Long uid;
    private String token;
    private String nickName;
    private String mobile;
    private String areaNo;
    private String img;

    public Long getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getNickName() {
        return nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAreaNo() {
        return areaNo;
    }

    public void setAreaNo(String areaNo) {
        this.areaNo = areaNo;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    protected UserInfo(Parcel in) {
        uid = (Long) in.readValue(Long.class.getClassLoader());
        token = in.readString();
        nickName = in.readString();
        mobile = in.readString();
        areaNo = in.readString();
        img = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(uid);
        dest.writeString(token);
        dest.writeString(nickName);
        dest.writeString(mobile);
        dest.writeString(areaNo);
        dest.writeString(img);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
