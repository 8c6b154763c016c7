package com.drarebex.senssuncloudv3.bean;

import java.util.List;

/**
 * The user's collected items: sport videos ("sportvideo") and diet entries.
 */
public class CollectionBean {

    public List<DataBean> data;

    public static class DataBean {
        public String tableName;
        public String thumbnail;
        public String title;
    }
}
