/*
 * Declares a paged list view for choosing an end point from AMap POI results, and a model with no
 * calls. Keyword search pages arrive with total, page and pageSize. Separate callbacks report the
 * end of the results, an empty search, a failed search and the current location.
 */
package net.branebex.aarsa.mvp.order.contract;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

import net.branebex.common.base.mvp.BaseListPresenter;
import net.branebex.common.base.mvp.IModel;
import net.branebex.common.base.mvp.ListView2;
import net.branebex.common.exception.ApiException;

public interface SelectEndPointContract {
    interface Model extends IModel {
    }

    interface SelectEndPointView<T> extends ListView2<T> {
        /**
         * The first keyword page and further pages use separate callbacks, each carrying total,
         * page and pageSize.
         */
        void appendKeywordResults(ArrayList<PoiItem> poiItems, int total, int page, int pageSize);

        void showKeywordResults(ArrayList<PoiItem> poiItems, int total, int page, int pageSize);

        /**
         * Failures arrive as ApiException, apart from the empty and no-more signals below.
         */
        void showSearchError(ApiException e);

        void showLocation(AMapLocation aMapLocation);

        void showKeywordNoMore();

        void showKeywordEmpty();
    }

    abstract class Presenter<T> extends BaseListPresenter<Model, SelectEndPointView<T>> {
    }
}
