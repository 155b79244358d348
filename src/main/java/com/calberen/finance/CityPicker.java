/*
 * Compound view with three scrolling pickers for province, city and district. The constructor
 * parses the "city.txt" asset with Gson into a tree of City nodes, each holding its children in
 * child. onFinishInflate inflates the pickers and fills them level by level from getCityItems. The
 * three index fields hold the current path through the tree. Choosing a province or city resets
 * the levels below it to 0 and reloads their pickers, and every finished choice posts REFRESH_VIEW
 * so the handler redraws the lower pickers and notifies the listener.
 */
package com.calberen.finance;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calberen.finance.models.City;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import roboguice.util.Strings;

public class CityPicker extends LinearLayout {
    private Context context;
    ScrollerNumberPicker provincePicker;
    ScrollerNumberPicker cityPicker;
    ScrollerNumberPicker districtPicker;

    OnSelectingListener onSelectingListener;

    /**
     * Path through cities: provinceIndex indexes cities, cityIndex indexes that province's child
     * list, and districtIndex indexes that city's child list. getCityItems reads only the first
     * two.
     */
    int provinceIndex = 0;
    int cityIndex = 0;
    int districtIndex = 0;
    List<City> cities = new ArrayList<City>();
    private static final int REFRESH_VIEW = 0x001;

    /**
     * Built on the thread that constructs the view and bound to its looper, so REFRESH_VIEW is
     * handled there after the current select callback has returned.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case REFRESH_VIEW:
                    cityPicker.invalidate();
                    districtPicker.invalidate();
                    if (onSelectingListener != null) {
                        // The flag passed is always true.
                        onSelectingListener.selected(true);
                    }
                    break;
            }
            return false;
        }
    });

    public CityPicker(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        InputStream is = null;
        try {
            is = context.getAssets().open("city.txt");
            Gson gson = new Gson();
            // Reads the whole asset as one string and parses it as a JSON array of City. If
            // opening or parsing throws, the error is dropped and cities keeps its initial empty
            // list.
            cities = gson.fromJson(Strings.toString(is), new TypeToken<List<City>>() {
            }.getType());
        } catch (Exception e) {

        } finally {
            try {
                if (is != null) is.close();
            } catch (IOException e) {

            }
        }
    }

    /**
     * c selects the level: 2 gives the district names of the current city, 1 gives the city names
     * of the current province, and any other value gives province names. For example,
     * provinceIndex 3, cityIndex 1 and c 2 give the names in cities[3].child[1].child. A
     * provinceIndex past the end of cities yields an empty list, but cityIndex is not
     * range-checked and must already be valid for the current province.
     */
    ArrayList<String> getCityItems(int c) {
        List<City> list;

        if (c == 2) {
            if (cities.size() > provinceIndex) {
                List<City> child = cities.get(provinceIndex).child;
                if (child.size() > 0) {
                    list = child.get(cityIndex).child;
                } else {
                    list = new ArrayList<City>(0);
                }
            } else {
                list = new ArrayList<City>(0);
            }
        } else if (c == 1) {
            if (cities.size() > provinceIndex) {
                list = cities.get(provinceIndex).child;
            } else {
                list = new ArrayList<City>(0);
            }
        } else {
            list = cities;
        }
        // Names keep list order, so a picker's position i is element i of the list; the endSelect
        // ids rely on this when they are stored as indexes.
        ArrayList<String> items = new ArrayList<String>(0);

        for (City city : list) {
            items.add(city.name);
        }

        return items;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        LayoutInflater.from(getContext()).inflate(R.layout.city_picker, this);

        provincePicker = (ScrollerNumberPicker) findViewById(R.id.province);
        cityPicker = (ScrollerNumberPicker) findViewById(R.id.city);
        districtPicker = (ScrollerNumberPicker) findViewById(R.id.district);

        // Filled top-down with all indexes at 0, because the city list depends on provinceIndex
        // and the district list depends on both indexes.
        provincePicker.setData(getCityItems(0));
        provincePicker.setDefault(0);

        cityPicker.setData(getCityItems(1));
        cityPicker.setDefault(0);

        districtPicker.setData(getCityItems(2));
        districtPicker.setDefault(0);

        provincePicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                // cityIndex must be reset before getCityItems(2) runs, since the old index may be
                // past the end of the new province's city list, e.g. index 4 in a province with 2
                // cities.
                if (provinceIndex != id) {
                    provinceIndex = id;
                    cityIndex = 0;
                    districtIndex = 0;
                    cityPicker.setData(getCityItems(1));
                    cityPicker.setDefault(0);
                    districtPicker.setData(getCityItems(2));
                    districtPicker.setDefault(0);
                }

                // The refresh is posted even when the index did not change.
                Message message = new Message();
                message.what = REFRESH_VIEW;
                handler.sendMessage(message);
            }

            @Override
            public void selecting(int id, String text) {
            }
        });

        cityPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                if (cityIndex != id) {
                    cityIndex = id;
                    districtIndex = 0;
                    districtPicker.setData(getCityItems(2));
                    districtPicker.setDefault(0);
                }

                Message message = new Message();
                message.what = REFRESH_VIEW;
                handler.sendMessage(message);
            }

            @Override
            public void selecting(int id, String text) {
            }
        });

        districtPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                if (districtIndex != id) {
                    districtIndex = id;
                }

                Message message = new Message();
                message.what = REFRESH_VIEW;
                handler.sendMessage(message);
            }

            @Override
            public void selecting(int id, String text) {
            }
        });
    }

    /**
     * Only valid after inflation, since districtPicker is assigned in onFinishInflate.
     */
    public void setMode() {
        districtPicker.setVisibility(GONE);
    }

    public void setOnSelectingListener(OnSelectingListener onSelectingListener) {
        this.onSelectingListener = onSelectingListener;
    }

    public interface OnSelectingListener {

        void selected(boolean selected);
    }
}
