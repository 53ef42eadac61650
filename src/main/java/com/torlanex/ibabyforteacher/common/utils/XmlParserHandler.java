/*
 * Builds a province, city and district tree from SAX start-element events. Each element's name
 * attribute becomes a bean, attached to the most recent bean of the level above. Callers read the
 * result with getDataList once parsing ends.
 */
package com.torlanex.ibabyforteacher.common.utils;

import com.torlanex.ibabyforteacher.model.entity.CityBean;
import com.torlanex.ibabyforteacher.model.entity.DistrictBean;
import com.torlanex.ibabyforteacher.model.entity.ProvinceBean;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the areas of province_data.xml: province elements holding city elements holding district
 * elements, each with a name attribute.
 */
public class XmlParserHandler extends DefaultHandler {

    private final List<ProvinceBean> provinceList = new ArrayList<>();
    private ProvinceBean province;
    private CityBean city;

    public List<ProvinceBean> getDataList() {
        return provinceList;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Null when the element has no name attribute; the bean is then built with null.
        String name = attributes.getValue("name");
        if ("province".equals(qName)) {
            province = new ProvinceBean(name);
            provinceList.add(province);
        } else if ("city".equals(qName) && province != null) {
            city = new CityBean(name);
            province.getCityList().add(city);
        } else if ("district".equals(qName) && city != null) {
            city.getDistrictList().add(new DistrictBean(name));
        }
    }
}
