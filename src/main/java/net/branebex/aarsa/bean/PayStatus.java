/*
 * Mutable holder for an order's payment result: the order identifiers together with pay status,
 * pay time, price and a URL, each kept as a String and returned without any null default.
 */
package net.branebex.aarsa.bean;

public class PayStatus {
    private String service_trade_id;
    private String work_item_id;
    private String dispatch_work_id;
    private  String pay_status;
    private  String pay_time;
    private String pay_order_price;
    private String new_order_id;
    private String order_dd_url;
    private String service_type_id;

    public String getWork_item_id() {
        return work_item_id;
    }

    public void setWork_item_id(String work_item_id) {
        this.work_item_id = work_item_id;
    }

    public String getDispatch_work_id() {
        return dispatch_work_id;
    }

    public void setDispatch_work_id(String dispatch_work_id) {
        this.dispatch_work_id = dispatch_work_id;
    }

    public String getService_trade_id() {
        return service_trade_id;
    }

    public void setService_trade_id(String service_trade_id) {
        this.service_trade_id = service_trade_id;
    }

    public String getNew_order_id() {
        return new_order_id;
    }

    public void setNew_order_id(String new_order_id) {
        this.new_order_id = new_order_id;
    }

    /**
     * The order_url accessors read and write the order_dd_url field. The name seen through the
     * getter and setter therefore differs from the field name, so code working by field name and
     * code working by accessor name see different names.
     */
    public String getOrder_url() {
        return order_dd_url;
    }

    public void setOrder_url(String order_dd_url) {
        this.order_dd_url = order_dd_url;
    }

    public String getService_type_id() {
        return service_type_id;
    }

    public void setService_type_id(String service_type_id) {
        this.service_type_id = service_type_id;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    /**
     * The price is kept as text, so callers must parse it. Its getter and setter sit apart in the
     * file but act on the same field.
     */
    public String getPay_order_price() {
        return pay_order_price;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public void setPay_order_price(String pay_order_price) {
        this.pay_order_price = pay_order_price;
    }
}
