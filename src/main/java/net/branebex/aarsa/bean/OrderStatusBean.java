/*
 * Models the order status timeline as a two-level expandable list. Each OrderStatusBean is a
 * top-level status node, and the AbstractExpandableItem base class holds its children, which are
 * ContentBean entries carrying text, check state and a photo list. getLevel returns 0 for every
 * node, and getItemType returns the TITLE constant for nodes and CONTENT for entries. The flags
 * isLast, isStart and isHaveSubItem, and ContentBean's isLast and isLastGroup, are plain values
 * that callers set; nothing here computes them.
 */
package net.branebex.aarsa.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;

import java.util.ArrayList;
import java.util.List;

public class OrderStatusBean extends AbstractExpandableItem<OrderStatusBean.ContentBean> {
    public static final int TITLE = 1;
    public static final int CONTENT = 2;
    private String status;
    private String status_txt;
    private String time;
    private boolean isLast;
    private boolean isStart;
    private boolean isHaveSubItem;//ture表示没出发前有出发前的节点,只有签到的level 0 不能显示节点图标
    private int itemType;
    /*title需要的*/
    public boolean isHaveSubItem() {
        return isHaveSubItem;
    }

    public void setHaveSubItem(boolean haveSubItem) {
        isHaveSubItem = haveSubItem;
    }

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public String getStatus_txt() {
        return status_txt;
    }

    public void setStatus_txt(String status_txt) {
        this.status_txt = status_txt;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Stores the argument in the itemType field; getItemType does not read that field and returns
     * TITLE.
     */
    public OrderStatusBean(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return TITLE;
    }

    public int getLevel() {
        // Level 0 marks a top-level node of the expandable list; ContentBean declares no level of
        // its own.
        return 0;
    }

    /**
     * A plain nested class, not expandable itself. It also serves as the element type of
     * OrderInfoBean's photo list.
     */
    public static class ContentBean {

        private String title;
        private String content;
        private int check_status;
        /**
         * check_status_text is an int here, while PicBean keeps its check_status_text as a String,
         * so the value cannot be copied between the two without a conversion.
         */
        private int check_status_text;
        private  int    number;

        private List<PicBean> imglist;
        private  boolean isLast;

        private int sum;
        //是否是历史照片，如果历史返回1
        private  String  is_old;
        private  int type;//1是时间，2是地址


        public int getCheck_status() {
            return check_status;
        }

        public void setCheck_status(int check_status) {
            this.check_status = check_status;
        }

        public int getCheck_status_text() {
            return check_status_text;
        }

        public void setCheck_status_text(int check_status_text) {
            this.check_status_text = check_status_text;
        }


        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public boolean isLastGroup() {
            return isLastGroup;
        }

        public void setLastGroup(boolean lastGroup) {
            isLastGroup = lastGroup;
        }

        private  boolean isLastGroup;

        public String getIs_old() {
            return is_old;
        }

        public void setIs_old(String is_old) {
            this.is_old = is_old;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getSum() {
            return sum;
        }

        public void setSum(int sum) {
            this.sum = sum;
        }

        public boolean isLast() {
            return isLast;
        }

        public void setLast(boolean last) {
            isLast = last;
        }




        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<PicBean> getImglist() {
            // When imglist is null, each call returns a new empty list that is not stored, so
            // items added to it are dropped; use setImglist to attach a list that keeps them.
            return imglist==null?new ArrayList<PicBean>():imglist;
        }

        public void setImglist(List<PicBean> imglist) {
            this.imglist = imglist;
        }


        public int getItemType() {
            // Returns CONTENT for every entry, the counterpart of TITLE on the parent nodes.
            return CONTENT;
        }
    }
}
