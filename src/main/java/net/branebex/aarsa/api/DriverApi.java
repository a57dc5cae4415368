/*
 * Wraps the driver-side HTTP endpoints as static methods that each return an RxJava Observable of
 * a BaseData-wrapped result. Every method follows the same sequence. It makes a fresh uuid,
 * collects string form fields into a map with nulls turned into empty strings, and puts the
 * ParamSigner signature over those fields under iv. It then builds an OkGo POST that carries the
 * uuid as a header and the map as form parameters. The uuid passed to sign and the one sent in the
 * header are always the same variable. Responses are parsed by JsonResponseConverter into the
 * generic type each method declares.
 */
package net.branebex.aarsa.api;

import com.lzy.okgo.OkGo;
import com.lzy.okrx2.adapter.ObservableBody;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.branebex.aarsa.api.convert.JsonResponseConverter;
import net.branebex.aarsa.bean.CodeBean;
import net.branebex.aarsa.bean.FeedBackTxtBean;
import net.branebex.aarsa.bean.JPushExtrasBean;
import net.branebex.aarsa.bean.PlateBean;
import net.branebex.aarsa.bean.UserInfoSp;
import net.branebex.aarsa.bean.Userbean;
import net.branebex.aarsa.util.ParamSigner;
import net.branebex.common.event.BaseData;
import net.branebex.common.util.AppUtils;
import net.branebex.common.util.DeviceInfoUtil;

/**
 * Holds no fields. Every method builds its own uuid and parameter map, so nothing set by one call
 * is seen by another and they can be called in any order.
 */
public class DriverApi  {

    /**
     * 发送验证码
     */
    public static Observable<BaseData<CodeBean>> sendLoginCode(String phone) {
        // A new uuid is made per request and used twice: as input to sign and as the uuid header.
        // Both must come from this one variable, or the header and the signature would no longer
        // match.
        String uuid = ParamSigner.generateUuid();
        Map<String, String> params = new HashMap<>();
        // A null phone is sent as an empty string rather than left out, so the phone key is always
        // present when the map is signed.
        params.put("phone", phone == null ? "" : phone);
        // is_boss is fixed at 0. wxLogin sends the same value; no method in this class sends
        // anything else.
        params.put("is_boss", "0");
        // The signature is computed only after every other entry is in the map, so any entry put
        // after this line would be sent without being covered by iv. iv then travels in the same
        // map as the fields it signs.
        params.put("iv", ParamSigner.sign(params, uuid));
        // The empty braces create an anonymous subclass of JsonResponseConverter, which keeps the
        // full generic type BaseData<CodeBean> in the class signature at runtime. ObservableBody
        // turns the OkGo request into an Observable that emits the converted body.
        return OkGo.<BaseData<CodeBean>>post("http://api.service.example/out/driver/app_send_code")
                .headers("uuid", uuid)
                .params(params)
                .converter(new JsonResponseConverter<BaseData<CodeBean>>() {
                })
                .adapt(new ObservableBody<BaseData<CodeBean>>());
    }

    /**
     * 登录
     */
    public static Observable<BaseData<Userbean>> login(Map<String, String> params) {
        String uuid = ParamSigner.generateUuid();
        // Unlike most methods here, the caller's own map is signed and then receives iv in place.
        // The map must therefore be mutable, it comes back holding iv, and every other field must
        // already be in it before this call.
        params.put("iv", ParamSigner.sign(params, uuid));
        return OkGo.<BaseData<Userbean>>post("http://api.service.example/out/driver/app_login")
                .headers("uuid", uuid)
                .params(params)
                .converter(new JsonResponseConverter<BaseData<Userbean>>() {
                })
                .adapt(new ObservableBody<BaseData<Userbean>>());

    }

    /**
     * 微信绑定手机号
     */
    public static Observable<BaseData<Userbean>> bindWorkerPhone(Map<String, String> params) {
        String uuid = ParamSigner.generateUuid();

        // As in login, the caller's map is signed and changed in place. No field is null-checked
        // here, so whatever values the caller put are what get signed and sent.
        params.put("iv", ParamSigner.sign(params, uuid));
        return OkGo.<BaseData<Userbean>>post("http://api.service.example/out/driver/wxBindWorkerPhone")
                .headers("uuid", uuid)
                .params(params)
                .converter(new JsonResponseConverter<BaseData<Userbean>>() {
                })
                .adapt(new ObservableBody<BaseData<Userbean>>());
    }

