/*
 * Mutable holder for the details of one rescue order, made only of getter and setter pairs with no
 * validation and no logic that links one field to another. Most getters return the stored value as
 * it is, so text fields that were never set read as null and int fields read as 0. The getters for
 * status, service_trade_id, fee_standard, if_need_check_car, check_title and check_text turn null
 * into an empty string. getPic_list turns null into an empty list, so callers can use those
 * results without a null check. Photos are typed as OrderStatusBean.ContentBean, so this bean
 * depends on that nested class.
 */
package net.branebex.aarsa.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields use snake_case, except AUDIT_STATUS. Each accessor name repeats its field name after get
 * or set, as in getAUDIT_STATUS, so renaming a field means renaming its accessors and every caller
 * too.
 */
public class OrderInfoBean {
    private String rescue_point;//降落点
    private String case_detail;//出事地点
    private String product_ids; //产品id
    private String local_phone;
    private String new_order_id;
    private String charge_type;//收费类型
    /**
     * Kept as text, like order_price and pay_order_price, so any numeric use must parse it and
     * handle null or a non-numeric string first.
     */
    private String charge_num;//收费数量
    private String vin;
    private String work_item_id;
    private String dispatch_work_id;
    private String rescue_org_id;
    private String license;//车牌号
    private String user_name;//车主姓名
    private String status;//订单状态
    private String service_trade_id;
    private String automodel_id;
    private String rescue_time;//救援时间
    /**
     * Stored as a primitive int, so an order whose audit status was never set reads as 0 and
     * cannot be told apart from an explicit 0.
     */
    private int AUDIT_STATUS;//审核状态
    private String rescue_type;//救援类型
    private String customer_type;//用户类型
    private String btn_text;//按钮文字
    private String sp_accept_info;//sp订单信息
    private String case_area_detail;//救援地点
    private String order_price;//预估价格
    /**
     * is_slow and is_first_rescue are ints rather than booleans and read 0 when never set; nothing
     * in this class gives a meaning to any other value.
     */
    private int is_slow;
    private int is_first_rescue;
    private String starting_point_lbs;
    private String guess_arrive_time;//拟达时间
    private String customer_set_arrive_time;//客服设置的拟达时间
    private String pay_status;//支付状态
    private String order_url;//url
    private String worker_default_car_number;
    private String worker_default_car_id;
    private String fee_standard;//od单收费标准
    private String service_type_id;//服务品类id
    private String if_need_check_car;
    /**
     * Starts as null; read it through getPic_list, which never returns null.
     */
    private List<OrderStatusBean.ContentBean> pic_list;//照片列表
    private String worker_vip_alert;
    /**
     * is_vip is a String, unlike the int flags above, so it has to be compared as text, and it can
     * be null.
     */
    private String is_vip;
    private String vip_type;
    private String contack_phone;
    private String check_title;
    private String check_text;
    private String pay_order_price;

    public String getRescue_point() {
        return rescue_point;
    }

    public void setRescue_point(String rescue_point) {
        this.rescue_point = rescue_point;
    }

    public String getProduct_ids() {
        return product_ids;
    }

    public void setProduct_ids(String product_ids) {
        this.product_ids = product_ids;
    }

    public int getAUDIT_STATUS() {
        return AUDIT_STATUS;
    }

