/*
 * Order-side requests for a driver. They search orders; read order details, flow, distance,
 * pictures and payment state; change order status; and log phone calls and feedback. Each method
 * makes a uuid, fills a string map, signs it into iv last, and posts it with the uuid header
 * through OkGo. It returns an Observable of a BaseData result converted from JSON. The two
 * status-change methods share one endpoint and differ only in their car fields. uploadWorkContent
 * stands apart by posting a JSON body to another host.
 */
package net.branebex.aarsa.api;

import com.lzy.okgo.OkGo;
import com.lzy.okrx2.adapter.ObservableBody;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.branebex.aarsa.api.convert.JsonResponseConverter;
import net.branebex.aarsa.bean.KmCostBean;
import net.branebex.aarsa.bean.OrderBean;
import net.branebex.aarsa.bean.OrderInfoBean;
import net.branebex.aarsa.bean.OrderStatusBean;
import net.branebex.aarsa.bean.PayStatus;
import net.branebex.aarsa.bean.UserInfoSp;
import net.branebex.aarsa.util.ParamSigner;
import net.branebex.common.event.BaseData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单部分的接口
 */
public class OrderApi {

    /**
     * 搜索订单
     *
     * @param spepid spepid
     * @param page 页码
     * @param isHistory 是否历史订单
     */
    public static Observable<BaseData<OrderBean>> searchOldOrders(String spepid, String page, String isHistory) {
        String uuid = ParamSigner.generateUuid();
        Map<String, String> params = new HashMap<>();
        // spepid is supplied by the caller here, while searchOrders fills it from UserInfoSp; both
        // post to the same endpoint with the same page and is_history keys.
        params.put("spepid", spepid == null ? "" : spepid);
        params.put("page", page == null ? "" : page);
        params.put("is_history", isHistory == null ? "" : isHistory);
        params.put("iv", ParamSigner.sign(params, uuid));
        return OkGo.<BaseData<OrderBean>>post("http://api.service.example/out/oldSearch")
                .headers("uuid", uuid)
                .params(params)
                .converter(new JsonResponseConverter<BaseData<OrderBean>>() {})
                .adapt(new ObservableBody<BaseData<OrderBean>>());
    }

    /**
     * 按条件搜索当前司机的订单
     *
     * @param page 页码
     * @param isHistory 是否历史订单
     * @param query 搜索内容
     * @param beginDate 开始时间
     * @param endDate 结束时间
     */
    public static Observable<BaseData<OrderBean>> searchOrders(String page, String isHistory, String query, String beginDate, String endDate) {
        String uuid = ParamSigner.generateUuid();
        Map<String, String> params = new HashMap<>();
        // spepid is the worker id stored in UserInfoSp, not a parameter, so this search always
        // concerns the driver currently stored there.
        params.put("spepid", UserInfoSp.getInstance().getWorkerid());
        params.put("page", page == null ? "" : page);
        params.put("is_history", isHistory == null ? "" : isHistory);
        // query, b_cdate and e_cdate are put as given, without the empty-string substitution used
        // for page and is_history. A null argument therefore enters the signed map as a null
        // value.
        params.put("query", query);
        params.put("b_cdate", beginDate);
        params.put("e_cdate", endDate);
        params.put("iv", ParamSigner.sign(params, uuid));
        return OkGo.<BaseData<OrderBean>>post("http://api.service.example/out/oldSearch")
                .headers("uuid", uuid)
                .params(params)
                .converter(new JsonResponseConverter<BaseData<OrderBean>>() {})
                .adapt(new ObservableBody<BaseData<OrderBean>>());
    }

    /**
     *查询订单详情
     * @param orderId 外部订单号
     * @param jobId 外部工作号
     */
    public static Observable<BaseData<OrderInfoBean>> getOrderInfo(String orderId, String jobId) {
        String uuid = ParamSigner.generateUuid();
        Map<String, String> params = new HashMap<>();
        // outer_order_id and outer_job_id together identify the job. The same pair, with the same
        // null handling, is the key for the distance, picture, call-log and payment requests
        // below.
        params.put("outer_order_id", orderId == null ? "" : orderId);
        params.put("outer_job_id", jobId == null ? "" : jobId);
        params.put("iv", ParamSigner.sign(params, uuid));
        return OkGo.<BaseData<OrderInfoBean>>post("http://api.service.example/out/driver/get_order_infov4")
                .headers("uuid", uuid)
                .params(params)
                .converter(new JsonResponseConverter<BaseData<OrderInfoBean>>() {
                })
                .adapt(new ObservableBody<BaseData<OrderInfoBean>>());
    }