    /**
     * 微信登录
     */
    public static Observable<BaseData<Userbean>> wxLogin(String code) {
        String uuid = ParamSigner.generateUuid();
        Map<String, String> params = new HashMap<>();
        params.put("code", code == null ? "" : code);
        params.put("is_boss", "0");
        // brand and model are read from DeviceInfoUtil at call time and, unlike code, are put
        // without a null check.
        params.put("brand", DeviceInfoUtil.getManufacturer());
        params.put("model", DeviceInfoUtil.getModel());
        params.put("iv", ParamSigner.sign(params, uuid));
        return OkGo.<BaseData<Userbean>>post("http://api.service.example/out/driver/wx_login")
                .headers("uuid", uuid)
                .params(params)
                .converter(new JsonResponseConverter<BaseData<Userbean>>() {
                })
                .adapt(new ObservableBody<BaseData<Userbean>>());
    }

    /**
     * 上报位置
     * @param lbs 位置
     * @param accuracy 精准度
     */
    public static Observable<BaseData<Userbean>> reportCustomerLbs(String lbs, String accuracy, String brand, String model) {
        String uuid = ParamSigner.generateUuid();
        Map<String, String> params = new HashMap<>();
        // Each of the four inputs becomes an empty string when null, so the signed map always
        // holds lbs, accuracy, brand and model, in whatever text form the caller passes.
        params.put("lbs", lbs == null ? "" : lbs);
        params.put("accuracy", accuracy == null ? "" : accuracy);
        params.put("brand", brand == null ? "" : brand);
        params.put("model", model == null ? "" : model);
        params.put("iv", ParamSigner.sign(params, uuid));
        // The response is parsed as BaseData<Userbean>, the same type login returns, even though
        // this request only reports a position.
        return OkGo.<BaseData<Userbean>>post("http://api.service.example/out/driver/app_customer_lbs_v2")
                .headers("uuid", uuid)
                .params(params)
                .converter(new JsonResponseConverter<BaseData<Userbean>>() {
                })
                .adapt(new ObservableBody<BaseData<Userbean>>());
    }

    /**
     * 删除订单图片
     * @param ids 图片ID列表
     */
    public static Observable<BaseData<Void>> deleteJobOrderPics(String ids) {
        String uuid = ParamSigner.generateUuid();
        Map<String, String> params = new HashMap<>();
        // ids is one string, not a list, so the caller must join the picture IDs before calling.
        // Null becomes an empty string and is still signed and sent.
        params.put("ids", ids == null ? "" : ids);
        params.put("iv", ParamSigner.sign(params, uuid));
        // With Void as the payload type, no data object is expected back; only the BaseData
        // wrapper itself carries the outcome.
        return OkGo.<BaseData<Void>>post("http://api.service.example/out/driver/del_job_order_pics")
                .headers("uuid", uuid)
                .params(params)
                .converter(new JsonResponseConverter<BaseData<Void>>() {
                })
                .adapt(new ObservableBody<BaseData<Void>>());
    }

    /**
     * 上报登录日志
     */
    public static Observable<BaseData<Void>> reportLoginLog(String brand, String model) {
        String uuid = ParamSigner.generateUuid();
        Map<String, String> params = new HashMap<>();
        params.put("brand", brand == null ? "" : brand);
        params.put("model", model == null ? "" : model);
        // login_from is a constant 1 for every log sent from here; brand and model are the only
        // caller-supplied fields.
        params.put("login_from", "1");
        params.put("iv", ParamSigner.sign(params, uuid));
        return OkGo.<BaseData<Void>>post("http://api.service.example/out/driver/app_login_log")
                .headers("uuid", uuid)
                .params(params)
                .converter(new JsonResponseConverter<BaseData<Void>>() {
                })
                .adapt(new ObservableBody<BaseData<Void>>());
    }

    /**
     * 上报用户手机信息 检验注册码
     * @param brand 品牌
     * @param model 型号
     */
    public static Observable<BaseData<Userbean>> checkRegHash(String brand, String model) {
        String uuid = ParamSigner.generateUuid();
        Map<String, String> params = new HashMap<>();
        params.put("brand", brand == null ? "" : brand);
        params.put("model", model == null ? "" : model);
        // Same brand and model handling as reportLoginLog, but without login_from, and the reply
        // is parsed as a Userbean rather than Void.
        params.put("iv", ParamSigner.sign(params, uuid));
        return OkGo.<BaseData<Userbean>>post("http://api.service.example/out/driver/app_checkreghash_v2")
                .headers("uuid", uuid)
                .params(params)
                .converter(new JsonResponseConverter<BaseData<Userbean>>() {
                })
                .adapt(new ObservableBody<BaseData<Userbean>>());
    }

