/*
 * Finds nearby points of interest for picking an end point, using AMap location and POI search.
 * loadData runs a one-shot location fix through startLocation until one succeeds, and the location
 * callback starts a POI search within 1000 metres of the fix, or an unbounded one if the fix
 * fails. Later loads reuse the stored lat, lng and cityCode through searchNearby. Nearby results
 * come back to onPoiSearched, which sorts them by distance and shows or appends them according to
 * the shared page counter. searchKeyword runs a separate keyword search with its own paging fields
 * and inline listener. attachView must run first because it creates the location client and the
 * category filter.
 */
package net.branebex.aarsa.mvp.order.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.Collections;
import java.util.Comparator;

import net.branebex.aarsa.App;
import net.branebex.aarsa.R;
import net.branebex.aarsa.mvp.order.contract.SelectEndPointContract;
import net.branebex.common.exception.ApiException;
import net.branebex.common.util.NetworkUtils;
import net.branebex.common.util.PermissionUtils;

/**
 * Registers itself as the listener for nearby searches, so page and showAll must still describe
 * the latest request when onPoiSearched fires.
 */
public class SelectEndPointPresenter extends SelectEndPointContract.Presenter<PoiItem> implements PoiSearch.OnPoiSearchListener {
    private PoiSearch.Query poiQuery;

    private PoiSearch poiSearch;

    /**
     * A zero in either coordinate makes searchNearby skip the circular bound; a failed fix sets
     * both to zero.
     */
    private double lat;
    private double lng;
    private String cityCode;
    private String city;
    private String keyword;
    private String poiTypes;
    /**
     * Set by the location callback; while false, loadData locates again instead of searching with
     * stored coordinates.
     */
    private boolean locationSuccess;
    /**
     * Stored by loadData and passed to the view only with a first page of nearby results.
     */
    private boolean showAll;

    /**
     * Fixed value handed to the view as the total with every keyword result page; nothing in this
     * class changes it.
     */
    protected int totalCount = 1000000000;
    /**
     * Keyword paging is kept apart from the inherited page field, so a keyword search does not
     * disturb nearby paging.
     */
    protected int keywordPage = 1;
    protected int keywordPageSize = 10;

    private PoiSearch keywordSearch;

    private PoiSearch.Query keywordQuery;
    private AMapLocationClient locationClient;