    /**
     * 根据车号更改订单状态
     * @param orderId 外部订单号
     * @param jobId 外部工作号
     * @param carId 车辆id
     * @param license 车牌号
     * @param status 订单状态
     * @param remarks 反馈
     * @param lat 纬度
     * @param lng 经度
     */
    public static Observable<BaseData<Void>> changeOrderStatusByCar(String orderId, String jobId, String carId, String license, String status, String remarks, String lat, String lng) {
        String uuid = ParamSigner.generateUuid();
        Map<String, String> params = new HashMap<>();
        params.put("outer_order_id", orderId == null ? "" : orderId);
        params.put("outer_job_id", jobId == null ? "" : jobId);
        // license and newcarid are the only fields this method adds over changeOrderStatus;
        // everything else is built identically and posted to the same endpoint.
        params.put("license", license == null ? "" : license);
        params.put("newcarid", carId == null ? "" : carId);
        params.put("status", status == null ? "" : status);
        params.put("remarks", remarks == null ? "" : remarks);
        // lbs puts longitude first. For example, lng 116.4 and lat 39.9 give 116.4,39.9, and if
        // both are null the value is a lone comma. The same two values are also sent separately as
        // lat and lng.
        params.put("lbs", (lng == null ? "" : lng) + "," + (lat == null ? "" : lat));
        params.put("lat", lat == null ? "" : lat);
        params.put("lng", lng == null ? "" : lng);
        // Signing comes after all nine fields so the car fields, the combined lbs and the separate
        // coordinates are all covered by iv.
        params.put("iv", ParamSigner.sign(params, uuid));
        return OkGo.<BaseData<Void>>post("http://api.service.example/out/driver/orderStatusChangeDD")
                .headers("uuid", uuid)
                .params(params)
                .converter(new JsonResponseConverter<BaseData<Void>>() {
                }).adapt(new ObservableBody<BaseData<Void>>());
    }

    /**
     * 切换状态接口
     *
     * @param orderId 外部订单号
     * @param jobId 外部工作号
     * @param status 订单状态
     * @param remarks 反馈
     * @param lat 纬度
     * @param lng 经度
     */
    public static Observable<BaseData<Void>> changeOrderStatus(String orderId, String jobId, String status, String remarks, String lat, String lng) {
        String uuid = ParamSigner.generateUuid();
        Map<String, String> params = new HashMap<>();
        params.put("outer_order_id", orderId == null ? "" : orderId);
        params.put("outer_job_id", jobId == null ? "" : jobId);
        params.put("status", status == null ? "" : status);
        params.put("remarks", remarks == null ? "" : remarks);
        // Same lng,lat order and null handling as changeOrderStatusByCar.
        params.put("lbs", (lng == null ? "" : lng) + "," + (lat == null ? "" : lat));
        params.put("lat", lat == null ? "" : lat);
        params.put("lng", lng == null ? "" : lng);
        params.put("iv", ParamSigner.sign(params, uuid));
        return OkGo.<BaseData<Void>>post("http://api.service.example/out/driver/orderStatusChangeDD")
                .headers("uuid", uuid)
                .params(params)
                .converter(new JsonResponseConverter<BaseData<Void>>() {
                })
                .adapt(new ObservableBody<BaseData<Void>>());
    }

    /**
     * 查询订单流程
     *
     * @param workId 工作号
     * @param dispatch dispatch
     */
    public static Observable<BaseData<List<OrderStatusBean>>> getOrderFlow(String workId, String dispatch) {
        String uuid = ParamSigner.generateUuid();
        Map<String, String> params = new HashMap<>();
        // The key is workid in lower case, unlike the workId key used by uploadWorkContent.
        params.put("workid", workId == null ? "" : workId);
        params.put("dispatch", dispatch == null ? "" : dispatch);
        params.put("iv", ParamSigner.sign(params, uuid));
        return OkGo.<BaseData<List<OrderStatusBean>>>post("http://api.service.example/out/oldOrderFlow")
                .headers("uuid", uuid)
                .params(params)
                .converter(new JsonResponseConverter<BaseData<List<OrderStatusBean>>>() {
                }).adapt(new ObservableBody<BaseData<List<OrderStatusBean>>>());
    }

    /**
     * 上传反馈内容（以JSON提交）
     *
     * @param workId 工作号
     * @param content 反馈内容
     */
    public static Observable<BaseData<Void>> uploadWorkContent(String workId, String content) {
        String uuid = ParamSigner.generateUuid();
        Map<String, String> params = new HashMap<>();
        params.put("workId", workId == null ? "" : workId);
        params.put("content", content == null ? "" : content);

        // The request body is this JSON object holding the same two fields as the map, nulls again
        // replaced by empty strings, sent through upJson instead of form parameters.
        JSONObject json = new JSONObject();
        try {
            json.put("workId", workId == null ? "" : workId);
            json.put("content", content == null ? "" : content);
        } catch (JSONException e) {
            // A JSONException is only printed. The request is still built and sent with whatever
            // the JSON object held at the time of failure.
            e.printStackTrace();
        }
        params.put("iv", ParamSigner.sign(params, uuid));
        // This is the only method in the file that posts to a different host. It still sends the
        // uuid header and parses the reply with JsonResponseConverter.
        return OkGo.<BaseData<Void>>post("http://crm.service.example/Admin/UI/WS/NPInterface.ashx")
                .headers("uuid", uuid)
                .upJson(json)
                .converter(new JsonResponseConverter<BaseData<Void>>() {
                })
                .adapt(new ObservableBody<BaseData<Void>>());
    }

