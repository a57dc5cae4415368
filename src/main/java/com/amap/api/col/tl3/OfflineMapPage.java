/*
 * Runs an offline-map download screen: a searchable list of provinces and their cities, plus a
 * list of downloads, both fed by an OfflineMapManager. fI() inflates and caches the root layout;
 * b() then finds the views, wires the listeners, and creates the manager and the province adapter;
 * e() destroys the manager. The manager's callbacks drive the rest: onVerifyComplete rebuilds the
 * province list and creates the search and download adapters, and onDownload and onRemove refresh
 * them. The same provinces list object is handed to the province and download adapters and
 * refilled in place by buildProvinceList. Typing filters cities from that list, and a(boolean)
 * swaps between the search results and the two list sections.
 */
package com.amap.api.col.tl3;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.amap.api.maps.offlinemap.DownLoadExpandListView;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.maps.offlinemap.OfflineMapProvince;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.branebex.aarsa.R;

public final class OfflineMapPage extends com.amap.api.offlineservice.a implements TextWatcher, View.OnTouchListener, AbsListView.OnScrollListener, OfflineMapManager.OfflineMapDownloadListener, OfflineMapManager.OfflineLoadedListener {
  private ImageView backButton;
  /**
   * Created only in onVerifyComplete, so it stays null until the manager reports verification;
   * onRemove and the state-change branch of onDownload test for that before refreshing.
   */
  private ec downloadAdapter;
  private RelativeLayout downloadHeader;
  private DownLoadExpandListView downloadedList;
  private ImageView downloadedArrow;
  private RelativeLayout extraPanel;
  private ListView searchResultList;
  /**
   * Shared by reference with the province and download adapters, so it is cleared and refilled by
   * buildProvinceList and never reassigned.
   */
  private List<OfflineMapProvince> provinces = new ArrayList<>();
  private AutoCompleteTextView searchInput;
  private RelativeLayout rootView;
  private ImageView clearButton;
  private ExpandableListView provinceList;
  /**
   * Both flags start true. g(View) flips them on header clicks, and a(false) reads
   * downloadListExpanded to decide whether the download list comes back.
   */
  private boolean provinceListExpanded = true;
  private boolean downloadListExpanded = true;
  private ef cityDialog;
  private OfflineMapManager offlineMapManager = null;
  private RelativeLayout provinceHeader;
  private ed provinceAdapter;
  private ImageView searchIcon;
  /**
   * Null until onVerifyComplete, and replaced each time that callback fires; onTextChanged passes
   * matches to it.
   */
  private ee searchAdapter;
  /**
   * Starts at -1, so the first onDownload event always counts as a state change and refreshes
   * every adapter that exists.
   */
  private int lastType = -1;
  private long lastRefreshTime = 0;
  /**
   * Written only by onScrollStateChanged; while false, the throttled refresh in onDownload skips
   * the download list but still restarts its timer.
   */
  private boolean autoRefresh = true;
  private ImageView provinceArrow;

