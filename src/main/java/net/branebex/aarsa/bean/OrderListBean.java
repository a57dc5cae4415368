/*
 * Mutable holder for one row of an order list, made of getter and setter pairs that return each
 * field exactly as stored. No getter here substitutes a default, so every value reads as null
 * until its setter is called. It repeats many of OrderInfoBean's values under capitalized names,
 * but it applies none of the empty-string defaults that OrderInfoBean's getters do.
 */
package net.branebex.aarsa.bean;

/**
 * Most field names begin with a capital letter, and the accessors copy that spelling exactly, as
 * in getRescue_Org_Id. Changing a field's case means changing its accessors and their callers to
 * match.
 */
public class OrderListBean {
    private String Rescue_Point;
    private String Automodel_Id;
    private String Local_Phone;
    private String Charge_Type;
    private String Charge_Num;
    /**
     * Rescue_time and Rescue_Time are two separate fields, because Java names are case-sensitive.
     * getRescue_time and setRescue_time reach this one, while getRescue_Time and setRescue_Time
     * reach the other, so writing one leaves the other unchanged.
     */
    private String Rescue_time;
    private String User_Name;//车主姓名
    private String Case_Detail;
    private String Sp_Accept_Info;
    private String btn_text;
    private String Status;
    private String Service_trade_id;
    private String Rescue_Type;
    private String Case_Area_Detail;//救援地点
    private String product_ids; //产品id
    private String new_order_id;
    private String Work_Item_Id;
    private String Dispatch_Work_Id;
    private String Rescue_Org_Id;
    private String License; //车牌号
    private String Rescue_Time;


    public String getRescue_Time() {
        return Rescue_Time;
    }

    public void setRescue_Time(String rescue_Time) {
        // The parameter differs from the field only in the case of its first letter, so the bare
        // name on the left is the field. If the parameter were renamed to match the field exactly,
        // this line would assign the parameter to itself and the field would never change.
        Rescue_Time = rescue_Time;
    }


    public String getProduct_ids() {
        return product_ids;
    }

    public void setProduct_ids(String product_ids) {
        this.product_ids = product_ids;
    }


    public String getNew_order_id() {
        return new_order_id;
    }

    public void setNew_order_id(String new_order_id) {
        this.new_order_id = new_order_id;
    }

    public String getWork_Item_Id() {
        return Work_Item_Id;
    }

    public void setWork_Item_Id(String work_Item_Id) {
        Work_Item_Id = work_Item_Id;
    }

    public String getDispatch_Work_Id() {
        return Dispatch_Work_Id;
    }

    public void setDispatch_Work_Id(String dispatch_Work_Id) {
        Dispatch_Work_Id = dispatch_Work_Id;
    }

    public String getRescue_Org_Id() {
        return Rescue_Org_Id;
    }

    public void setRescue_Org_Id(String rescue_Org_Id) {
        Rescue_Org_Id = rescue_Org_Id;
    }

    public String getLicense() {
        return License;
    }

    public void setLicense(String license) {
        License = license;
    }

    public String getUser_Name() {
        return User_Name;
    }

    public void setUser_Name(String user_Name) {
        User_Name = user_Name;
    }

    public String getBtn_text() {
        return btn_text;
    }

    public void setBtn_text(String btn_text) {
        this.btn_text = btn_text;
    }

    public String getStatus() {
        // Returns null when unset, unlike OrderInfoBean.getStatus, which returns an empty string;
        // guard against null before calling methods on the result.
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getService_trade_id() {
        return Service_trade_id;
    }

    public void setService_trade_id(String service_trade_id) {
        Service_trade_id = service_trade_id;
    }

    public String getAutomodel_Id() {
        return Automodel_Id;
    }

    public void setAutomodel_Id(String automodel_Id) {
        Automodel_Id = automodel_Id;
    }

    public String getLocal_Phone() {
        return Local_Phone;
    }

    public void setLocal_Phone(String local_Phone) {
        Local_Phone = local_Phone;
    }

    public String getRescue_Point() {
        return Rescue_Point;
    }

    public void setRescue_Point(String rescue_Point) {
        Rescue_Point = rescue_Point;
    }

    public String getCharge_Type() {
        return Charge_Type;
    }

    public void setCharge_Type(String charge_Type) {
        Charge_Type = charge_Type;
    }

    public String getCharge_Num() {
        return Charge_Num;
    }

    public void setCharge_Num(String charge_Num) {
        Charge_Num = charge_Num;
    }

    public String getCase_Detail() {
        return Case_Detail;
    }

    public void setCase_Detail(String case_Detail) {
        Case_Detail = case_Detail;
    }

    public String getSp_Accept_Info() {
        return Sp_Accept_Info;
    }

    public void setSp_Accept_Info(String sp_Accept_Info) {
        Sp_Accept_Info = sp_Accept_Info;
    }

    public String getRescue_time() {
        return Rescue_time;
    }

    public void setRescue_time(String rescue_time) {
        Rescue_time = rescue_time;
    }

    public String getRescue_Type() {
        return Rescue_Type;
    }

    public void setRescue_Type(String rescue_Type) {
        Rescue_Type = rescue_Type;
    }


    public String getCase_Area_Detail() {
        return Case_Area_Detail;
    }

    public void setCase_Area_Detail(String case_Area_Detail) {
        Case_Area_Detail = case_Area_Detail;
    }

}