    @Override
    public void attachView(SelectEndPointContract.SelectEndPointView<PoiItem> view, SelectEndPointContract.Model model) {
        super.attachView(view, model);
        // Overrides the inherited page size, so nearby queries fetch 10 items per page.
        this.pageSize = 10;
        // Casts the view to Context, so the view must be an Android Context such as an Activity.
        locationClient = new AMapLocationClient((Context) view);
        // Pipe-separated category names used as the type filter for every nearby and keyword
        // query.
        poiTypes = "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|" +
                "商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施|通行设施|事件活动|室内设施";
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        // Resetting to page 1 makes the callback query the first page and makes onPoiSearched
        // replace the list instead of appending.
        this.page = 1;
        if (locationClient == null) {
            // Recreates the client after onDestroy has cleared it; this path casts the view to
            // Activity, while attachView casts it to Context.
            locationClient = new AMapLocationClient((Activity) view);
        }
        locationClient.setLocationOption(buildLocationOption());
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                view.detach();
                if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    locationSuccess = true;
                    lng = aMapLocation.getLongitude();
                    lat = aMapLocation.getLatitude();
                    cityCode = aMapLocation.getCityCode();
                    city = aMapLocation.getCityCode();
                    // Empty keyword, so the search is filtered only by the category list, the
                    // fix's city code and the bound set below.
                    poiQuery = new PoiSearch.Query("", poiTypes, aMapLocation.getCityCode());
                    poiQuery.setPageSize(pageSize);
                    poiQuery.setPageNum(page);
                    poiSearch = new PoiSearch((Context) view, poiQuery);
                    poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(aMapLocation.getLatitude(),
                            aMapLocation.getLongitude()), 1000));//设置搜索区域为以该坐标点为圆心，其周围1000米范围
                    poiSearch.setOnPoiSearchListener(SelectEndPointPresenter.this);//设置数据返回的监听器
                    poiSearch.searchPOIAsyn();//开始搜索
                    // The view gets the fix after the search has started, so results may arrive
                    // after or before this call.
                    view.showLocation(aMapLocation);
                } else {//定位失败 ,开始搜索
                    // Error code 100 is wrapped with the SDK's message, then the search falls back
                    // to an empty city with no bound and no stored position.
                    view.showError(new ApiException(100, aMapLocation.getErrorInfo()));
                    locationSuccess = false;
                    lng = 0;
                    lat = 0;
                    cityCode = "";
                    poiQuery = new PoiSearch.Query("", poiTypes, "");
                    poiQuery.setPageSize(pageSize);
                    poiQuery.setPageNum(page);
                    poiSearch = new PoiSearch((Context) view, poiQuery);
                    poiSearch.setOnPoiSearchListener(SelectEndPointPresenter.this);//设置数据返回的监听器
                    poiSearch.searchPOIAsyn();//开始搜索
                }
                // The option asks for one fix, so the client is stopped and this listener removed;
                // the next startLocation registers a fresh listener.
                locationClient.stopLocation();
                locationClient.unRegisterLocationListener(this);
            }
        });
        view.showToast(App.getInstance().getResources().getString(R.string.loadmsg_start_location));
        locationClient.startLocation();
    }


    /**
     * Picks the mode from permission and connectivity: both give high accuracy, network without
     * permission gives battery saving, permission without network gives device sensors. With
     * neither, no mode is set and the SDK default stays; for example, permission granted while
     * offline yields Device_Sensors.
     */
    private AMapLocationClientOption buildLocationOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setHttpTimeOut(30000);
        option.setInterval(25000);
        option.setOnceLocation(true);
        if (PermissionUtils.hasPermission(Manifest.permission_group.LOCATION) && NetworkUtils.isConnected()) {
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        }
        if (!PermissionUtils.hasPermission(Manifest.permission_group.LOCATION) && NetworkUtils.isConnected()) {
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        }
        if (PermissionUtils.hasPermission(Manifest.permission_group.LOCATION) && !NetworkUtils.isConnected()) {
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
        }
        return option;
    }

    /**
     * Stores the page and position, then builds a fresh query and PoiSearch each call. The
     * branches differ only in the city passed to the query: empty while no search object exists
     * yet, the given cityCode once one does.
     */
    public void searchNearby(int page, double lat, double lng, String cityCode) {
        this.page = page;
        this.keyword = keyword;
        this.lat = lat;
        this.lng = lng;
        this.cityCode = cityCode;
        if (poiSearch == null) {
            poiQuery = new PoiSearch.Query("", poiTypes, "");
            poiQuery.setPageSize(pageSize);
            poiQuery.setPageNum(this.page);
            poiSearch = new PoiSearch((Context) view, poiQuery);
            // Both coordinates must be nonzero for the 1000 m bound; otherwise the search covers
            // the whole query city.
            if (lat != 0 && lng != 0) {
                poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lng), 1000));//设置搜索区域为以该坐标点为圆心，其周围1000米范围
            }
            poiSearch.setOnPoiSearchListener(this);//设置数据返回的监听器
            poiSearch.searchPOIAsyn();//开始搜索
        } else {
            poiQuery = new PoiSearch.Query("", poiTypes, cityCode);
            poiQuery.setPageSize(pageSize);
            poiQuery.setPageNum(this.page);
            poiSearch = new PoiSearch((Context) view, poiQuery);
            if (lat != 0 && lng != 0) {
                poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lng), 1000));//设置搜索区域为以该坐标点为圆心，其周围1000米范围
            }
            poiSearch.setOnPoiSearchListener(this);//设置数据返回的监听器
            poiSearch.searchPOIAsyn();//开始搜索
        }
    }

    /**
     * Searches by keyword within the city stored by a successful location fix. Before any such fix
     * the field is still null, and it is passed to the query as is.
     */
    public void searchKeyword(String keyword, final int pageNum) {
        this.keywordPage = pageNum;
        this.keyword = keyword;
        keywordQuery = new PoiSearch.Query(this.keyword, poiTypes, city);
        keywordQuery.setPageSize(keywordPageSize);
        keywordQuery.setPageNum(keywordPage);
        keywordSearch = new PoiSearch((Context) view, keywordQuery);
        // The inline listener captures pageNum, so each response is routed by the page it asked
        // for rather than by a field that a later call may change.
        keywordSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rcode) {
                // 1000 is the result code the code treats as success; anything else is reported as
                // an error with that code.
                if (rcode == 1000) {
                    if (result != null && result.getQuery() != null) {// 搜索poi的结果
                        // Sorts the returned list in place by ascending distance; Collections.sort
                        // is stable, so equal distances keep their order.
                        Collections.sort(result.getPois(), new Comparator<PoiItem>() {

                            @Override
                            public int compare(PoiItem lhs, PoiItem rhs) {
                                return compareDistance(lhs, rhs);
                            }

                            public int compareDistance(PoiItem item, PoiItem item2) {
                                if (item.getDistance() > item2.getDistance()) {
                                    return 1;
                                } else if (item.getDistance() == item2.getDistance()) {
                                    return 0;
                                }
                                return -1;
                            }
                        });
                        // Page 1 replaces the keyword list; any later page is appended to it.
                        if (pageNum == 1) {
                            view.showKeywordResults(result.getPois(), totalCount, keywordPage, keywordPageSize);
                        } else {
                            view.appendKeywordResults(result.getPois(), totalCount, keywordPage, keywordPageSize);
                        }
                    } else {
                        // A missing result on page 1 means nothing matched; on a later page it
                        // means the list is exhausted.
                        if (pageNum == 1) {
                            view.showKeywordEmpty();
                        } else {
                            view.showKeywordNoMore();
                        }
                    }
                } else {
                    if (pageNum == 1) {
                        view.showError(new ApiException(rcode, "错误码" + rcode));
                    } else {
                        view.showSearchError(new ApiException(rcode, "错误码" + rcode));
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }

        });
        keywordSearch.searchPOIAsyn();
    }

    @Override
    public void loadList() {
        // Advances the nearby page and repeats the search at the stored position; for example,
        // page 1 becomes 2 and the next 10 items are appended.
        page += 1;
        searchNearby(page, lat, lng, cityCode);
    }

    @Override
    public void loadData(boolean showAll) {
        this.showAll = showAll;
        page = 1;
        if (!locationSuccess) {
            startLocation();
        } else {
            searchNearby(page, lat, lng, cityCode);
        }
    }


    @Override
    public void onPoiSearched(PoiResult poiResult, int rcode) {
        if (rcode == 1000) {
            if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                Collections.sort(poiResult.getPois(), new Comparator<PoiItem>() {

                    @Override
                    public int compare(PoiItem lhs, PoiItem rhs) {
                        return compareDistance(lhs, rhs);
                    }

                    public int compareDistance(PoiItem item, PoiItem item2) {
                        if (item.getDistance() > item2.getDistance()) {
                            return 1;
                        } else if (item.getDistance() == item2.getDistance()) {
                            return 0;
                        }
                        return -1;
                    }
                });
                if (page == 1) {
                    view.showList(poiResult.getPois(), total, page, pageSize, showAll);
                } else {
                    view.appendList(poiResult.getPois(), total, page, pageSize);
                }
            } else {
                // A missing result shows a no-result message on the first page and an empty-list
                // state on later pages.
                if (page == 1) {
                    view.showMessage(App.getInstance().getResources().getString(R.string.no_result));
                } else {
                    view.showEmptyList();
                }
            }
        } else {
            // On failure the first page offers a retry, while later pages report the code, turned
            // into a string, as the error message.
            if (page == 1) {
                view.showRetry();
            } else {
                view.showListError(new ApiException(rcode, rcode + ""));
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the SDK client and nulls it, so a later startLocation builds a new one.
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }
}
