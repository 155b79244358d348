/*
 * Lets the user pick pawnshops from a grid and saves the choice to preferences. setStr requests
 * auto-invest info and loads its vouch entries into both the grid adapter and pawnList. Tapping a
 * cell flips its item flag and adds or removes its id in mapID. The no-limit button saves every id
 * in pawnList with state "max", and the save button saves only the ids in mapID with state
 * "count". Either button then closes the activity.
 */
package com.calberen.finance;

import android.annotation.TargetApi;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.inject.Inject;
import com.calberen.finance.Tools.StringTooles;
import com.calberen.finance.base.BaseActivity;
import com.calberen.finance.models.AuotInvestInfo;
import com.calberen.finance.models.PawnImage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.pawn)
public class PawnActivity extends BaseActivity implements View.OnClickListener {
    AuotInvestInfo autoinfo;
    @InjectView(R.id.pawnGridView)
    GridView gridView;
    @Inject
    ActionBarController barController;
    ImgAdapter adapter;
    List<String> imageUrls = null;
    /**
     * Selected ids keyed by grid position. The item click listener adds and removes entries, so
     * the map holds exactly the cells whose item flag is true.
     */
    Map<Integer, String> mapID;
    @InjectView(R.id.pawnSave)
    TextView save;/* 立即保存*/
    /**
     * Every pawnshop offered, in the order the response listed them. The no-limit button reads
     * this list.
     */
    List<PawnImage> pawnList = null;
    @Inject
    Rest rest;
    @InjectView(R.id.noLimit)
    RelativeLayout noLimit;
    @Inject
    PreferencesController controller;
    @Inject
    StringTooles tooles;

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        barController.setActionBarLeft(0, null);
        barController.setTitle("选择典当行");
        setStr();
        // android.util.ArrayMap requires API 19, which is why onCreate carries the KITKAT target
        // annotation.
        mapID = new ArrayMap<>();
        listener();
    }

    /**
     * 获取APP Meta-data
     */
    public String getMetaValue(String metaKey) {
        // Returns the string stored under metaKey in the application's manifest meta-data. It
        // returns null if the package lookup fails, if there is no meta-data bundle, or if the key
        // is absent.
        Bundle metaData = null;
        String apiKey = null;
        try {
            ApplicationInfo ai = getPackageManager().getApplicationInfo(
                    getPackageName(), PackageManager.GET_META_DATA);
            if (null != ai) {
                metaData = ai.metaData;
            }
            if (null != metaData) {
                apiKey = metaData.getString(metaKey);
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        return apiKey;
    }

    void listener() {
        noLimit.setOnClickListener(this);
        save.setOnClickListener(this);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid has no adapter until the first response arrives, so this listener can
                // only fire once adapter exists.
                PawnImage p = adapter.dataSource.get(position);
                p.item = !p.item;
                // ArrayMap orders entries by key hash, and for Integer keys that hash is the
                // position itself, so the saved ids come out in grid order.
                if (p.item) mapID.put(position, p.id); else mapID.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    //模拟网络请求数据
    void setStr() {
        pawnList = new ArrayList<>();
        rest.autoInfo(new ResponseListener<AuotInvestInfo>(this) {
            @Override
            protected void onSuccess(AuotInvestInfo response) {
                // A new adapter is built for each successful response and attached only after it
                // has been filled.
                adapter = new ImgAdapter();
                adapter.dataSource.addAll(response.vouch);
                pawnList.addAll(response.vouch);
                adapter.notifyDataSetChanged();
                gridView.setAdapter(adapter);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
            }
        });
        imageUrls = new ArrayList<>();
        imageUrls.add("http://img.lender.example//news/f4/d7/qd/9ru94okwo04wwswcsco.gif");
        imageUrls.add("http://img.lender.example//news/9i/u8/ps/uwu0cocw88gkcgg0o0o.gif");
        imageUrls.add("http://img.lender.example//news/f4/d7/qd/9ru94okwo04wwswcsco.gif");
        imageUrls.add("http://img.lender.example//news/9i/u8/ps/uwu0cocw88gkcgg0o0o.gif");
        imageUrls.add("http://img.lender.example//news/f4/d7/qd/9ru94okwo04wwswcsco.gif");
        imageUrls.add("http://img.lender.example//news/9i/u8/ps/uwu0cocw88gkcgg0o0o.gif");
        imageUrls.add("http://img.lender.example//news/f4/d7/qd/9ru94okwo04wwswcsco.gif");
        imageUrls.add("http://img.lender.example//news/9i/u8/ps/uwu0cocw88gkcgg0o0o.gif");
        imageUrls.add("http://img.lender.example//news/f4/d7/qd/9ru94okwo04wwswcsco.gif");
        imageUrls.add("http://img.lender.example//news/9i/u8/ps/uwu0cocw88gkcgg0o0o.gif");
        imageUrls.add("http://img.lender.example//news/f4/d7/qd/9ru94okwo04wwswcsco.gif");
        imageUrls.add("http://img.lender.example//news/9i/u8/ps/uwu0cocw88gkcgg0o0o.gif");
        imageUrls.add("http://img.lender.example//news/f4/d7/qd/9ru94okwo04wwswcsco.gif");
        imageUrls.add("http://img.lender.example//news/9i/u8/ps/uwu0cocw88gkcgg0o0o.gif");
        imageUrls.add("http://img.lender.example//news/f4/d7/qd/9ru94okwo04wwswcsco.gif");
        imageUrls.add("http://img.lender.example//news/9i/u8/ps/uwu0cocw88gkcgg0o0o.gif");
    }

    @Override
    public void onClick(View v) {
        // Every id is followed by a comma, including the last one. For example, ids "a" and "b"
        // produce "a,b,".
        String pawnId = "";
        switch (v.getId()) {
            /**
             * 不限典当行性质
             */
            case R.id.noLimit:
                for (int i = 0; i < pawnList.size(); i++) {
                    pawnId += pawnList.get(i).id + ",";
                }
                // The count stored is the full number of pawnshops offered.
                setAutoPawn(pawnId, pawnList.size(), "max");
                finish();
                break;
            /**
             * 立即保存已选择的典当行
             */
            case R.id.pawnSave:
                for (String selectedId : mapID.values()) {
                    pawnId += selectedId + ",";
                }
                // If nothing is selected, this stores an empty id string with size 0.
                setAutoPawn(pawnId, mapID.size(), "count");
                finish();
                break;
            default:
                break;
        }
    }

    void setAutoPawn(String id, int size, String state) {
        // All three keys in the PawnIdXML store are overwritten on every save, so values left from
        // an earlier "max" or "count" choice do not survive.
        controller.writeDiskString("PawnIdXML", "pawnId", id);
        controller.writeDiskString("PawnIdXML", "mapSize", "" + size);
        controller.writeDiskString("PawnIdXML", "selectState", state);
    }

    /**
     * Grid adapter in which a cell's selection shows only through its image background, which
     * follows the PawnImage item flag.
     */
    class ImgAdapter extends DataAdapter<PawnImage> {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHandler viewHandler;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.pawn_itme, null);
                viewHandler = new ViewHandler();
                viewHandler.imageView = (ImageView) convertView.findViewById(R.id.pawnImage);
                viewHandler.check = (CheckBox) convertView.findViewById(R.id.pawnCheck);
                convertView.setTag(viewHandler);
            } else {
                viewHandler = (ViewHandler) convertView.getTag();
            }
            PawnImage pawnImg = dataSource.get(position);
            viewHandler.imageView.setBackgroundResource(pawnImg.item ? R.drawable.im_back : R.drawable.im_no_back);
            return convertView;
        }

        class ViewHandler {
            ImageView imageView;
            CheckBox check;
        }
    }
}
