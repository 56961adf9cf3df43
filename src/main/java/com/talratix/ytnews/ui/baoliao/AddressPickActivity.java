/*
 * Lets the user pick an address on a Baidu map and returns it as an activity result. With the
 * bottom sheet collapsed, the field is read-only and the map can be moved; when it stops, the
 * point at screen centre is reverse-geocoded and its first POI fills the field and the list.
 * Expanding the sheet locks the map and enables the field, where each non-empty edit runs a
 * city-limited keyword POI search that refills the list. Every text change clears addressLocation,
 * so code that sets both must set the text first.
 */
package com.talratix.ytnews.ui.baoliao;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundRelativeLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputEditText;
import com.jaeger.library.StatusBarUtil;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseActivity;

import java.util.List;

public class AddressPickActivity extends BaseActivity {


    AddressAdapter addressAdapter;

    BaiduMap mBaiduMap;
    /**
     * Set once the map finishes loading; the location listener moves the camera only after this,
     * and onMapLoaded handles a fix that arrived earlier.
     */
    boolean mapLoaded = false;
    LocationClient mLocClient;

    GeoCoder geoCoder;
    /**
     * Latest device fix; while it is null the my-location button does nothing.
     */
    BDLocation currentLocation;
    ReverseGeoCodeResult currentGeoCodeResult;
    /**
     * Coordinates of the place named in the address field, returned on commit; null after any text
     * change until code assigns it again.
     */
    LatLng addressLocation;
    LatLng centerLatLng;

    /**
     * Holds the searcher for the most recent keyword, released in onDestroy.
     */
    PoiSearch poiSearch;

    MyLocationListener mLocListener;

    BottomSheetBehavior behavior;