    /**
     * 上报推送为空时的设备信息
     */
    public static Observable<BaseData<Void>> reportJpushEmpty(String brand, String model, String api) {
        String uuid = ParamSigner.generateUuid();
        Map<String, String> params = new HashMap<>();
        params.put("brand", brand == null ? "" : brand);
        params.put("model", model == null ? "" : model);
        // The api argument goes out under the key android_api; null becomes an empty string like
        // the other fields.
        params.put("android_api", api == null ? "" : api);
        // getVersionName is called twice, once for the null test and once for the value that is
        // put.
        params.put("versionname", AppUtils.getVersionName() == null ? "" : AppUtils.getVersionName());
        params.put("iv", ParamSigner.sign(params, uuid));
        return OkGo.<BaseData<Void>>post("http://api.service.example/out/driver/customer_jpush_empty")
                .headers("uuid", uuid)
                .params(params)
                .converter(new JsonResponseConverter<BaseData<Void>>() {
                })
                .adapt(new ObservableBody<BaseData<Void>>());
    }

    /**
     * 获取反馈文本
     * @param outerOrderId 外部订单号
     */
    public static Observable<BaseData<FeedBackTxtBean>> getFeedbackText(String outerOrderId) {
        String uuid = ParamSigner.generateUuid();
        Map<String, String> params = new HashMap<>();
        params.put("outer_order_id", outerOrderId == null ? "" : outerOrderId);
        params.put("iv", ParamSigner.sign(params, uuid));
        return OkGo.<BaseData<FeedBackTxtBean>>post("http://api.service.example/out/driver/get_feedback_text")
                .headers("uuid", uuid)
                .params(params)
                .converter(new JsonResponseConverter<BaseData<FeedBackTxtBean>>() {
                })
                .adapt(new ObservableBody<BaseData<FeedBackTxtBean>>());

    }

    /**
     * 获取推送队列
     */
    public static Observable<BaseData<List<JPushExtrasBean>>> getJpushWorkerQueue() {
        String uuid = ParamSigner.generateUuid();
        Map<String, String> params = new HashMap<>();
        // The map is still empty when signed, so iv is the only form field this request sends;
        // sign still receives the same uuid that goes in the header.
        params.put("iv", ParamSigner.sign(params, uuid));
        return OkGo.<BaseData<List<JPushExtrasBean>>>post("http://api.service.example/out/driver/get_jpush_woker_q")
                .headers("uuid", uuid)
                .params(params)
                .converter(new JsonResponseConverter<BaseData<List<JPushExtrasBean>>>() {
                })
                .adapt(new ObservableBody<BaseData<List<JPushExtrasBean>>>());
    }

    /**
     * 上报推送队列已接收
     */
    public static Observable<BaseData<Void>> saveJpushWorkerQReceive(String ids) {
        String uuid = ParamSigner.generateUuid();
        Map<String, String> params = new HashMap<>();
        // ids is forwarded as a single string, the same shape deleteJobOrderPics takes; null
        // becomes an empty string.
        params.put("ids", ids == null ? "" : ids);
        params.put("iv", ParamSigner.sign(params, uuid));
        return OkGo.<BaseData<Void>>post("http://api.service.example/out/driver/save_jpush_worker_q_receive")
                .headers("uuid", uuid)
                .params(params)
                .converter(new JsonResponseConverter<BaseData<Void>>() {
                })
                .adapt(new ObservableBody<BaseData<Void>>());
    }

    /**
     * 添加车牌号
     */
    public static Observable<BaseData<PlateBean>> addWorkerCar(String carNumberPlate) {
        String uuid = ParamSigner.generateUuid();
        Map<String, String> params = new HashMap<>();
        // The plate text is sent as given, with null replaced by an empty string; no format check
        // happens here.
        params.put("car_number_plate", carNumberPlate == null ? "" : carNumberPlate);
        params.put("iv", ParamSigner.sign(params, uuid));
        return OkGo.<BaseData<PlateBean>>post("http://api.service.example/out/driver/add_worker_car")
                .headers("uuid", uuid)
                .params(params)
                .converter(new JsonResponseConverter<BaseData<PlateBean>>() {
                })
                .adapt(new ObservableBody<BaseData<PlateBean>>());
    }

