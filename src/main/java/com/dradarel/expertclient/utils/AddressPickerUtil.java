/*
 * Loads a three-level province, city and district list from the pro.txt asset on an IO thread,
 * flattens it into parallel nested lists, and builds an OptionsPickerView on the main thread once
 * loading finishes. While loading, it finds the indices matching the ids in receAddress so the
 * picker opens at that address. A showPicker call made before loading ends is only recorded, and
 * initPicker shows the picker once the data is ready. Selections update the public option fields
 * and are passed on to the caller's listener; onDestroy dismisses the picker, drops a running load
 * and releases the Context.
 */
package com.dradarel.expertclient.utils;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.dradarel.expertclient.entity.AddressEntity;
import com.dradarel.expertclient.entity.ProvinceEntity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AddressPickerUtil {


    private Context mContext;

    /**
     * Created by the first initPicker call; set back to null by onDestroy.
     */
    private OptionsPickerView pvOptions;

    /**
     * Start position of the picker, copied from the looked-up indices only while the picker has
     * not been built yet.
     */
    private int defaultPos1;
    private int defaultPos2;
    private int defaultPos3;

    /**
     * Parallel lists of entities and names: level two has one list per province and level three
     * one per city, in the same order, so an index triple from the picker addresses every one of
     * them.
     */
    public ArrayList<ProvinceEntity> options1Items = new ArrayList<>();
    public ArrayList<ArrayList<ProvinceEntity>> options2Items = new ArrayList<>();
    public ArrayList<ArrayList<ArrayList<ProvinceEntity>>> options3Items = new ArrayList<>();
    public ArrayList<String> options1Datas = new ArrayList<>();
    public ArrayList<ArrayList<String>> options2Datas = new ArrayList<>();
    public ArrayList<ArrayList<ArrayList<String>>> options3Datas = new ArrayList<>();

    /**
     * Current selection, first set during loading to the indices matching receAddress and later by
     * picker selections; stays 0 at a level where no id matches.
     */
    public int options1 = 0;
    public int option2 = 0;
    public int option3 = 0;


    private OptionsPickerView.OnOptionsSelectListener mSelectListener;
    private boolean isInitListener;
    /**
     * Its ids choose the initial selection; when it is null the lookup is skipped.
     */
    private AddressEntity receAddress;

    /**
     * Set when loading finishes; showPicker uses it to tell whether data is still loading.
     */
    private boolean isInitOK = false;
    /**
     * Records a showPicker call that came before the picker existed.
     */
    private boolean isInitTimeClicked = false;
    /**
     * Kept so onDestroy can unsubscribe from a load that is still running.
     */
    private Subscription loading;

    public AddressPickerUtil(Context context) {
        mContext = context;
        resetLocation();
    }

    /**
     * Starts loading at once; isInitListener makes initPicker report the starting position to the
     * listener as if it had been picked.
     */
    public AddressPickerUtil(Context context, AddressEntity receAddress, OptionsPickerView.OnOptionsSelectListener listener, boolean isInitListener) {
        this.mContext = context;
        this.receAddress = receAddress;
        this.mSelectListener = listener;
        this.isInitListener = isInitListener;

        initProvince();
    }


    public void resetLocation() {
        // Ids 1, 2 and 3 are matched against entity ids from the asset to find the start position;
        // the names are only stored on the entity.
        receAddress = new AddressEntity(1, 2, 3);
        receAddress.setProvince("北京市");
        receAddress.setCity("北京市");
        receAddress.setDistrict("东城区");
        initProvince();
    }

    /**
     * 设置选中回调监听
     */
    public void setSelectListener(OptionsPickerView.OnOptionsSelectListener listener) {
        this.mSelectListener = listener;
    }


    /**
     * 初始化区域选择数据
     */
    private void initProvince() {
        // The emitted value is a placeholder; the real work happens in the map steps on the IO
        // scheduler.
        loading = Observable.just("")
                .map(new Func1<String, String>() {//读取assets中的城市
                    @Override
                    public String call(String cid) {
                        String json = "";
                        try (InputStream is = mContext.getResources().getAssets().open("pro.txt")) {
                            // The buffer is sized by available() and filled by a single read.
                            int size = is.available();
                            byte[] buffer = new byte[size];
                            is.read(buffer);
                            json = new String(buffer, "utf-8");
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return json;
                    }
                })
                .map(new Func1<String, List<ProvinceEntity>>() {//gson解析
                    @Override
                    public List<ProvinceEntity> call(String json) {
                        Gson gson = new Gson();
                        // The TypeToken carries the generic List<ProvinceEntity> type, so Gson
                        // builds entity objects rather than maps.
                        return gson.fromJson(json, new TypeToken<List<ProvinceEntity>>() {}.getType());
                    }
                })
                .map(new Func1<List<ProvinceEntity>, String>() {
                    @Override
                    public String call(List<ProvinceEntity> provinces) {
                        // One pass both fills the picker lists and finds the start indices; if the
                        // province id of receAddress matches the fourth entry, options1 becomes 3.
                        for (int i = 0; i < provinces.size(); i++) {//遍历省

                            ProvinceEntity province = provinces.get(i);
                            if (receAddress != null && province.getId() == (receAddress.getProvinceId())) {
                                options1 = i;
                            }
                            options1Items.add(province);
                            options1Datas.add(province.getName());

                            ArrayList<ProvinceEntity> cityItems = new ArrayList<>();
                            ArrayList<String> cityNames = new ArrayList<>();
                            ArrayList<ArrayList<ProvinceEntity>> districtItems = new ArrayList<>();
                            ArrayList<ArrayList<String>> districtNames = new ArrayList<>();
                            if (province.getChildren() != null) {//市

                                for (int j = 0; j < province.getChildren().size(); j++) {
                                    ProvinceEntity city = province.getChildren().get(j);
                                    // Districts are searched only inside the city whose id
                                    // matches, so option3 is an index within that city's list.
                                    if (receAddress != null && city.getId() == (receAddress.getCityId())) {
                                        option2 = j;
                                        if (city.getChildren() != null) {
                                            for (int k = 0; k < city.getChildren().size(); k++) {
                                                ProvinceEntity district = city.getChildren().get(k);
                                                if (district.getId() == (receAddress.getDistrictId())) {
                                                    option3 = k;
                                                }
                                            }
                                        }
                                    }

                                    cityItems.add(city);
                                    cityNames.add(city.getName());

                                    ArrayList<ProvinceEntity> cityDistricts = new ArrayList<>();
                                    ArrayList<String> cityDistrictNames = new ArrayList<>();
                                    if (city.getChildren() != null) {
                                        cityDistricts.addAll(city.getChildren());
                                        //遍历区域
                                        for (ProvinceEntity district : cityDistricts) {
                                            cityDistrictNames.add(district.getName());
                                        }
                                    }
                                    // Added for every city, even one without districts, so level
                                    // three stays index-aligned with level two.
                                    districtItems.add(cityDistricts);
                                    districtNames.add(cityDistrictNames);


                                }

                            }

                            // Added even when a province has no children, so every level-two and
                            // level-three list lines up with options1Items.
                            options2Items.add(cityItems);
                            options2Datas.add(cityNames);
                            options3Items.add(districtItems);
                            options3Datas.add(districtNames);
                        }
                        // Marker value only; onNext ignores it.
                        return "suc";
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsAPICallback<String>() {
                    @Override
                    public void onNext(String result) {
                        // The looked-up indices become the defaults only before the first build.
                        if (pvOptions == null) {
                            defaultPos1 = options1;
                            defaultPos2 = option2;
                            defaultPos3 = option3;
                        }

                        isInitOK = true;

                        initPicker();
                    }

                    @Override
                    protected void onResultError(ApiException ex) {

                    }
                });
    }

    /**
     * 初始化选择控件
     */
    public void initPicker() {
        if (pvOptions == null) {
            // Built once; the inner listener stores the picked indices before passing them on.
            pvOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int op1, int op2, int op3, View v) {
                    //返回的分别是三个级别的选中位置

                    options1 = op1;
                    option2 = op2;
                    option3 = op3;
                    if (mSelectListener != null) {
                        mSelectListener.onOptionsSelect(op1, op2, op3, v);
                    }
                }
            }).setTitleText("")
                    .setCyclic(false, false, false)
                    .build();

            // The name lists fill the wheels, and the index triple the picker returns also indexes
            // the entity lists.
            pvOptions.setPicker(options1Datas, options2Datas, options3Datas);

        }

        // Applied on every call, so the picker is set back to the load-time defaults, not to the
        // last selection.
        pvOptions.setSelectOptions(defaultPos1, defaultPos2, defaultPos3);

        // Carries out a showPicker call that was made while loading.
        if (isInitTimeClicked) {
            pvOptions.show();
        }
        // Reports the default position with a null View, as if the user had chosen it.
        if (isInitListener && mSelectListener != null) {
            mSelectListener.onOptionsSelect(defaultPos1, defaultPos2, defaultPos3, null);
        }

    }

    public AddressEntity getReceAddress() {
        return receAddress;
    }


    public void showPicker() {
        if (pvOptions != null) {
            pvOptions.show();
        } else {
            // Before loading finishes, the request is recorded and initPicker shows the picker
            // later. After onDestroy nothing is shown: the load has finished or was dropped.
            if (!isInitOK) {
                isInitTimeClicked = true;
                if (mContext != null)
                    Toast.makeText(mContext, "正在初始化数据...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void dismiss() {
        if (pvOptions != null) {
            pvOptions.dismiss();
        }
    }


    public void onDestroy() {
        if (pvOptions != null && pvOptions.isShowing()) {
            pvOptions.dismiss();
        }
        // A load still running is dropped, so it cannot build the picker without a Context.
        if (loading != null) {
            loading.unsubscribe();
        }
        // With the picker cleared and isInitOK already true, a later showPicker does nothing.
        pvOptions = null;
        mContext = null;
    }
}
