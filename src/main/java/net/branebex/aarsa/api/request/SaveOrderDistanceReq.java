/*
 * Mutable holder of ten String fields with one getter and setter each, storing values as given
 * without validation. Its fields match the first ten of KmCostReq by name and type.
 */
package net.branebex.aarsa.api.request;

public class SaveOrderDistanceReq {
    private String outer_order_id;
    /**
     * Distances are text, so no unit, numeric format or range is enforced here; a value such as
     * "12.5" is stored exactly as passed.
     */
    private String arrive_distance;
    private String trail_range_km;
    private String return_distance;
    private String end_addrss;
    /**
     * The fee fields are also Strings, so an empty fee and a zero fee stay distinct values, and
     * null is kept when a setter receives it.
     */
    private String truckle_fee;
    private String parking_fee;
    private String road_fee;
    private String else_info;
    private String desc;

    /**
     * Each getter returns the field as last set, or null if its setter was never called.
     */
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
}