    public void setAUDIT_STATUS(int AUDIT_STATUS) {
        this.AUDIT_STATUS = AUDIT_STATUS;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public int getIs_slow() {
        return is_slow;
    }

    public void setIs_slow(int is_slow) {
        this.is_slow = is_slow;
    }

    public int getIs_first_rescue() {
        return is_first_rescue;
    }

    public void setIs_first_rescue(int is_first_rescue) {
        this.is_first_rescue = is_first_rescue;
    }

    public String getStarting_point_lbs() {
        return starting_point_lbs;
    }

    public void setStarting_point_lbs(String starting_point_lbs) {
        this.starting_point_lbs = starting_point_lbs;
    }

    public String getGuess_arrive_time() {
        return guess_arrive_time;
    }

    public void setGuess_arrive_time(String guess_arrive_time) {
        this.guess_arrive_time = guess_arrive_time;
    }

    public String getCustomer_set_arrive_time() {
        return customer_set_arrive_time;
    }

    public void setCustomer_set_arrive_time(String customer_set_arrive_time) {
        this.customer_set_arrive_time = customer_set_arrive_time;
    }

    public String getOrder_url() {
        return order_url;
    }

    public void setOrder_url(String order_url) {
        this.order_url = order_url;
    }

    public String getWorker_default_car_id() {
        return worker_default_car_id;
    }

    public void setWorker_default_car_id(String worker_default_car_id) {
        this.worker_default_car_id = worker_default_car_id;
    }

    public String getWorker_default_car_number() {
        return worker_default_car_number;
    }

    public void setWorker_default_car_number(String worker_default_car_number) {
        this.worker_default_car_number = worker_default_car_number;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getVip_type() {
        return vip_type;
    }

    public void setVip_type(String vip_type) {
        this.vip_type = vip_type;
    }

    public String getWorker_vip_alert() {
        return worker_vip_alert;
    }

    public void setWorker_vip_alert(String worker_vip_alert) {
        this.worker_vip_alert = worker_vip_alert;
    }


    public List<OrderStatusBean.ContentBean> getPic_list() {
        // When pic_list is null, each call builds a new empty ArrayList and does not store it, so
        // items added to that result are lost; attach a list with setPic_list before adding to it.
        return pic_list == null ? new ArrayList<OrderStatusBean.ContentBean>() : pic_list;
    }

    public void setPic_list(List<OrderStatusBean.ContentBean> pic_list) {
        this.pic_list = pic_list;
    }

    public String getIf_need_check_car() {
        // Returns "" instead of null, so a caller can call equals or isEmpty on the result
        // directly; a field that was never set and one set to "" look the same.
        return if_need_check_car == null ? "" : if_need_check_car;
    }

    public void setIf_need_check_car(String if_need_check_car) {
        this.if_need_check_car = if_need_check_car;
    }

    public String getCheck_title() {
        // Same null-to-empty rule as getIf_need_check_car; check_title and check_text are
        // defaulted separately, so one can be "" while the other holds text.
        return check_title == null ? "" : check_title;
    }

    public void setCheck_title(String check_title) {
        this.check_title = check_title;
    }

    public String getCheck_text() {
        return check_text == null ? "" : check_text;
    }

    public void setCheck_text(String check_text) {
        this.check_text = check_text;
    }

    public String getFee_standard() {
        // Also turns null into "", so an order with no fee standard yields an empty string a view
        // can show as is.
        return fee_standard == null ? "" : fee_standard;
    }

    public void setFee_standard(String fee_standard) {
        this.fee_standard = fee_standard;
    }

    public String getContack_phone() {
        // Like most getters here, this one returns null when the field was never set; only the
        // getters that substitute "" protect callers.
        return contack_phone;
    }

    public void setContack_phone(String contack_phone) {
        this.contack_phone = contack_phone;
    }

    public String getCustomer_type() {
        return customer_type;
    }

    public void setCustomer_type(String customer_type) {
        this.customer_type = customer_type;
    }

    public String getNew_order_id() {
        return new_order_id;
    }

    public void setNew_order_id(String new_order_id) {
        this.new_order_id = new_order_id;
    }

    public String getCase_area_detail() {
        return case_area_detail;
    }

    public void setCase_area_detail(String case_area_detail) {
        this.case_area_detail = case_area_detail;
    }

    public String getRescue_type() {
        return rescue_type;
    }

    public void setRescue_type(String rescue_type) {
        this.rescue_type = rescue_type;
    }

    public String getBtn_text() {
        return btn_text;
    }

    public void setBtn_text(String btn_text) {
        this.btn_text = btn_text;
    }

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

    public String getRescue_org_id() {
        return rescue_org_id;
    }

    public void setRescue_org_id(String rescue_org_id) {
        this.rescue_org_id = rescue_org_id;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getStatus() {
        // Turns null into "", so comparing the result with a status code on a bean whose status
        // was never set gives false rather than a NullPointerException.
        return status == null ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getService_trade_id() {
        // Same null-to-empty rule as getStatus, so the result can be used as a lookup key or
        // concatenated without a null guard.
        return service_trade_id == null ? "" : service_trade_id;
    }

    public void setService_trade_id(String service_trade_id) {
        this.service_trade_id = service_trade_id;
    }

    public String getAutomodel_id() {
        return automodel_id;
    }

    public void setAutomodel_id(String automodel_id) {
        this.automodel_id = automodel_id;
    }

    public String getLocal_phone() {
        return local_phone;
    }

    public void setLocal_phone(String local_phone) {
        this.local_phone = local_phone;
    }

    public String getCharge_type() {
        return charge_type;
    }

    public void setCharge_type(String charge_type) {
        this.charge_type = charge_type;
    }

    public String getCharge_num() {
        return charge_num;
    }

    public void setCharge_num(String charge_num) {
        this.charge_num = charge_num;
    }

    public String getCase_detail() {
        return case_detail;
    }

    public void setCase_detail(String case_detail) {
        this.case_detail = case_detail;
    }

    public String getSp_accept_info() {
        return sp_accept_info;
    }

    public void setSp_accept_info(String sp_accept_info) {
        this.sp_accept_info = sp_accept_info;
    }

    public String getRescue_time() {
        return rescue_time;
    }

    public void setRescue_time(String rescue_time) {
        this.rescue_time = rescue_time;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getService_type_id() {
        return service_type_id;
    }

    public void setService_type_id(String service_type_id) {
        this.service_type_id = service_type_id;
    }

    public String getPay_order_price() {
        // Returned exactly as stored, possibly null; parse it before using it as a number.
        return pay_order_price;
    }

    public void setPay_order_price(String pay_order_price) {
        this.pay_order_price = pay_order_price;
    }
}
