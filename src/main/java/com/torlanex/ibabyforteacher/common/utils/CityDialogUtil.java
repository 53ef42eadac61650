/*
 * Reads a province, city and district tree from the XML asset through a SAX handler and flattens
 * it into three nested name lists indexed by picker position. It then configures the caller's
 * OptionsPickerView with one, two or three columns according to showType. On confirmation the
 * chosen names are joined into the TextView and passed to the SelectListener. initProvinceDatas
 * fills the lists and then calls showProvincePick, so the lists are ready before the picker uses
 * them. The lists are created once per instance and only appended to, so each further call adds
 * another copy of the data.
 */
package com.torlanex.ibabyforteacher.common.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.torlanex.ibabyforteacher.model.entity.CityBean;
import com.torlanex.ibabyforteacher.model.entity.DistrictBean;
import com.torlanex.ibabyforteacher.model.entity.ProvinceBean;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class CityDialogUtil {
    /**
     * 所有省
     */
    protected String[] mProvinceDatas;

    /**
     * 当前省的名称
     */
    protected String mCurrentProvinceName;
    /**
     * 当前市的名称
     */
    protected String mCurrentCityName;
    /**
     * Entry i is the name of province i.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    /**
     * options2Items.get(i) holds the city names of province i, in the same order as the picker's
     * second column.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Supplied by the caller; this class only configures it and returns it.
     */
    private OptionsPickerView<String> pvOptions;
    private Context context;
    private TextView textView;
    private int showType;

    private ArrayList<String> singleCityList;                    // 单个省中的所有城市

    private ArrayList<ArrayList<String>> allCityList = new ArrayList<>();        // 全国的所有城市


    /**
     * Set only in the three-level mode; showType never changes after construction, so the other
     * modes always pass null to the listener.
     */
    private String district_name;
    private ArrayList<String> singleDistrictList;

    /**
     * options3Items.get(i).get(j) holds the district names of city j in province i.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> allDistrictList;

    // 选择省市区
    public final static int SHOW_PROVINCE_CITY_DISTRICT = 1114;
    public final static int SHOW_PROVINCE_CITY = 1113;
    public final static int SHOW_PROVINCE = 1112;


    public CityDialogUtil(Context context, TextView textView, OptionsPickerView<String> pvOptions, int showTyep) {
        this.context = context;
        this.textView = textView;
        this.pvOptions = pvOptions;
        this.showType = showTyep;
    }

    public OptionsPickerView<String> initProvinceDatas(final SelectListener listener) {
        AssetManager asset = context.getAssets();
        try {
            // The asset must be a province/city/district XML file that XmlParserHandler can read
            // into ProvinceBean objects.
            InputStream input = asset.open("province_data.xml");
            // 创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // 解析xml
            SAXParser parser = spf.newSAXParser();
            XmlParserHandler handler = new XmlParserHandler();
            parser.parse(input, handler);
            input.close();
            // 获取解析出来的数据
            List<ProvinceBean> provinceList = handler.getDataList();
            mProvinceDatas = new String[provinceList != null ? provinceList.size() : 0];
            for (int j = 0; j < provinceList.size(); j++) {
                // 遍历所有省的数据
                options1Items.add(provinceList.get(j).getName());

                ArrayList<CityBean> cityList = provinceList.get(j).getCityList();
                // A new list is needed for each province; reusing one object would make every
                // province entry share the same city names.
                singleCityList = new ArrayList<>();

                // Each province gets its own list of per-city district lists.
                allDistrictList = new ArrayList<>();
                for (int c = 0; c < cityList.size(); c++) {
                    // 遍历省下面的所有市的数据

                    singleCityList.add(cityList.get(c).getName());

                    ArrayList<DistrictBean> districtList = cityList.get(c).getDistrictList();
                    // Each city gets a new list for the same reason as the city lists above.
                    singleDistrictList = new ArrayList<>();

                    for (int i = 0; i < districtList.size(); i++) {
                        singleDistrictList.add(districtList.get(i).getName());
                    }
                    allDistrictList.add(singleDistrictList);
                }
                options2Items.add(singleCityList);
                options3Items.add(allDistrictList);

            }

            showProvincePick(listener);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Returns the same picker instance that was passed to the constructor.
        return pvOptions;
    }

    /**
     * 弹出选择地区框
     */
    public void showProvincePick(final SelectListener listener) {
        if (showType == SHOW_PROVINCE_CITY_DISTRICT) {
            pvOptions.setPicker(options1Items, options2Items, options3Items, true);
            // Opens with the first entry selected in each column.
            pvOptions.setSelectOptions(0, 0, 0);
            pvOptions.setTitle("选择城市");
            pvOptions.setCyclic(false);
        } else if (showType == SHOW_PROVINCE_CITY) {
            pvOptions.setPicker(options1Items, options2Items, true);
            pvOptions.setSelectOptions(0, 0);
            pvOptions.setTitle("选择城市");
            pvOptions.setCyclic(false);
        } else {
            pvOptions.setTitle("选择省分");
            pvOptions.setPicker(options1Items);
            pvOptions.setSelectOptions(0);
            pvOptions.setCyclic(false);
        }

        // 监听确定选择按钮
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // 返回的分别是三个级别的选中位置

                String province_name = options1Items.get(options1);
                String city_name = null;


                if (showType == SHOW_PROVINCE_CITY_DISTRICT) {
                    // 市
                    city_name = options2Items.get(options1).get(option2);
                    // 区
                    district_name = options3Items.get(options1).get(option2).get(options3);

                    // The names are joined without any separator.
                    textView.setText(province_name + city_name + district_name);

                } else if (showType == SHOW_PROVINCE_CITY) {
                    city_name = options2Items.get(options1).get(option2);
                    textView.setText(province_name + city_name);
                } else {
                    textView.setText(province_name);
                }
                // In province-only mode city_name is still null here.
                listener.onSelect(province_name, city_name, district_name);

            }
        });

    }


    public interface SelectListener {
        /**
         * 返回的分别是三个级别的选中名称
         *
         * @param province_name 省
         * @param city_name 市
         * @param district_name 区
         */
        void onSelect(String province_name, String city_name, String district_name);

    }
}