    @BindView(R.id.addresspick_mapview)
    MapView addresspickMapview;
    @BindView(R.id.addresspick_back)
    RoundRelativeLayout addresspickBack;
    @BindView(R.id.addresspick_address)
    TextInputEditText addresspickAddress;
    @BindView(R.id.addresspick_recycler)
    RecyclerView addresspickRecycler;
    @BindView(R.id.addresspick_bottomlayout)
    RoundLinearLayout addresspickBottomlayout;
    @BindView(R.id.addresspick_bottomarrow)
    ImageView addresspickBottomarrow;
    @BindView(R.id.addresspick_addressclear)
    ImageView addresspickAddressclear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addresspick);
        StatusBarUtil.setTransparentForImageView(this, null);


        // Callbacks registered in initBaiduMap read behavior and addressAdapter, which
        // initBottomSheet creates.
        initBottomSheet();

        initBaiduMap();

    }

    private void initBottomSheet() {
        addresspickAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including those made by setText in code, drops the stored
                // coordinates; callers that know the location assign it after setting the text.
                addressLocation = null;

                // The field is enabled only while the sheet is expanded, so text written by the
                // reverse geocoder in collapsed mode never starts a keyword search.
                if (addresspickAddress.isEnabled()) {

                    if (TextUtils.isEmpty(addresspickAddress.getText())) {
                        // An empty field empties the list, which then shows the empty view.
                        addressAdapter.setNewData(null);
                        addresspickAddressclear.setVisibility(View.INVISIBLE);

                    } else {
                        addresspickAddressclear.setVisibility(View.VISIBLE);
                        startPoiSearch(addresspickAddress.getText().toString());
                    }
                } else {
                    addresspickAddressclear.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Starts without data; reverse-geocode and keyword-search results fill it later.
        addressAdapter = new AddressAdapter(null);
        addressAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.recycler_empty, null));

        addresspickRecycler.setLayoutManager(new LinearLayoutManager(this));
        addresspickRecycler.setAdapter(addressAdapter);

        addressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap puts the POI name in the field and flies the map to the POI at zoom
                // 18.
                PoiInfo info = addressAdapter.getItem(position);
                String address = info.getName();

                // setText runs afterTextChanged, which nulls addressLocation and, with the sheet
                // expanded, starts a keyword search for this name, so the location has to be
                // assigned afterwards.
                addresspickAddress.setText(address);
                addressLocation = info.getLocation();

                // A POI without coordinates leaves the map where it is.
                if (info.getLocation() != null) {
                    BDLocation bdLocation = new BDLocation();
                    bdLocation.setLatitude(info.getLocation().latitude);
                    bdLocation.setLongitude(info.getLocation().longitude);

                    moveToLocation(bdLocation, 18);
                }
            }
        });

        behavior = BottomSheetBehavior.from(addresspickBottomlayout);
        // 126 dp of the sheet stays visible when collapsed, and it cannot be swiped away.
        behavior.setPeekHeight(SizeUtils.dp2px(126));
        behavior.setHideable(false);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Expanded: the field becomes editable and map gestures are switched off so the
                // centre point, and with it the address, stays put while typing.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    addresspickBottomarrow.setImageResource(R.mipmap.bottomsheet_arrow_down);

                    addresspickAddress.setEnabled(true);

                    // Either placeholder text is removed so the user types into an empty field; a
                    // real address is kept for editing.
                    if (addresspickAddress.getText() != null && (addresspickAddress.getText().toString().equals("定位中...") || addresspickAddress.getText().toString().equals("未知地点"))) {

                        addresspickAddress.setText(null);
                        addressLocation = null;
                    }

                    // The field was just enabled, so the clear icon here depends only on whether
                    // text remains.
                    if (addresspickAddress.isEnabled() && !TextUtils.isEmpty(addresspickAddress.getText())) {
                        addresspickAddressclear.setVisibility(View.VISIBLE);
                    } else {
                        addresspickAddressclear.setVisibility(View.INVISIBLE);
                    }

                    //禁止拖动
                    mBaiduMap.getUiSettings().setAllGesturesEnabled(false);

                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    // Collapsed: back to map mode with a read-only field; if the field is empty,
                    // the screen centre is reverse-geocoded to fill it again.
                    addresspickBottomarrow.setImageResource(R.mipmap.bottomsheet_arrow_line);

                    addresspickAddress.setEnabled(false);
                    addresspickAddressclear.setVisibility(View.INVISIBLE);

                    if (TextUtils.isEmpty(addresspickAddress.getText())) {
                        parseCenterPoint();
                    }

                    //允许拖动
                    mBaiduMap.getUiSettings().setAllGesturesEnabled(true);
                } else {
                    // Dragging and settling keep both the field and the map locked until the sheet
                    // comes to rest.
                    addresspickAddress.setEnabled(false);
                    //禁止拖动
                    mBaiduMap.getUiSettings().setAllGesturesEnabled(false);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }

    private void initBaiduMap() {
        mBaiduMap = addresspickMapview.getMap();

        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                mapLoaded = true;

                // Applies a fix that arrived before the map finished loading; later fixes move the
                // camera from the location listener.
                if (currentLocation != null) {
                    moveToLocation(currentLocation, 18);
                }
            }
        });

        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus status) {

                // Moving the map changes the chosen address only in collapsed mode; this also
                // fires when an animation started by moveToLocation ends.
                if (behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    parseCenterPoint();
                }
            }
        });

        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // A null result, or one without a location, shows the unknown-place text and
                // clears the coordinates.
                if (reverseGeoCodeResult != null && reverseGeoCodeResult.getLocation() != null) {
                    currentGeoCodeResult = reverseGeoCodeResult;

                    if (reverseGeoCodeResult.getPoiList() != null && reverseGeoCodeResult.getPoiList().size() > 0) {
                        // The first POI nearest the centre becomes the address, and the whole POI
                        // list becomes the list's data.
                        String addressShort = reverseGeoCodeResult.getPoiList().get(0).getName();
                        addresspickAddress.setText(addressShort);

                        // Assigned after setText because the text watcher has just cleared
                        // addressLocation.
                        addressLocation = reverseGeoCodeResult.getPoiList().get(0).getLocation();

                        logPoiInfo(reverseGeoCodeResult.getPoiList());
                        addressAdapter.setNewData(reverseGeoCodeResult.getPoiList());

                    } else {
                        addresspickAddress.setText("未知地点");
                        addressLocation = null;
                    }
                } else {
                    addresspickAddress.setText("未知地点");
                    addressLocation = null;
                }

            }
        });

        initLocation();
    }

    private void startPoiSearch(String keyword) {

        // afterTextChanged passes only non-empty text, so this guard covers other callers.
        if (TextUtils.isEmpty(keyword)) return;

        Log.i("startPoiSearch", "--------------" + keyword);

        // Each keyword gets a new searcher; the previous one is destroyed first so only one
        // instance is held at a time.
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // A null result, or one without POIs, leaves the current list unchanged.
                if (poiResult != null && poiResult.getAllPoi() != null) {
                    logPoiInfo(poiResult.getAllPoi());

                    addressAdapter.setNewData(poiResult.getAllPoi());
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        });

        // Limited to the fixed city code, with up to 20 results per page.
        poiSearch.searchInCity((new PoiCitySearchOption())
                .city("326")
                .cityLimit(true)
                .keyword(keyword)
                .pageCapacity(20));
    }

    private void parseCenterPoint() {

        Projection projection = mBaiduMap.getProjection();

        // Without a projection the call does nothing and the field keeps its current text.
        if (projection != null) {

            // Takes the centre of the whole screen, e.g. pixel (540, 960) on a 1080×1920 screen,
            // as map coordinates; the address arrives later in onGetReverseGeoCodeResult.
            centerLatLng = projection.fromScreenLocation(new Point(ScreenUtils.getScreenWidth() / 2, ScreenUtils.getScreenHeight() / 2));

            //坐标转地址
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(centerLatLng));
        }

    }

    /**
     * Stores each fix, draws it as the my-location marker with a fixed accuracy radius of 50, and
     * centres the map at zoom 18 once the map has loaded.
     */
    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            if (location != null && addresspickMapview != null) {
                currentLocation = location;

                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(50f)
                        .direction(location.getDirection())
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                mBaiduMap.setMyLocationData(locData);

                if (mapLoaded) {
                    moveToLocation(location, 18);
                }
            }
        }
    }

    private void initLocation() {

        // 定位初始化
        mLocClient = new LocationClient(this);

        mLocListener = new MyLocationListener();
        mLocClient.registerLocationListener(mLocListener);

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll coordinates match the Baidu map, so fixes are plotted without conversion.
        option.setCoorType("bd09ll");
        // A scan span of 0 requests a single fix instead of periodic updates.
        option.setScanSpan(0);

        option.setIgnoreKillProcess(false);
        mLocClient.setLocOption(option);

        // Location starts at once if both permissions are held; otherwise it starts only after
        // they are granted, and on denial a dialog asks the user to pick the place by hand.
        if (PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            mBaiduMap.setMyLocationEnabled(true);
            mLocClient.start();
        } else {
            PermissionUtils.permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .callback(new PermissionUtils.SimpleCallback() {
                        @Override
                        public void onGranted() {
                            mBaiduMap.setMyLocationEnabled(true);
                            mLocClient.start();
                        }

                        @Override
                        public void onDenied() {
                            new AlertDialog.Builder(AddressPickActivity.this).setTitle("未授权").setMessage("您已禁用本应用的定位权限，请手动选择位置，启用定位权限后可自动定位。")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                        }
                    }).request();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view gets the activity's resume, pause and destroy calls forwarded to it.
        addresspickMapview.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        addresspickMapview.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops locating and unregisters the listener so no fix reaches the destroyed activity;
        // the map view, geocoder and searcher are released after that.
        if (mLocClient != null) {
            mLocClient.stop();
            if (mLocListener != null) {
                mLocClient.unRegisterLocationListener(mLocListener);
            }
        }
        if (addresspickMapview != null) {
            addresspickMapview.onDestroy();
        }

        if (geoCoder != null) {
            geoCoder.destroy();
        }
        if (poiSearch != null) {
            poiSearch.destroy();
        }
    }

    @OnClick({R.id.addresspick_back, R.id.addresspick_addressclear, R.id.addresspick_cancel, R.id.addresspick_commit, R.id.addresspick_mylocation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addresspick_addressclear:
                // Goes through the text watcher as well, which updates the list and the clear
                // icon.
                addresspickAddress.setText(null);
                addressLocation = null;
                break;
            case R.id.addresspick_back:
                this.onBackPressed();
                break;
            case R.id.addresspick_cancel:
                // Cancel returns no data to the caller.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.addresspick_commit:
                // Commit requires some text; the address goes back under "address" and, only when
                // known, the coordinates under "location".
                if (TextUtils.isEmpty(addresspickAddress.getText())) {
                    ToastUtils.showLong("请选择或输入地址");
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, BaoliaoActivity.class);
                    intent.putExtra("address", addresspickAddress.getText().toString());
                    if (addressLocation != null)
                        intent.putExtra("location", addressLocation);

                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.addresspick_mylocation:
                if (currentLocation != null) {
                    moveToLocation(currentLocation, 18);
                }
                break;
        }
    }

    /**
     * A zoom of 0 or below keeps the current zoom; every caller here passes 18. When the animation
     * ends, onMapStatusChangeFinish runs, so in collapsed mode the new centre is reverse-geocoded.
     */
    private void moveToLocation(BDLocation location, float zoom) {
        LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(ll);

        if (zoom > 0) {
            builder.zoom(zoom);
        }

        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * Logs each POI name and then an end marker, for debugging search results.
     */
    private void logPoiInfo(List<PoiInfo> list) {
        for (PoiInfo poiInfo : list) {
            Log.i("PoiInfo", poiInfo.getName());
        }
        Log.i("endPoiSearch", "--------------");
    }

    /**
     * Returns false for BaseActivity's translucentStatusBar hook; onCreate makes the status bar
     * transparent itself.
     */
    @Override
    protected boolean translucentStatusBar() {
        return false;
    }
}
