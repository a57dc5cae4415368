/*
 * Mutable request holder of twenty-four fields, each with a getter and setter that store values
 * exactly as given, with no validation or conversion. It repeats all ten fields of
 * SaveOrderDistanceReq under the same names and adds status, location, image and flag fields.
 * Every value is a String except is_road_fee, which is a boolean.
 */
package net.branebex.aarsa.api.request;

public class KmCostReq {
    /**
     * Distances and fees are held as text, so any format or unit the caller supplies is kept and
     * nothing here parses or range-checks them.
     */
    private String outer_order_id;
    private String arrive_distance;
    private String trail_range_km;
    private String return_distance;
    private String end_addrss;
    private String truckle_fee;
    private String parking_fee;
    private String road_fee;
    private String else_info;
    private String desc;
    private String outer_job_id;
    private String status;
    private String pic_info;
    private String end_lbs;
    private String remarks;
    private String lbs;
    private String lbs_addres;
    /**
     * The only primitive field, so it defaults to false where the String fields default to null.
     */
    private boolean is_road_fee;
    /**
     * statusAction is the only camelCase field name; all the others use underscores.
     */
    private String statusAction;
    private String lat;
    private String lng;
    /**
     * These if_ flags are Strings, not booleans, so any text is accepted and nothing limits them
     * to two values.
     */
    private String if_save_status;
    private String if_have_img;
    private String if_have_road;

    public String getStatus() {
        return status;
    }

    /**
     * Setters overwrite the field, including with null, and return nothing, so calls cannot be
     * chained.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getEnd_lbs() {
        return end_lbs;
    }

    public void setEnd_lbs(String end_lbs) {
        this.end_lbs = end_lbs;
    }

    public String getIf_have_img() {
        return if_have_img;
    }

    public void setIf_have_img(String if_have_img) {
        this.if_have_img = if_have_img;
    }

    public String getOuter_order_id() {
        return outer_order_id;
    }

    public void setOuter_order_id(String outer_order_id) {
        this.outer_order_id = outer_order_id;
    }

    public String getArrive_distance() {
        return arrive_distance;
    }

    public void setArrive_distance(String arrive_distance) {
        this.arrive_distance = arrive_distance;
    }

    public String getTrail_range_km() {
        return trail_range_km;
    }

    public void setTrail_range_km(String trail_range_km) {
        this.trail_range_km = trail_range_km;
    }

    public String getReturn_distance() {
        return return_distance;
    }

    public void setReturn_distance(String return_distance) {
        this.return_distance = return_distance;
    }

    public String getEnd_addrss() {
        return end_addrss;
    }

    public void setEnd_addrss(String end_addrss) {
        this.end_addrss = end_addrss;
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

    public String getOuter_job_id() {
        return outer_job_id;
    }

    public void setOuter_job_id(String outer_job_id) {
        this.outer_job_id = outer_job_id;
    }

    public String getPic_info() {
        return pic_info;
    }

    public void setPic_info(String pic_info) {
        this.pic_info = pic_info;
    }

    public String getLbs() {
        return lbs;
    }

    /**
     * Unlike PicBindRequest.setLbs, this stores a lone comma unchanged rather than turning it into
     * an empty string.
     */
    public void setLbs(String lbs) {
        this.lbs = lbs;
    }

    public String getLbs_addres() {
        return lbs_addres;
    }

    public void setLbs_addres(String lbs_addres) {
        this.lbs_addres = lbs_addres;
    }

    /**
     * The boolean getter follows the JavaBean rule of an is prefix plus the property name, which
     * gives isIs_road_fee.
     */
    public boolean isIs_road_fee() {
        return is_road_fee;
    }

    public void setIs_road_fee(boolean is_road_fee) {
        this.is_road_fee = is_road_fee;
    }

    public String getStatusAction() {
        return statusAction;
    }

    public void setStatusAction(String statusAction) {
        this.statusAction = statusAction;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getIf_save_status() {
        return if_save_status;
    }

    public void setIf_save_status(String if_save_status) {
        this.if_save_status = if_save_status;
    }

    public String getIf_have_road() {
        return if_have_road;
    }

    public void setIf_have_road(String if_have_road) {
        this.if_have_road = if_have_road;
    }
}
