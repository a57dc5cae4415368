/*
 * Carries a set of order fields that can be stored as a Realm model and passed between Android
 * components as a Parcelable. Most public getters and setters go through the realmGet$/realmSet$
 * accessors, while customer_type, product_ids, phone and spepid are read and written directly.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, because
 * a Parcel is read back by position. Several getters replace null with a default, so callers get
 * "0" or "" instead of null.
 */
package net.branebex.aarsa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;

public class JPushExtrasBean implements Parcelable, RealmModel {

    private String qid;

    private String customer_type;
    private int product_ids;

    private long time;
    private String dispatch;

    private String workid;
    private String new_order_id;

    private String phone;
    private String spepid;

    private int type;

    private int click;
    private int status;
    private String title;
    private String content;

    /**
     * click, status, title and content are kept on the object but are not written to the Parcel,
     * so a copy rebuilt through CREATOR has 0 or null in them.
     */
    public int getClick() {
        return realmGet$click();
    }

    public void setClick(int click) {
        realmSet$click(click);
    }

    public int getStatus() {
        return realmGet$status();
    }

    public void setStatus(int status) {
        realmSet$status(status);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public String getContent() {
        return realmGet$content();
    }

    public void setContent(String content) {
        realmSet$content(content);
    }

    public long getTime() {
        return realmGet$time();
    }

    public void setTime(long time) {
        realmSet$time(time);
    }

    /**
     * A null qid is reported as "0", not as an empty string. The stored value itself stays null,
     * so realmGet$qid() still returns null.
     */
    public String getQid() {
        return realmGet$qid() == null ? "0" : realmGet$qid();
    }

    public void setQid(String qid) {
        realmSet$qid(qid);
    }

    public String getCustomer_type() {
        return customer_type;
    }

    public void setCustomer_type(String customer_type) {
        this.customer_type = customer_type;
    }

    public int getProduct_ids() {
        return product_ids;
    }

    public void setProduct_ids(int product_ids) {
        this.product_ids = product_ids;
    }

    /**
     * Returns "" when unset. The same null-to-empty rule applies to workid, new_order_id, phone
     * and spepid below.
     */
    public String getDispatch() {
        return realmGet$dispatch() == null ? "" : realmGet$dispatch();
    }

    public void setDispatch(String dispatch) {
        realmSet$dispatch(dispatch);
    }

    public String getWorkid() {
        return realmGet$workid() == null ? "" : realmGet$workid();
    }

    public void setWorkid(String workid) {
        realmSet$workid(workid);
    }

    public String getNew_order_id() {
        return realmGet$new_order_id() == null ? "" : realmGet$new_order_id();
    }

    public void setNew_order_id(String new_order_id) {
        realmSet$new_order_id(new_order_id);
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSpepid() {
        return spepid == null ? "" : spepid;
    }

    public void setSpepid(String spepid) {
        this.spepid = spepid;
    }

    public int getType() {
        return realmGet$type();
    }

    public void setType(int type) {
        realmSet$type(type);
    }

    /**
     * Returning 0 declares that the Parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ten values are written in a fixed order: qid, time, dispatch, workid, new_order_id,
        // phone, spepid, product_ids, customer_type, type. Adding or reordering a field here needs
        // the same change in the Parcel constructor, or every later read gets the wrong value or
        // type. The raw accessors are used rather than the getters, so null strings are written as
        // null and come back as null, not "0" or "".
        dest.writeString(realmGet$qid());
        dest.writeLong(realmGet$time());
        dest.writeString(realmGet$dispatch());
        dest.writeString(realmGet$workid());
        dest.writeString(realmGet$new_order_id());
        dest.writeString(phone);
        dest.writeString(spepid);
        dest.writeInt(product_ids);
        dest.writeString(customer_type);
        dest.writeInt(realmGet$type());
    }

    /**
     * When the instance is a Realm proxy subclass, its object context is injected before any field
     * access; a plain instance skips this step.
     */
    public JPushExtrasBean() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads the values back in exactly the order writeToParcel wrote them. The proxy check runs
     * first, as in the no-argument constructor.
     */
    protected JPushExtrasBean(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.realmSet$qid(in.readString());
        this.realmSet$time(in.readLong());
        this.realmSet$dispatch(in.readString());
        this.realmSet$workid(in.readString());
        this.realmSet$new_order_id(in.readString());
        this.phone = in.readString();
        this.spepid = in.readString();
        this.product_ids = in.readInt();
        this.customer_type = in.readString();
        this.realmSet$type(in.readInt());
    }

    /**
     * Android calls createFromParcel to rebuild a bean from a Parcel. newArray returns an array of
     * the requested size with every slot null.
     */
    public static final Creator<JPushExtrasBean> CREATOR = new Creator<JPushExtrasBean>() {
        @Override
        public JPushExtrasBean createFromParcel(Parcel source) {
            return new JPushExtrasBean(source);
        }

        @Override
        public JPushExtrasBean[] newArray(int size) {
            return new JPushExtrasBean[size];
        }
    };

    /**
     * These realmGet$/realmSet$ pairs read and write the backing fields directly, with no null
     * handling. Only the public getters above add the defaults.
     */
    public int realmGet$click() {
        return click;
    }

    public String realmGet$content() {
        return content;
    }

    public String realmGet$dispatch() {
        return dispatch;
    }

    public String realmGet$new_order_id() {
        return new_order_id;
    }

    public String realmGet$qid() {
        return qid;
    }

    public int realmGet$status() {
        return status;
    }

    public long realmGet$time() {
        return time;
    }

    public String realmGet$title() {
        return title;
    }

    public int realmGet$type() {
        return type;
    }

    public String realmGet$workid() {
        return workid;
    }

    public void realmSet$click(int click) {
        this.click = click;
    }

    public void realmSet$content(String content) {
        this.content = content;
    }

    public void realmSet$dispatch(String dispatch) {
        this.dispatch = dispatch;
    }

    public void realmSet$new_order_id(String new_order_id) {
        this.new_order_id = new_order_id;
    }

    public void realmSet$qid(String qid) {
        this.qid = qid;
    }

    public void realmSet$status(int status) {
        this.status = status;
    }

    public void realmSet$time(long time) {
        this.time = time;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }

    public void realmSet$type(int type) {
        this.type = type;
    }

    public void realmSet$workid(String workid) {
        this.workid = workid;
    }
}
