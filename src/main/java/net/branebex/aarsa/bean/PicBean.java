/*
 * Extends LocalMedia from the picture picker library with server-side photo data: URLs, ids,
 * capture and upload time and place, a sequence number and a check state. It travels as a
 * Parcelable through LocalMedia. writeToParcel writes the parent's data and then this class's
 * fields in a fixed order, and the Parcel constructor reads them back in that same order. CREATOR
 * rebuilds PicBean objects, so the added fields survive being passed in a Bundle or Intent. Some
 * getters return "" for null, while pic_url, pic_thumb_url, pic_id and number can return null.
 */
package net.branebex.aarsa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.luck.picture.lib.entity.LocalMedia;

public class PicBean extends LocalMedia {
    private String pic_url;//图片网络地址
    private String job_pic_id;//图片id
    private String pic_thumb_url;//图片网络地址缩略地址
    private String pic_id;//图片id
    private String number;//拍摄序号0为头车
    private String camera_time;//拍摄时间
    private String camera_address;//拍摄地址
    private String upload_time;//上传时间
    private String upload_address;//上传地址
    private int check_status;
    private String check_status_text;

    public int getCheck_status() {
        return check_status;
    }

    public void setCheck_status(int check_status) {
        this.check_status = check_status;
    }

    public String getCheck_status_text() {
        return check_status_text;
    }

    public void setCheck_status_text(String check_status_text) {
        this.check_status_text = check_status_text;
    }



    public String getJob_pic_id() {
        // Turns null into "", whereas getPic_id below returns null for an unset id.
        return job_pic_id==null?"":job_pic_id;
    }

    public void setJob_pic_id(String job_pic_id) {
        this.job_pic_id = job_pic_id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPic_thumb_url() {
        return pic_thumb_url;
    }

    public void setPic_thumb_url(String pic_thumb_url) {
        this.pic_thumb_url = pic_thumb_url;
    }

    public String getPic_id() {
        return pic_id;
    }

    public void setPic_id(String pic_id) {
        this.pic_id = pic_id;
    }

    public String getCamera_time() {
        return camera_time==null?"":camera_time;
    }

    public void setCamera_time(String camera_time) {
        this.camera_time = camera_time;
    }

    public String getCamera_address() {
        return camera_address==null?"":camera_address;
    }

    public void setCamera_address(String camera_address) {
        this.camera_address = camera_address;
    }

    public String getUpload_time() {
        return upload_time==null?"":upload_time;
    }

    public void setUpload_time(String upload_time) {
        this.upload_time = upload_time;
    }

    public String getUpload_address() {
        return upload_address==null?"":upload_address;
    }

    public void setUpload_address(String upload_address) {
        this.upload_address = upload_address;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    /**
     * Android uses this to rebuild objects from a Parcel. It is typed to PicBean, so unparcelled
     * objects come back as PicBean, not plain LocalMedia, with the fields below filled in.
     */
    public static final Parcelable.Creator<PicBean> CREATOR = new Creator<PicBean>() {
        @Override
        public PicBean createFromParcel(Parcel source) {
            return new PicBean(source);
        }

        @Override
        public PicBean[] newArray(int size) {
            return new PicBean[size];
        }
    };

    /**
     * Builds an empty instance: every String field starts as null and check_status as 0.
     */
    public PicBean() {
    }


    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors; this class adds only strings and one
        // int.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent data goes first, so that super(in) in the Parcel constructor consumes exactly
        // that data before the reads below. The writes that follow must match the reads in
        // PicBean(Parcel) one for one; if the order differs, every later field is read from the
        // wrong position. writeString accepts null, and readString returns that null.
        super.writeToParcel(dest, flags);
        dest.writeString(this.job_pic_id);
        dest.writeString(this.pic_url);
        dest.writeString(this.pic_thumb_url);
        dest.writeString(this.pic_id);
        dest.writeString(this.camera_time);
        dest.writeString(this.camera_address);
        dest.writeString(this.upload_time);
        dest.writeString(this.upload_address);
        dest.writeString(this.number);
        dest.writeInt(this.check_status);
        dest.writeString(this.check_status_text);
    }

    protected PicBean(Parcel in) {
        // Must run before the field reads, so that the read position sits just after LocalMedia's
        // data.
        super(in);
        this.job_pic_id = in.readString();
        this.pic_url = in.readString();
        this.pic_thumb_url = in.readString();
        this.pic_id = in.readString();
        this.camera_time = in.readString();
        this.camera_address = in.readString();
        this.upload_time = in.readString();
        this.upload_address = in.readString();
        this.number = in.readString();
        // This readInt pairs with writeInt for check_status; moving either one breaks the
        // alignment of every value after it.
        this.check_status = in.readInt();
        this.check_status_text = in.readString();
    }
}
