package com.drarebex.senssuncloudv3.bean;

import java.util.List;

/**
 * The meal categories of the daily plan.
 */
public class MealPlanClassify {

    public List<DataBean> data;

    public static class DataBean {
        public String classifyId;
        public int sort;
        public String name;
    }
}
