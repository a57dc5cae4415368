/*
 * Lets the user pick a destination either by panning a map or by keyword search, and returns the
 * chosen PoiItem to the caller under the "tip" extra with RESULT_OK. After showLocation centres
 * the camera, each finished pan sends a reverse-geocode query, and a successful answer asks the
 * presenter for nearby places. Those arrive in showList/appendList, which fill the base-class
 * adapter and redraw the centre pin plus a PoiMarkerManager of results. Typing in etContent resets
 * page to 1 and searches by keyword, filling keywordAdapter inside the llyPoiList overlay. Tapping
 * a row in either list, or a marker's info window, finishes with the result.
 */
package net.branebex.aarsa.mvp.order.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.branebex.aarsa.R;
import net.branebex.aarsa.adapter.PoiAdapter;
import net.branebex.aarsa.adapter.PoiSearchAdapter;
import net.branebex.aarsa.base.HjListActivity;
import net.branebex.aarsa.binding.ActivitySelectEndPointBinding;
import net.branebex.aarsa.mvp.order.contract.SelectEndPointContract;
import net.branebex.aarsa.mvp.order.model.SelectEndPointModel;
import net.branebex.aarsa.mvp.order.presenter.SelectEndPointPresenter;
import net.branebex.aarsa.view.PoiMarkerManager;
import net.branebex.common.exception.ApiException;
import net.branebex.common.util.KeyboardUtils;
import net.branebex.common.widget.titlebar.TitleBar;

public class SelectEndPointActivity extends HjListActivity<SelectEndPointPresenter, SelectEndPointModel, ActivitySelectEndPointBinding, PoiSearchAdapter, PoiItem> implements SelectEndPointContract.SelectEndPointView<PoiItem> {
    /**
     * onCreate uses this right after super.onCreate returns, so it must already be bound by then.
     */
    @BindView(R.id.mapView)
    MapView mapview;
    /**
     * The centre pin, replaced by showLocation, showList and appendList.
     */
    private Marker marker;
    private AMap mAMap;
    /**
     * Last point used for a nearby search, taken either from the location fix or from the
     * reverse-geocode query point.
     */
    private double lat;
    private double lng;

    private GeocodeSearch geocodeSearch;

