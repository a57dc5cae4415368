/*
 * Two driver-profile requests built like the other API classes: a fresh uuid, a form map with
 * nulls as empty strings, iv added last, the uuid header, and an OkGo POST adapted to an
 * Observable.
 */
package net.branebex.aarsa.api;

import com.lzy.okgo.OkGo;
import com.lzy.okrx2.adapter.ObservableBody;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import net.branebex.aarsa.api.convert.JsonResponseConverter;
import net.branebex.aarsa.bean.Userbean;
import net.branebex.aarsa.util.ParamSigner;
import net.branebex.common.event.BaseData;

/**
 * 司机部分的接口
 */
public class DriverInfoApi {
    /**
     * 修改司机接单状态
     *
     * @param isAcceptStatus 接单状态
     */
    public static Observable<BaseData<Void>> saveAcceptOrderStatus(String isAcceptStatus) {
        String uuid = ParamSigner.generateUuid();
        Map<String, String> params = new HashMap<>();
        // A null status is sent as an empty string; which values are accepted is not checked here.
        params.put("is_accept_status", isAcceptStatus == null ? "" : isAcceptStatus);
        params.put("iv", ParamSigner.sign(params, uuid));
        return OkGo.<BaseData<Void>>post("http://api.service.example/out/driver/save_driver_accept_order")
                .headers("uuid", uuid)
                .params(params)
                .converter(new JsonResponseConverter<BaseData<Void>>() {
                })
                .adapt(new ObservableBody<BaseData<Void>>());

    }

    /**
     * 获取司机信息
     */
    public static Observable<BaseData<Userbean>> getDriverInfo() {
        String uuid = ParamSigner.generateUuid();
        Map<String, String> params = new HashMap<>();
        // The map is empty when signed, so iv is the only form field sent. The driver is not named
        // in any form field of this request.
        params.put("iv", ParamSigner.sign(params, uuid));
        return OkGo.<BaseData<Userbean>>post("http://api.service.example/out/driver/get_driver_info")
                .headers("uuid", uuid)
                .params(params)
                .converter(new JsonResponseConverter<BaseData<Userbean>>() {
                })
                .adapt(new ObservableBody<BaseData<Userbean>>());
    }
}
