package cn.lannenia.peanut.bean;

/**
 * One city of the city service's answer.
 */
public class CityBean {
    public String cityid;
    public String city_level_id;
    public String name;
    public String prov;
}
