/*
 * Groups the distance readings, fee result, image section and order status that describe the cost
 * of one order, each held in its own nested bean. The getters for the four nested beans and for
 * the image list never return null: when the field is unset they return a new empty object
 * instead. That empty object is not stored, so each call while the field is null returns a
 * different instance, and any change made to it is lost. Data must be put in through the setters.
 * Plain strings and numbers inside the nested beans carry no such defaults.
 */
package net.branebex.aarsa.bean;

import java.util.ArrayList;
import java.util.List;

public class KmCostBean {

    private DistanceBean distance;
    private String if_have_road;
    private ResultBean result;
    private ImgBean img;
    private OrderinfoBean order_info;

    /**
     * Example: on a freshly built KmCostBean, getDistance().getReturn_km() yields null rather than
     * throwing, because the new DistanceBean has all its fields null.
     */
    public DistanceBean getDistance() {
        if (distance == null) {
            return new DistanceBean();
        } else {
            return distance;
        }
    }

    public void setDistance(DistanceBean distance) {
        this.distance = distance;
    }

    public ResultBean getResult() {
        if (result == null) {
            return new ResultBean();
        } else {
            return result;
        }
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public ImgBean getImg() {
        if (img == null) {
            return new ImgBean();
        } else {
            return img;
        }
    }

    public void setImg(ImgBean img) {
        this.img = img;
    }

    public OrderinfoBean getOrder_info() {
        if (order_info == null) {
            return new OrderinfoBean();
        } else {
            return order_info;
        }
    }

    /**
     * No default here: if_have_road stays null until it is set.
     */
    public String getIf_have_road() {
        return if_have_road;
    }

    public void setIf_have_road(String if_have_road) {
        this.if_have_road = if_have_road;
    }

    public void setOrder_info(OrderinfoBean order_info) {
        this.order_info = order_info;
    }

    /**
     * Distance readings, all kept as strings. Callers must parse them before doing arithmetic, and
     * any of them may be null.
     */
    public static class DistanceBean {
        /**
         * odometer_at_arrive : 48
         * return_km : 172
         * trail_range_km : 140
         */

        private String odometer_at_arrive;
        private String return_km;
        private String trail_range_km;

        public String getOdometer_at_arrive() {
            return odometer_at_arrive;
        }

        public void setOdometer_at_arrive(String odometer_at_arrive) {
            this.odometer_at_arrive = odometer_at_arrive;
        }

        public String getReturn_km() {
            return return_km;
        }

        public void setReturn_km(String return_km) {
            this.return_km = return_km;
        }

        public String getTrail_range_km() {
            return trail_range_km;
        }

        public void setTrail_range_km(String trail_range_km) {
            this.trail_range_km = trail_range_km;
        }
    }

    /**
     * Fees, the end address and a description are held as strings, and the coordinates as doubles.
     * lat and lng read 0.0 when never set, which cannot be told apart from a real value of 0.0.
     */
    public static class ResultBean {

        private String end_address;
        private String truckle_fee;
        private String parking_fee;
        private String road_fee;
        private String else_info;
        private String desc;
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public String getEnd_address() {
            return end_address;
        }

        public void setEnd_address(String end_address) {
            this.end_address = end_address;
        }

        public String getTruckle_fee() {
            return truckle_fee;
        }

        public void setTruckle_fee(String truckle_fee) {
            this.truckle_fee = truckle_fee;
        }

        public String getParking_fee() {
            return parking_fee;
        }

        public void setParking_fee(String parking_fee) {
            this.parking_fee = parking_fee;
        }

        public String getRoad_fee() {
            return road_fee;
        }

        public void setRoad_fee(String road_fee) {
            this.road_fee = road_fee;
        }

        public String getElse_info() {
            return else_info;
        }

        public void setElse_info(String else_info) {
            this.else_info = else_info;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    /**
     * Image section: text fields, two counters that read 0 when unset, a list of PicBean entries
     * and an is_old value held as an int.
     */
    public static class ImgBean {

        private String type;
        private String content;
        private String title;
        private int sum;
        private int number;
        private List<PicBean> imglist;
        private int is_old;

        public int getIs_old() {
            return is_old;
        }

        public void setIs_old(int is_old) {
            this.is_old = is_old;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getSum() {
            return sum;
        }

        public void setSum(int sum) {
            this.sum = sum;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        /**
         * Returns a new empty ArrayList when unset. Adding PicBean items to that list does not
         * attach it to this bean, so use setImglist to keep them.
         */
        public List<PicBean> getImglist() {
            if (imglist == null) {
                return new ArrayList<>();
            } else {
                return imglist;
            }
        }

        public void setImglist(List<PicBean> imglist) {
            this.imglist = imglist;
        }
    }

    /**
     * Order status values. AUDIT_STATUS is an int that reads 0 when unset, while the three string
     * fields read null.
     */
    public static class OrderinfoBean {

        /**
         * WORK_ITEM_ID : R
         * STATUS : RB
         */

        private String WORK_ITEM_ID;
        private String STATUS;
        private String FAIL_REASON;
        private int AUDIT_STATUS;

        public String getWORK_ITEM_ID() {
            return WORK_ITEM_ID;
        }

        public void setWORK_ITEM_ID(String WORK_ITEM_ID) {
            this.WORK_ITEM_ID = WORK_ITEM_ID;
        }

        public String getSTATUS() {
            return STATUS;
        }

        public void setSTATUS(String STATUS) {
            this.STATUS = STATUS;
        }

        public String getFAIL_REASON() {
            return FAIL_REASON;
        }

        public void setFAIL_REASON(String FAIL_REASON) {
            this.FAIL_REASON = FAIL_REASON;
        }

        public int getAUDIT_STATUS() {
            return AUDIT_STATUS;
        }

        public void setAUDIT_STATUS(int AUDIT_STATUS) {
            this.AUDIT_STATUS = AUDIT_STATUS;
        }
    }

}