  /**
   * The manager is created here with this page as its listener, so no manager callback can reach
   * the page before b() runs. The search and download adapters are left to onVerifyComplete.
   */
  @Override
  public void b() {
    // Uses rootView, so fI() must have created it before this runs. The inflated header is added
    // to provinceList as a header view.
    View downloadHeader = eo.l(Im, R.array.cameralist);
    downloadedList = downloadHeader.findViewById(com.delta.library.R.dimen.abc_action_bar_default_padding_end_material);
    downloadedList.setOnTouchListener(this);
    // The local View named downloadHeader shadows this field, so the field is set through
    // this.downloadHeader. The local is the whole inflated header; the field is only the section
    // row inside it.
    this.downloadHeader = downloadHeader.findViewById(com.delta.library.R.dimen.abc_action_bar_content_inset_material);
    downloadedArrow = downloadHeader.findViewById(com.delta.library.R.dimen.abc_action_bar_default_height_material);
    this.downloadHeader.setOnClickListener(Im);

    provinceHeader = downloadHeader.findViewById(com.delta.library.R.dimen.abc_action_bar_elevation_material);
    provinceArrow = downloadHeader.findViewById(com.delta.library.R.dimen.abc_action_bar_icon_vertical_padding_material);
    provinceHeader.setOnClickListener(Im);

    extraPanel = downloadHeader.findViewById(com.delta.library.R.dimen.abc_action_bar_default_padding_start_material);

    backButton = rootView.findViewById(com.delta.library.R.dimen.abc_button_padding_vertical_material);
    backButton.setOnClickListener(Im);
    searchIcon = rootView.findViewById(com.delta.library.R.dimen.abc_config_prefDialogWidth);
    clearButton = rootView.findViewById(com.delta.library.R.dimen.abc_control_inset_material);
    // setText("") fires onTextChanged, which already hides this button and calls a(false). This
    // handler then puts back the icon margin and input padding that onTouch changed.
    clearButton.setOnClickListener(new View.OnClickListener() {

      public void onClick(View v) {
        try {
          searchInput.setText("");
          clearButton.setVisibility(View.GONE);
          a(false);
          RelativeLayout.LayoutParams searchIconLayoutParams = (RelativeLayout.LayoutParams) searchIcon
            .getLayoutParams();
          searchIconLayoutParams.leftMargin = (H(95));
          searchIcon.setLayoutParams(searchIconLayoutParams);
          searchInput.setPadding(H(105), 0, 0, 0);
        } catch (Exception e) {
          com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
      }
    });
    rootView.findViewById(com.delta.library.R.dimen.abc_control_padding_material).setOnTouchListener(this);
    searchInput = rootView.findViewById(com.delta.library.R.dimen.abc_control_corner_material);
    searchInput.addTextChangedListener(this);
    searchInput.setOnTouchListener(this);

    searchResultList = rootView.findViewById(com.delta.library.R.dimen.abc_dialog_fixed_height_major);
    provinceList = rootView.findViewById(com.delta.library.R.dimen.abc_dialog_corner_radius_material);
    // Added before setAdapter, as ListView requires on older Android releases, so the whole header
    // block scrolls as the first row of provinceList.
    provinceList.addHeaderView(downloadHeader);
    provinceList.setOnTouchListener(this);
    provinceList.setOnScrollListener(this);
    // A new manager is made on every b() call; e() is the only place it is destroyed.
    offlineMapManager = new OfflineMapManager(Im, this);
    offlineMapManager.setOnOfflineLoadedListener(this);
    // The province list must be built before the adapter that receives it.
    buildProvinceList();
    provinceAdapter = new ed(provinces, offlineMapManager, Im);
    provinceList.setAdapter(provinceAdapter);
    provinceList.setOnGroupCollapseListener(provinceAdapter);
    provinceList.setOnGroupExpandListener(provinceAdapter);
    provinceList.setGroupIndicator(null);
    // Applies the saved expand flags so a rebuilt view matches the last toggle state.
    if (provinceListExpanded) {
      provinceArrow.setBackgroundResource(com.delta.library.R.animator.design_appbar_state_list_animator);
      provinceList.setVisibility(View.VISIBLE);
    } else {
      provinceArrow.setBackgroundResource(com.delta.library.R.animator.mtrl_btn_unelevated_state_list_anim);
      provinceList.setVisibility(View.VISIBLE);
      provinceAdapter.b();
    }
    if (downloadListExpanded) {
      downloadedArrow.setBackgroundResource(com.delta.library.R.animator.design_appbar_state_list_animator);
      downloadedList.setVisibility(View.VISIBLE);
    } else {
      downloadedArrow.setBackgroundResource(com.delta.library.R.animator.mtrl_btn_unelevated_state_list_anim);
      downloadedList.setVisibility(View.GONE);
    }
  }

  /**
   * Dispatches on view id: the back button, the download header and the province header; any other
   * id does nothing. Each header toggles its flag and swaps its arrow between the same two
   * animator backgrounds that b() applies.
   */
  @Override
  public void g(View view) {
    try {
      final int id = view.getId();
      if (id == com.delta.library.R.dimen.abc_button_padding_vertical_material) {
        Im.iv();

      } else if (id == com.delta.library.R.dimen.abc_action_bar_content_inset_material) {
        // The download section is hidden directly, while the province section is collapsed through
        // its adapter.
        if (downloadListExpanded) {
          downloadedList.setVisibility(View.GONE);
          downloadedArrow.setBackgroundResource(com.delta.library.R.animator.mtrl_btn_unelevated_state_list_anim);
          downloadListExpanded = false;

        } else {
          downloadedList.setVisibility(View.VISIBLE);
          downloadedArrow.setBackgroundResource(com.delta.library.R.animator.design_appbar_state_list_animator);
          downloadListExpanded = true;

        }
      } else if (id == com.delta.library.R.dimen.abc_action_bar_elevation_material) {
        if (provinceListExpanded) {
          provinceAdapter.b();
          provinceArrow.setBackgroundResource(com.delta.library.R.animator.mtrl_btn_unelevated_state_list_anim);
          provinceListExpanded = false;

        } else {
          provinceAdapter.a();
          provinceArrow.setBackgroundResource(com.delta.library.R.animator.design_appbar_state_list_animator);
          provinceListExpanded = true;

        }
      }
    } catch (Exception e) {
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
    }

  }

  @Override
  public RelativeLayout fI() {
    if (rootView == null) {
      // The root layout is inflated only once and cached.
      rootView = (RelativeLayout) eo.l(Im, 2130903044);
    }
    return rootView;
  }

  /**
   * Destroys the manager that b() created; a new one exists only if b() runs again.
   */
  @Override
  public void e() {
    offlineMapManager.destroy();
  }

  /**
   * Passes the city's state and name to the dialog. Any exception, including the one from a null
   * city, is printed and swallowed.
   */
  public void a(OfflineMapCity city) {
    try {
      // The dialog is created once, then repopulated and shown again for each city.
      if (cityDialog == null) {
        cityDialog = new ef(Im, offlineMapManager);
      }
      cityDialog.a(city.getState(), city.getCity());
      cityDialog.show();
    } catch (Exception e) {
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
    }
  }

  /**
   * Clears and refills the same provinces list instead of replacing it. Slot 0 is reserved with
   * null and later replaced by a merged group. Provinces whose city list size is not exactly 1
   * stay as their own groups. Single-city provinces are merged: names containing "香港" or "澳门" go
   * into a trailing group, "全国概要图" goes first in the slot-0 group, and the rest are appended to
   * that group.
   */
  private void buildProvinceList() {
    List<OfflineMapProvince> mapProvinceList = offlineMapManager.getOfflineMapProvinceList();
    ArrayList<OfflineMapCity> hkMacauList = new ArrayList<>();
    ArrayList<OfflineMapCity> cityList = new ArrayList<>();
    ArrayList<OfflineMapCity> allList = new ArrayList<>();
    provinces.clear();
    provinces.add(null);
    // For example, input [P with 12 cities, 香港 with 1, X with 1, 全国概要图 with 1] yields [基本功能包+直辖市
    // holding 全国概要图's city then X's, P, 港澳 holding 香港's city].
    for (int i = 0; i < mapProvinceList.size(); i++) {
      OfflineMapProvince mapProvince = mapProvinceList.get(i);
      if (mapProvince.getCityList().size() != 1) {
        provinces.add(mapProvince);
        continue;
      }
      String name = mapProvince.getProvinceName();
      if (name.contains("香港")) {
        hkMacauList.addAll(mapProvince.getCityList());
      } else if (name.contains("澳门")) {
        hkMacauList.addAll(mapProvince.getCityList());
      } else if (name.contains("全国概要图")) {
        allList.addAll(0, mapProvince.getCityList());
      } else {
        allList.addAll(mapProvince.getCityList());
      }
    }
    OfflineMapProvince p = new OfflineMapProvince();
    p.setProvinceName("基本功能包+直辖市");
    p.setCityList(allList);
    // The null placeholder must be replaced before return, since onTextChanged calls
    // getCityList() on every entry.
    provinces.set(0, p);
    OfflineMapProvince direct = new OfflineMapProvince();
    direct.setProvinceName("直辖市");
    direct.setCityList(cityList);
    OfflineMapProvince suar = new OfflineMapProvince();
    suar.setProvinceName("港澳");
    suar.setCityList(hkMacauList);
    provinces.add(suar);
  }

  /**
   * State 101 shows a short toast and calls pause() on the manager, and state 2 calls
   * downloadAdapter.a(); the refresh logic below runs for every state, and any exception is
   * printed and swallowed.
   */
  @Override
  public void onDownload(int state, int completeCode, String name) {
    try {
      switch (state) {
        case 101:
          Toast.makeText(Im, "网络异常", Toast.LENGTH_SHORT).show();
          offlineMapManager.pause();
          break;
      }
      if (state == 2) {
        downloadAdapter.a();
      }
      // A state change refreshes every adapter at once. A repeated state refreshes only the
      // download list, at most once per 1200 ms. For example, with the last refresh at t, an event
      // at t+500 is skipped and one at t+1300 refreshes. lastRefreshTime starts at 0, so the first
      // repeat always qualifies.
      if (lastType != state) {
        if (provinceAdapter != null) {
          provinceAdapter.notifyDataSetChanged();
        }
        if (downloadAdapter != null) {
          downloadAdapter.notifyDataSetChanged();
        }
        if (searchAdapter != null) {
          searchAdapter.notifyDataSetChanged();
        }
        // lastRefreshTime is left alone on a state change, so a repeat arriving right afterwards
        // refreshes at once if 1200 ms have passed since the last repeat refresh.
        lastType = state;
      } else if (System.currentTimeMillis() - lastRefreshTime > 1200) {
        if (autoRefresh) {
          downloadAdapter.notifyDataSetChanged();
        }
        // The window restarts even when a fling suppressed the refresh, so the next refresh waits
        // another 1200 ms.
        lastRefreshTime = System.currentTimeMillis();
      }
    } catch (Exception e) {
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
    }
  }

  /**
   * Ignores its arguments: any removal leads to the same downloadAdapter.b() call, once the
   * adapter exists.
   */
  @Override
  public void onRemove(boolean state, String provinceName, String cityName) {
    if (downloadAdapter != null) {
      downloadAdapter.b();
    }
  }

  /**
   * Refills provinces in place, so provinceAdapter from b() sees the new groups through the shared
   * list. The search and download adapters are created anew on each call.
   */
  @Override
  public void onVerifyComplete() {
    buildProvinceList();
    searchAdapter = new ee(offlineMapManager, Im);
    searchResultList.setAdapter(searchAdapter);
    downloadAdapter = new ec(Im, this, offlineMapManager, provinces);
    downloadedList.setAdapter(downloadAdapter);
    downloadAdapter.notifyDataSetChanged();
  }

  /**
   * An exception while leaving search falls through to super.c(), just as it does when the results
   * list is hidden.
   */
  @Override
  public boolean c() {
    // While search results are visible, back leaves search mode and returns false instead of
    // delegating to super.c().
    try {
      if (searchResultList.getVisibility() == View.VISIBLE) {
        searchInput.setText("");
        clearButton.setVisibility(View.GONE);
        a(false);
        return false;
      }
    } catch (Exception e) {
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
    }
    return super.c();
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // Any touch on a watched view drops focus from the search box and hides the keyboard.
    if (searchInput != null && searchInput.isFocused()) {
      searchInput.clearFocus();
      InputMethodManager manager = (InputMethodManager) Im
        .getSystemService(Context.INPUT_METHOD_SERVICE);
      if (manager != null) {
        boolean isOpen = manager.isActive();
        if (isOpen) {
          manager.hideSoftInputFromWindow(searchInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
      }
    }
    // Touching the search box moves the icon to the H(18)/H(30) layout; clearing restores
    // H(95)/H(105).
    if (v.getId() == com.delta.library.R.dimen.abc_control_corner_material) {
      try {
        RelativeLayout.LayoutParams searchIconLayoutParams = (RelativeLayout.LayoutParams) searchIcon
          .getLayoutParams();
        searchIconLayoutParams.leftMargin = (H(18));
        searchIcon.setLayoutParams(searchIconLayoutParams);
        searchInput.setPadding(H(30), 0, 0, 0);
      } catch (Exception e) {
        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
      }
    }
    // Returns false so the touched view still handles the event itself (scrolling, focusing,
    // typing).
    return false;
  }

  /**
   * Required by TextWatcher; all search work happens in onTextChanged.
   */
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  /**
   * Rescans every city on each keystroke by concatenating the city lists of all groups, merged
   * ones included, then filtering by prefix. Typing "b" keeps cities whose getJianpin() starts
   * with "b"; typing "bj" also keeps those whose getPinyin() or name starts with "bj".
   */
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    if (TextUtils.isEmpty(s)) {
      a(false);
      clearButton.setVisibility(View.GONE);
    } else {
      clearButton.setVisibility(View.VISIBLE);
      List<OfflineMapCity> cities = new ArrayList<>();
      if (provinces != null && provinces.size() > 0) {
        List<OfflineMapCity> allCityList = new ArrayList<>();
        for (OfflineMapProvince province : provinces) {
          allCityList.addAll(province.getCityList());
        }
        for (OfflineMapCity city : allCityList) {
          String cityName = city.getCity();
          String cityPinyin = city.getPinyin();
          String cityJianpin = city.getJianpin();
          // A one-character query matches only the getJianpin() prefix. Longer queries match a
          // prefix of getJianpin(), getPinyin() or the city name, case-sensitively.
          if (s.length() == 1) {
            if (cityJianpin.startsWith(String.valueOf(s))) {
              cities.add(city);
            }
          } else {
            if (cityJianpin.startsWith(String.valueOf(s))
              || cityPinyin.startsWith(String.valueOf(s))
              || cityName.startsWith(String.valueOf(s))) {
              cities.add(city);
            }
          }
        }
      }
      // The result list is shown only when something matched; otherwise the previous view stays
      // and only a toast appears.
      if (cities.size() > 0) {
        a(true);
        // String.compareTo orders by UTF-16 code, so the sort is case-sensitive: "Bj" comes before
        // "aa".
        Collections.sort(cities, new Comparator<OfflineMapCity>() {
          @Override
          public int compare(OfflineMapCity c1, OfflineMapCity c2) {
            return c1.getJianpin().compareTo(c2.getJianpin());
          }
        });
        searchAdapter.a(cities);
        searchAdapter.notifyDataSetChanged();
      } else {
        Toast.makeText(Im, "未找到相关城市", Toast.LENGTH_SHORT).show();
      }
    }
  }

  /**
   * Required by TextWatcher; all search work happens in onTextChanged.
   */
  @Override
  public void afterTextChanged(Editable s) {

  }

  /**
   * Leaving search restores the download list according to its expand flag. The province list
   * always returns, since it holds both headers; its collapse lives in its adapter.
   */
  public void a(boolean isSearch) {
    if (isSearch) {
      downloadHeader.setVisibility(View.GONE);
      provinceHeader.setVisibility(View.GONE);
      downloadedList.setVisibility(View.GONE);
      provinceList.setVisibility(View.GONE);
      extraPanel.setVisibility(View.GONE);
      searchResultList.setVisibility(View.VISIBLE);
    } else {
      downloadHeader.setVisibility(View.VISIBLE);
      provinceHeader.setVisibility(View.VISIBLE);
      extraPanel.setVisibility(View.VISIBLE);
      downloadedList.setVisibility(downloadListExpanded ? View.VISIBLE : View.GONE);
      provinceList.setVisibility(View.VISIBLE);
      searchResultList.setVisibility(View.GONE);
    }
  }

  /**
   * Registered only on provinceList, so scrolling the search or download lists never changes
   * autoRefresh.
   */
  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    // Only a fling suspends auto-refresh; idle and touch-scroll states resume it.
    if (scrollState == SCROLL_STATE_FLING) {
      autoRefresh = false;
    } else {
      autoRefresh = true;
    }
  }

  /**
   * Required by OnScrollListener; only the scroll-state changes above matter.
   */
  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
    int totalItemCount) {

  }
}
