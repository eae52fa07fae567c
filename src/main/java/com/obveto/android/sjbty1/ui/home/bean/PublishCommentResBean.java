/*
 * Parcelable record of a newly published comment, so QAdHotSplashActivity can put it into its
 * result Intent as return_data. writeToParcel and the Parcel constructor must keep the same field
 * order: the int id, then userId, nickName, content and replyId.
 */
package com.obveto.android.sjbty1.ui.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A comment just published, as the reply page hands it back.
 */
public class PublishCommentResBean implements Parcelable {
    private int id;
    private String userId;
    private String nickName;
    private String content;
    private String replyId;

    public PublishCommentResBean(int id, String userId, String nickName, String content, String replyId) {
        this.id = id;
        this.userId = userId;
        this.nickName = nickName;
        this.content = content;
        this.replyId = replyId;
    }

    protected PublishCommentResBean(Parcel in) {
        // Reads in exactly the order writeToParcel writes; reordering either side would shift
        // strings into the wrong fields.
        this(in.readInt(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(userId);
        dest.writeString(nickName);
        dest.writeString(content);
        dest.writeString(replyId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR for Android to rebuild the object, or an array of them,
     * from a Parcel.
     */
    public static final Creator<PublishCommentResBean> CREATOR = new Creator<PublishCommentResBean>() {
        @Override
        public PublishCommentResBean createFromParcel(Parcel in) {
            return new PublishCommentResBean(in);
        }

        @Override
        public PublishCommentResBean[] newArray(int size) {
            return new PublishCommentResBean[size];
        }
    };
}
