/* Stand-in for CityPicker (lljjcoder): province/city/district wheels in a dialog, read from the app's assets/province_data.xml; confirm hands back the three beans. */
package com.lljjcoder.city_20170724;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.lljjcoder.city_20170724.bean.CityBean;
import com.lljjcoder.city_20170724.bean.DistrictBean;
import com.lljjcoder.city_20170724.bean.ProvinceBean;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

public class CityPickerView {
    private static List<ProvinceBean> sProvinces;

    private final Builder mBuilder;
    private OnCityItemClickListener mListener;

    private CityPickerView(Builder builder) {
        mBuilder = builder;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        mListener = listener;
    }

    private static synchronized List<ProvinceBean> provinces(Context context) {
        if (sProvinces != null) return sProvinces;
        final List<ProvinceBean> list = new ArrayList<>();
        try (InputStream in = context.getAssets().open("province_data.xml")) {
            SAXParserFactory.newInstance().newSAXParser().parse(in, new DefaultHandler() {
                @Override
                public void startElement(String uri, String localName, String qName, Attributes attributes) {
                    String tag = (localName == null || localName.isEmpty() ? qName : localName).toLowerCase();
                    String name = attributes.getValue("name");
                    if (tag.equals("province")) {
                        list.add(new ProvinceBean(name));
                    } else if (tag.equals("city") && !list.isEmpty()) {
                        last(list).getCityList().add(new CityBean(name));
                    } else if (tag.equals("district") && !list.isEmpty() && !last(list).getCityList().isEmpty()) {
                        last(last(list).getCityList()).getDistrictList().add(new DistrictBean(name));
                    }
                }
            });
            sProvinces = list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    private static <E> E last(List<E> list) {
        return list.get(list.size() - 1);
    }

    private static int indexOf(List<?> items, String name) {
        for (int i = 0; i < items.size(); i++) if (String.valueOf(items.get(i)).equals(name)) return i;
        return 0;
    }

    private static void fill(NumberPicker picker, List<?> items, int selected, boolean cyclic) {
        String[] values = new String[Math.max(1, items.size())];
        for (int i = 0; i < values.length; i++) values[i] = items.isEmpty() ? "" : String.valueOf(items.get(i));
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(Math.max(0, Math.min(selected, values.length - 1)));
        picker.setWrapSelectorWheel(cyclic);
    }

    private static NumberPicker add(LinearLayout row) {
        NumberPicker picker = new NumberPicker(row.getContext());
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        row.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /**
     * The library shows its wheels in a popup window at the bottom of the screen. This stub puts
     * three platform NumberPickers in an AlertDialog instead.
     */
    public void show() {
        final Context context = mBuilder.mContext;
        final List<ProvinceBean> provinces = provinces(context);
        LinearLayout row = new LinearLayout(context);
        final NumberPicker p = add(row);
        final NumberPicker c = add(row);
        final NumberPicker d = add(row);
        fill(p, provinces, indexOf(provinces, mBuilder.mProvince), mBuilder.mProvinceCyclic);
        final List<CityBean> noCities = new ArrayList<>();
        final List<DistrictBean> noDistricts = new ArrayList<>();
        final Runnable fillCities = new Runnable() {
            @Override
            public void run() {
                List<CityBean> cities = provinces.isEmpty() ? noCities : provinces.get(p.getValue()).getCityList();
                fill(c, cities, indexOf(cities, mBuilder.mCity), mBuilder.mCityCyclic);
            }
        };
        final Runnable fillDistricts = new Runnable() {
            @Override
            public void run() {
                List<CityBean> cities = provinces.isEmpty() ? noCities : provinces.get(p.getValue()).getCityList();
                List<DistrictBean> districts = cities.isEmpty() ? noDistricts : cities.get(c.getValue()).getDistrictList();
                fill(d, districts, indexOf(districts, mBuilder.mDistrict), mBuilder.mDistrictCyclic);
            }
        };
        fillCities.run();
        fillDistricts.run();
        p.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities.run();
                fillDistricts.run();
            }
        });
        c.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillDistricts.run();
            }
        });
        new AlertDialog.Builder(context)
                .setView(row)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener == null) return;
                        ProvinceBean province = provinces.isEmpty() ? null : provinces.get(p.getValue());
                        CityBean city = province == null || province.getCityList().isEmpty() ? null : province.getCityList().get(c.getValue());
                        DistrictBean district = city == null || city.getDistrictList().isEmpty() ? null : city.getDistrictList().get(d.getValue());
                        if (district == null) mListener.onCancel();
                        else mListener.onSelected(province, city, district);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) mListener.onCancel();
                    }
                })
                .show();
    }

    public interface OnCityItemClickListener {
        void onSelected(ProvinceBean province, CityBean city, DistrictBean district);

        void onCancel();
    }

    /** The look setters are kept for the callers; the plain dialog uses only the names and cyclic flags. */
    public static class Builder {
        private final Context mContext;
        private String mProvince, mCity, mDistrict;
        private boolean mProvinceCyclic = true, mCityCyclic = true, mDistrictCyclic = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder textSize(int textSize) {
            return this;
        }

        public Builder titleTextColor(String color) {
            return this;
        }

        public Builder cancelTextColor(String color) {
            return this;
        }

        public Builder confirTextColor(String color) {
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            return this;
        }

        public Builder backgroundPop(int color) {
            return this;
        }

        public Builder textColor(int color) {
            return this;
        }

        public Builder visibleItemsCount(int count) {
            return this;
        }

        public Builder itemPadding(int padding) {
            return this;
        }

        public Builder province(String province) {
            mProvince = province;
            return this;
        }

        public Builder city(String city) {
            mCity = city;
            return this;
        }

        public Builder district(String district) {
            mDistrict = district;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            mProvinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            mCityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            mDistrictCyclic = cyclic;
            return this;
        }

        public CityPickerView build() {
            return new CityPickerView(this);
        }
    }
}
