/*
 * Crosses Intents by writing its whole JSON as one parcel string and rebuilding from it with
 * JsonUtil. Whatever JsonUtil serializes is carried, and no field-by-field parcel order has to be
 * kept in step with the fields.
 */
package com.obveto.android.baselib.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.obveto.android.common.utils.JsonUtil;

/**
 * The signed-in user. It travels in an Intent as its JSON, the form LoginManager keeps it in.
 */
public class UserInfo implements Parcelable {
    /**
     * Reads back what writeToParcel wrote, so the two must stay a single string in the same form.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            // Exactly one readString, matching the single writeString in writeToParcel.
            return JsonUtil.fromJson(in.readString(), UserInfo.class);
        }

        @Override
        public UserInfo[] newArray(int size) {
            // Array slots start null, as the Parcelable contract expects.
            return new UserInfo[size];
        }
    };

    /**
     * Boxed, so it can be null, unlike the int isNewsAdmin.
     */
    private Long uid;
    private String token;
    private String nickName;
    private String mobile;
    private String areaNo;
    private String img;
    private int isNewsAdmin;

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

    /** 1 when the user administers the news and community. */
    public int getIsNewsAdmin() {
        return isNewsAdmin;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds only a string and no file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags are not used; the whole object goes out as one string.
        dest.writeString(JsonUtil.toJson(this));
    }
}