    private PoiAdapter keywordAdapter;
    /**
     * One-based keyword-search page: reset to 1 on every text change and incremented by load-more.
     */
    private int page = 1;
    /**
     * Set true once in initPageData; showKeywordResults only ends load-more while it is true.
     */
    private boolean canLoadMore = false;
    /**
     * City code from the latest successful reverse geocode.
     */
    private String cityCode;
    /**
     * Markers for the current nearby results; removed from the map before it is cleared and
     * rebuilt.
     */
    private PoiMarkerManager cluster;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_end_point;
    }

    @Override
    protected void handleExtras(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MapView needs the saved state forwarded here, and the lifecycle overrides below forward
        // the remaining callbacks.
        mapview.onCreate(savedInstanceState);
        init();

    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // Ensures the info-window listener is installed only once.
        if (mAMap == null) {
            mAMap = mapview.getMap();
            mAMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
                @Override
                public void onInfoWindowClick(Marker marker) {
                    if (marker != null) {
                        // The clicked marker's object is cast to PoiItem and returned under the
                        // same "tip" key that the list clicks use.
                        PoiItem poiItem = (PoiItem) marker.getObject();
                        Intent intent = new Intent();
                        intent.putExtra("tip", poiItem);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public void initProgressLayout() {
        setEmptyView(R.drawable.ic_pro_empty, "", "没有找到该地址");
    }

    @Override
    public void initPageData() {
        binding.recyclerViewPoi.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerViewPoi.setAnimation(null);
        binding.recyclerViewPoi.setHasFixedSize(true);
        // keywordAdapter holds the keyword results shown in llyPoiList. The base-class adapter
        // holds the list filled through showList/appendList.
        keywordAdapter = new PoiAdapter(R.layout.item_select_end_point, new ArrayList<>());
        binding.recyclerViewPoi.setAdapter(keywordAdapter);
        canLoadMore = true;
        // Each load-more request asks for the next page using the text currently in etContent.
        keywordAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                presenter.searchKeyword(binding.etContent.getText().toString(), page);
            }
        }, binding.recyclerViewPoi);
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // Only code 1000 is treated as success. Any other code dismisses the loading
                // indicator and shows the code in a toast.
                if (rCode == 1000) {
                    // The point comes from the query, which is the camera target, not from the
                    // resolved address.
                    lat = result.getRegeocodeQuery().getPoint().getLatitude();
                    lng = result.getRegeocodeQuery().getPoint().getLongitude();
                    // Nearby search always starts again at page 1 after a pan.
                    presenter.searchNearby(1, lat, lng, result.getRegeocodeAddress().getCityCode());
                    cityCode = result.getRegeocodeAddress().getCityCode();
                } else {
                    dismissLoading();
                    showToast("错误code=" + rCode);
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
    }

    @Override
    protected void createAdapter() {
        // The base-class adapter holds the nearby list, and load-more is enabled on it in
        // initRecyclerConfig.
        adapter = new PoiSearchAdapter(R.layout.item_select_end_point, new ArrayList<PoiItem>());
    }

    @Override
    protected void initRecyclerConfig() {
        enableLoadMore();
    }

    @Override
    @SuppressLint("CheckResult")
    protected void initListeners() {
        binding.titleBar.setDelegate(new TitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                // When the overlay is open, the back arrow only closes it. Clearing the text also
                // fires onTextChanged, which sends a search for the empty string.
                if (binding.llyPoiList.getVisibility() == View.VISIBLE) {
                    binding.llyPoiList.setVisibility(View.GONE);
                    binding.etContent.setText("");
                } else {
                    KeyboardUtils.hideSoftInput(SelectEndPointActivity.this);
                    finish();
                }
            }

            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickRightCtv() {

            }

            @Override
            public void onClickRightSecondaryCtv() {

            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter bqaAdapter, View view, int i) {
                // This check skips an empty list but does not check the index itself.
                if (adapter.getData().size() > 0) {
                    PoiItem poiItem = adapter.getData().get(i);
                    Intent intent = new Intent();
                    intent.putExtra("tip", poiItem);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
        keywordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter bqaAdapter, View view, int i) {
                if (keywordAdapter.getData().size() > 0) {
                    PoiItem poiItem = keywordAdapter.getData().get(i);
                    Intent intent = new Intent();
                    intent.putExtra("tip", poiItem);
                    setResult(Activity.RESULT_OK, intent);
                    finish();

                }
            }
        });
        // No debounce: every text change sends a page-1 keyword search.
        binding.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                page = 1;
                presenter.searchKeyword(binding.etContent.getText().toString(), page);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.etContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus opens the overlay and re-requests focus so the field stays
                // editable.
                if (hasFocus) {
                    if (binding.llyPoiList.getVisibility() == View.GONE) {
                        binding.llyPoiList.setVisibility(View.VISIBLE);
                        binding.etContent.setFocusable(true);
                        binding.etContent.setFocusableInTouchMode(true);
                        binding.etContent.requestFocus();
                        binding.etContent.requestFocusFromTouch();
                    }

                }
            }
        });

        // After the overlay is dismissed the field is made non-focusable, so it is this click
        // handler, not the focus listener, that reopens the overlay.
        binding.etContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.llyPoiList.getVisibility() == View.GONE) {
                    binding.llyPoiList.setVisibility(View.VISIBLE);
                    binding.etContent.setFocusable(true);
                    binding.etContent.setFocusableInTouchMode(true);
                    binding.etContent.requestFocus();
                    binding.etContent.requestFocusFromTouch();
                }
            }
        });
        // throttleFirst ignores further close taps for 2 seconds. Clearing the text triggers an
        // empty search through the TextWatcher.
        RxView.clicks(binding.ivClose)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        binding.etContent.setText("");
                    }
                });
        // Tapping the overlay hides the keyboard and the overlay, and makes etContent
        // non-focusable so it cannot regain focus until it is clicked again.
        RxView.clicks(binding.llyPoiList)
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        KeyboardUtils.hideSoftInput(SelectEndPointActivity.this);

                        binding.llyPoiList.setVisibility(View.GONE);
                        binding.etContent.setFocusable(false);
                        binding.etContent.setFocusableInTouchMode(false);
                        binding.etContent.requestFocus();
                        binding.etContent.requestFocusFromTouch();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle callback is forwarded to the MapView after the activity's own super call.
        mapview.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapview.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapview.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapview.onDestroy();
    }

    @Override
    protected void onPresenterAttached() {

    }


    /**
     * Places the pin at the location fix, zooms to 18 and installs the camera listener. Reverse
     * geocoding therefore starts only after the first fix.
     */
    @Override
    public void showLocation(AMapLocation aMapLocation) {
        lat = aMapLocation.getLatitude();
        lng = aMapLocation.getLongitude();
        marker = mAMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.point4))));
        marker.setPosition(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
        marker.showInfoWindow();
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 18));
        if (mAMap != null) {
            mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {

                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    LatLng latLng = cameraPosition.target;
                    // Looks up addresses within a 200 radius of the camera target, using the AMAP
                    // coordinate type.
                    RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latLng.latitude, latLng.longitude), 200, GeocodeSearch.AMAP);
                    geocodeSearch.getFromLocationAsyn(query);
                }
            });
        }
    }

    @Override
    public void appendKeywordResults(ArrayList<PoiItem> list, int count, int page, int pageSize) {
        // New items are appended, so the size below counts every loaded page. For example, count
        // 45 with 40 loaded keeps load-more open, while 45 loaded ends it.
        keywordAdapter.addData(list);
        // More pages remain while the reported total exceeds what keywordAdapter holds, e.g.
        // count 45 with 20 items loaded.
        if (count > keywordAdapter.getData().size()) {
            keywordAdapter.loadMoreComplete();
        } else {
            keywordAdapter.loadMoreEnd(false);
        }
    }

    @Override
    public void showKeywordResults(ArrayList<PoiItem> list, int count, int page, int pageSize) {
        // An empty result shows the empty state and leaves keywordAdapter's existing data in
        // place.
        if (list.size() == 0) {

            showKeywordEmpty();
        } else {
            showContentState();
            keywordAdapter.setNewData(list);
            // With pageSize 20: a 12-item page ends load-more; a 20-item page with count 20 also
            // ends it; a 20-item page with count 45 leaves it open.
            if (canLoadMore && list.size() < pageSize) {
                keywordAdapter.loadMoreEnd(true);
            } else if (canLoadMore && count <= keywordAdapter.getData().size()) {
                keywordAdapter.loadMoreEnd(true);
            } else {
                keywordAdapter.loadMoreComplete();
            }
        }
    }

    private void showContentState() {
        binding.llyPoiList.showContent();
    }

    @Override
    public void showKeywordNoMore() {
        keywordAdapter.loadMoreEnd(false);
    }

    @Override
    public void showKeywordEmpty() {
        // Shows the empty state in the overlay using the base class's stored empty-state values.
        binding.llyPoiList.showEmpty(emptyImage, emptyTitle, emptyContent, progressStates);
    }

    @Override
    public void showSearchError(ApiException e) {
        // Marks the load-more footer as failed. The page counter has already been incremented.
        keywordAdapter.loadMoreFail();
    }

    @Override
    public void showList(List<PoiItem> list, int count, int page, int pageTotal, boolean clean) {
        super.showList(list, count, page, pageTotal, clean);

        if (cluster != null) {
            cluster.removeFromMap();
        }

        mAMap.clear();
        marker = mAMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.point4))));
        LatLng latLng = mAMap.getCameraPosition().target;
        Point screenPosition = mAMap.getProjection().toScreenLocation(latLng);
        // Positioning the pin by screen pixels pins it to the centre of the view rather than to a
        // fixed coordinate.
        marker.setPositionByPixels(screenPosition.x, screenPosition.y);
        marker.showInfoWindow();

        cluster = new PoiMarkerManager(mAMap, list);
        cluster.addToMap();
    }

    @Override
    public void appendList(List<PoiItem> list, int count, int page, int pageTotal) {
        // Handles later pages of the nearby list and redraws the map the same way as showList.
        super.appendList(list, count, page, pageTotal);

        if (cluster != null) {
            cluster.removeFromMap();
        }

        mAMap.clear();
        marker = mAMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.point4))));
        LatLng latLng = mAMap.getCameraPosition().target;
        Point screenPosition = mAMap.getProjection().toScreenLocation(latLng);
        marker.setPositionByPixels(screenPosition.x, screenPosition.y);
        marker.showInfoWindow();

        // Uses the adapter's accumulated data rather than the new page alone, so markers for every
        // loaded page stay on the map.
        cluster = new PoiMarkerManager(mAMap, adapter.getData());
        cluster.addToMap();
    }

    @Override
    public void onBackPressedSupport() {
        if (binding.llyPoiList.getVisibility() == View.VISIBLE) {
            binding.llyPoiList.setVisibility(View.GONE);
        } else {
            super.onBackPressedSupport();
        }
    }
}
