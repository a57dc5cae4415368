/*
 * Holds one order's distances, addresses and fees as plain strings with getters and setters and no
 * defaults, so every value is null until it is set. Numeric values such as fees stay as text. For
 * example, "200.00" and "1200.00" must be parsed, for instance with new BigDecimal, before they
 * can be added, and parsing a null value throws.
 */
package net.branebex.aarsa.bean;

public class OrderDistanceBean {

    /**
     * outer_order_id : 234588
     * arrive_distance : 0
     * trail_range_km : null
     * return_distance : 0
     * end_addrss : 101
     * truckle_fee : 200.00
     * parking_fee : 1200.00
     * road_fee : 0.00
     * else_info : 0.0
     * desc : 费用单价，停运费收费规则2，准备费用规则2，救援费用规则2
     */

    private String outer_order_id;
    private String arrive_distance;
    private String trail_range_km;
    private String return_distance;
    /**
     * end_addrss keeps its spelling in the accessor names getEnd_addrss and setEnd_addrss, so
     * callers must use it exactly as written.
     */
    private String end_addrss;
    private String truckle_fee;
    private String parking_fee;
    private String road_fee;
    private String else_info;
    private String desc;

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

    /**
     * The sample above shows trail_range_km as null, so callers should expect null here and not
     * read it as zero.
     */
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