    /**
     * 得到司机关联的车辆列表
     */
    public static Observable<BaseData<List<PlateBean>>> getWorkerCars() {
        String uuid = ParamSigner.generateUuid();
        Map<String, String> params = new HashMap<>();
        // As in getJpushWorkerQueue, only iv is sent, signed over an empty map.
        params.put("iv", ParamSigner.sign(params, uuid));
        return OkGo.<BaseData<List<PlateBean>>>post("http://api.service.example/out/driver/get_worker_car")
                .headers("uuid", uuid)
                .params(params)
                .converter(new JsonResponseConverter<BaseData<List<PlateBean>>>() {
                })
                .adapt(new ObservableBody<BaseData<List<PlateBean>>>());
    }

    /**
     * 更新车牌号
     *
     * @param carNumberPlate 车牌号
     * @param id             车id
     */
    public static Observable<BaseData<PlateBean>> saveWorkerCar(String carNumberPlate, String id) {
        String uuid = ParamSigner.generateUuid();
        Map<String, String> params = new HashMap<>();
        params.put("car_number_plate", carNumberPlate == null ? "" : carNumberPlate);
        // Both the new plate and the car id are sent, id naming the car whose plate is updated;
        // either one becomes an empty string when null.
        params.put("id", id == null ? "" : id);
        params.put("iv", ParamSigner.sign(params, uuid));
        return OkGo.<BaseData<PlateBean>>post("http://api.service.example/out/driver/save_worker_car")
                .headers("uuid", uuid)
                .params(params)
                .converter(new JsonResponseConverter<BaseData<PlateBean>>() {
                })
                .adapt(new ObservableBody<BaseData<PlateBean>>());
    }

    /**
     * 删除车辆
     * @param id 车辆id
     */
    public static Observable<BaseData<Void>> deleteWorkerCar(String id) {
        String uuid = ParamSigner.generateUuid();
        Map<String, String> params = new HashMap<>();
        // deleteWorkerCar and setDefaultWorkerCar send the same single id field, null as empty
        // string, and differ only in endpoint.
        params.put("id", id == null ? "" : id);
        params.put("iv", ParamSigner.sign(params, uuid));
        return OkGo.<BaseData<Void>>post("http://api.service.example/out/driver/del_worker_car")
                .headers("uuid", uuid)
                .params(params)
                .converter(new JsonResponseConverter<BaseData<Void>>() {
                })
                .adapt(new ObservableBody<BaseData<Void>>());
    }

    /**
     * 设置默认车辆
     * @param id 车辆id
     */
    public static Observable<BaseData<Void>> setDefaultWorkerCar(String id) {
        String uuid = ParamSigner.generateUuid();
        Map<String, String> params = new HashMap<>();
        // Same id handling as deleteWorkerCar; the reply carries no payload, so success is judged
        // from the BaseData wrapper alone.
        params.put("id", id == null ? "" : id);
        params.put("iv", ParamSigner.sign(params, uuid));
        return OkGo.<BaseData<Void>>post("http://api.service.example/out/driver/set_default_worker_car")
                .headers("uuid", uuid)
                .params(params)
                .converter(new JsonResponseConverter<BaseData<Void>>() {
                })
                .adapt(new ObservableBody<BaseData<Void>>());
    }

    /**
     * 上报司机轨迹
     */
    public static Observable<BaseData<Userbean>> addTrace() {
        String uuid = ParamSigner.generateUuid();
        Map<String, String> params = new HashMap<>();
        // worker_id is read from UserInfoSp when the call is made, so it reflects whatever driver
        // is stored then. Unlike the other fields in this class, it is put without a null check.
        params.put("worker_id", UserInfoSp.getInstance().getWorkerid());
        params.put("iv", ParamSigner.sign(params, uuid));
        // This request posts to a different endpoint group from the other methods in the class,
        // but it uses the same uuid header, signing and conversion.
        return OkGo.<BaseData<Userbean>>post("http://api.service.example/out/addTrace")
                .headers("uuid", uuid)
                .params(params)
                .converter(new JsonResponseConverter<BaseData<Userbean>>() {
                })
                .adapt(new ObservableBody<BaseData<Userbean>>());
    }

}