    /**
     * 根据工作号查询公里和费用信息
     *
     * @param orderId 外部订单号
     * @param jobId 外部工作号
     */
    public static Observable<BaseData<KmCostBean>> getOrderDistanceInfo(String orderId, String jobId) {
        String uuid = ParamSigner.generateUuid();
        Map<String, String> params = new HashMap<>();
        params.put("outer_order_id", orderId == null ? "" : orderId);
        params.put("outer_job_id", jobId == null ? "" : jobId);
        params.put("iv", ParamSigner.sign(params, uuid));
        // The reply is parsed as a KmCostBean; the request carries only the order and job pair
        // plus iv.
        return OkGo.<BaseData<KmCostBean>>post("http://api.service.example/out/driver/get_order_distance_info")
                .headers("uuid", uuid)
                .params(params)
                .converter(new JsonResponseConverter<BaseData<KmCostBean>>() {
                })
                .adapt(new ObservableBody<BaseData<KmCostBean>>());
    }

    /**
     * 根据工作号查询外部订单信息及订单状态图片
     * @param orderId 外部订单号
     * @param jobId 外部工作号
     */
    public static Observable<BaseData<OrderInfoBean>> getOrderInfoStatusPic(String orderId, String jobId) {
        String uuid = ParamSigner.generateUuid();
        Map<String, String> params = new HashMap<>();
        params.put("outer_order_id", orderId == null ? "" : orderId);
        params.put("outer_job_id", jobId == null ? "" : jobId);
        params.put("iv", ParamSigner.sign(params, uuid));
        // Takes the same order and job pair as getOrderInfo and also parses into OrderInfoBean,
        // but posts to a different endpoint.
        return OkGo.<BaseData<OrderInfoBean>>post("http://api.service.example/out/driver/get_order_info_status_pic_dd")
                .headers("uuid", uuid)
                .params(params)
                .converter(new JsonResponseConverter<BaseData<OrderInfoBean>>() {
                })
                .adapt(new ObservableBody<BaseData<OrderInfoBean>>());
    }

    /**
     * 根据工作号查询图片列表
     *
     * @param orderId 外部订单号
     * @param jobId 外部工作号
     */
    public static Observable<BaseData<List<OrderStatusBean.ContentBean>>> getJobOrderPicList(String orderId, String jobId) {
        String uuid = ParamSigner.generateUuid();
        Map<String, String> params = new HashMap<>();
        params.put("outer_order_id", orderId == null ? "" : orderId);
        params.put("outer_job_id", jobId == null ? "" : jobId);
        params.put("iv", ParamSigner.sign(params, uuid));
        // The result is a list of the nested OrderStatusBean.ContentBean type, not of whole
        // OrderStatusBean entries as getOrderFlow returns.
        return OkGo.<BaseData<List<OrderStatusBean.ContentBean>>>post("http://api.service.example/out/driver/get_job_order_pic_list_dd")
                .headers("uuid", uuid)
                .params(params)
                .converter(new JsonResponseConverter<BaseData<List<OrderStatusBean.ContentBean>>>() {
                })
                .adapt(new ObservableBody<BaseData<List<OrderStatusBean.ContentBean>>>());
    }

    /**
     * 上传拨打电话记录
     *
     * @param orderId 外部订单号
     * @param jobId   外部工作号
     * @param phone   电话号码
     */
    public static Observable<BaseData<Void>> addTelClickLog(String orderId, String jobId, String phone) {
        String uuid = ParamSigner.generateUuid();

        Map<String, String> params = new HashMap<>();
        params.put("outer_order_id", orderId == null ? "" : orderId);
        params.put("outer_job_id", jobId == null ? "" : jobId);
        // The dialled number is sent with the order and job pair; null becomes an empty string,
        // and the reply carries no payload.
        params.put("phone", phone == null ? "" : phone);
        params.put("iv", ParamSigner.sign(params, uuid));
        return OkGo.<BaseData<Void>>post("http://api.service.example/out/driver/add_job_order_tel_click_log")
                .headers("uuid", uuid)
                .params(params)
                .converter(new JsonResponseConverter<BaseData<Void>>() {
                })
                .adapt(new ObservableBody<BaseData<Void>>());
    }

    /**
     * 得到支付状态
     * @param orderId 外部订单号
     * @param jobId 外部job号
     */
    public static Observable<BaseData<PayStatus>> getOrderPayInfo(String orderId, String jobId) {
        String uuid = ParamSigner.generateUuid();
        Map<String, String> params = new HashMap<>();
        params.put("outer_order_id", orderId == null ? "" : orderId);
        params.put("outer_job_id", jobId == null ? "" : jobId);
        params.put("iv", ParamSigner.sign(params, uuid));
        // The payment state is parsed into PayStatus from the same order and job pair used by the
        // other detail requests.
        return OkGo.<BaseData<PayStatus>>post("http://api.service.example/out/driver/get_order_pay_info")
                .headers("uuid", uuid)
                .params(params)
                .converter(new JsonResponseConverter<BaseData<PayStatus>>() {
                })
                .adapt(new ObservableBody<BaseData<PayStatus>>());

    }
}
