/*
 * Keeps two process-wide option lists, job entries and level entries, that addData fills with
 * defaults, plus nested record types for those entries and for goods. The lists are static, so
 * every instance's getters and setters and every caller of addData share the same two lists: a
 * setter on any instance swaps the list for all, and changes made through a returned list are seen
 * everywhere. Display names are string resource IDs, not text, and must be resolved through
 * Android resources before showing.
 */
package com.ralvarex.client.bean.shop;

import com.ralvarex.client.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopDetailDataBean implements Serializable {
    /**
     * Static fields are not serialized, so serializing an instance writes none of the list
     * contents; a deserialized copy sees whatever the lists hold in the receiving process.
     */
    private static final long serialVersionUID = 1L;

    public static List<JobBean> jobBeans = new ArrayList<>();
    public static List<LevelBean> levelBeans = new ArrayList<>();


    /**
     * Appends three job entries and nine level entries only when at least one list is empty, so on
     * a fresh start each list is filled once and later calls add nothing.
     */
    public static void addData() {
        if (jobBeans.size() == 0 || levelBeans.size() == 0) {
            // Job IDs are added in the order 1, 3, 2, so list position is not the ID: index 1
            // holds jobId 3. Look entries up by getJobId, not by index.
            jobBeans.add(new JobBean(1, R.string.guitar_string, true));
            jobBeans.add(new JobBean(3, R.string.Electric_string, false));
            jobBeans.add(new JobBean(2, R.string.Drumkit_string, false));
            // Level IDs 1 to 9 do equal index plus one; as with the jobs, only the first entry
            // starts with status true.
            levelBeans.add(new LevelBean(1, R.string._1_, true));
            levelBeans.add(new LevelBean(2, R.string._2_, false));
            levelBeans.add(new LevelBean(3, R.string._3_, false));
            levelBeans.add(new LevelBean(4, R.string._4_, false));
            levelBeans.add(new LevelBean(5, R.string._5_, false));
            levelBeans.add(new LevelBean(6, R.string._6_, false));
            levelBeans.add(new LevelBean(7, R.string._7_, false));
            levelBeans.add(new LevelBean(8, R.string._8_, false));
            levelBeans.add(new LevelBean(9, R.string._9_, false));
        }
    }

    /**
     * Returns the shared static list itself, not a copy, so adding or toggling entries through it
     * changes what every other reader sees.
     */
    public List<JobBean> getJobBeans() {
        return jobBeans;
    }

    /**
     * Replaces the static list for the whole process, including what addData later checks and
     * appends to; passing null makes addData's size check throw NullPointerException.
     */
    public void setJobBeans(List<JobBean> jobBeans) {
        ShopDetailDataBean.jobBeans = jobBeans;
    }

    public List<LevelBean> getLevelBeans() {
        return levelBeans;
    }

    public void setLevelBeans(List<LevelBean> levelBeans) {
        ShopDetailDataBean.levelBeans = levelBeans;
    }

    /**
     * One level option: an ID, an int string-resource ID for its name, and a status flag; equals
     * is not overridden, so contains or indexOf on the lists match by identity and lookups should
     * compare IDs.
     */
    public static class LevelBean {
        private int levelId;
        /**
         * Holds an R.string resource ID, so reading it directly gives a number, not the name;
         * resolve it with Resources.getString.
         */
        private int levelName;
        private boolean levelStatus;

        public int getLevelId() {
            return levelId;
        }

        public void setLevelId(int levelId) {
            this.levelId = levelId;
        }

        public int getLevelName() {
            return levelName;
        }

        public void setLevelName(int levelName) {
            this.levelName = levelName;
        }

        public boolean isLevelStatus() {
            return levelStatus;
        }

        public void setLevelStatus(boolean levelStatus) {
            this.levelStatus = levelStatus;
        }

        public LevelBean(int levelId, int levelName, boolean levelStatus) {
            this.levelId = levelId;
            this.levelName = levelName;
            this.levelStatus = levelStatus;
        }

        public LevelBean() {
        }
    }

    /**
     * Same shape as LevelBean for job options; the flag field is spelled JobStatus, which is why
     * the setter and constructor assign it without this.
     */
    public static class JobBean {
        private int jobId;
        private int jobName;
        private boolean JobStatus;

        public int getJobId() {
            return jobId;
        }

        public void setJobId(int jobId) {
            this.jobId = jobId;
        }

        public int getJobName() {
            return jobName;
        }

        public void setJobName(int jobName) {
            this.jobName = jobName;
        }

        public boolean isJobStatus() {
            return JobStatus;
        }

        public void setJobStatus(boolean jobStatus) {
            JobStatus = jobStatus;
        }

        public JobBean(int jobId, int jobName, boolean jobStatus) {
            this.jobId = jobId;
            this.jobName = jobName;
            JobStatus = jobStatus;
        }

        public JobBean() {
        }
    }

    /**
     * A goods record: goods_id is an int, so it reads 0 until set, while every other attribute is
     * text that reads null until set; prices, freight and counts need parsing before arithmetic.
     */
    public static class goodsData {
        private int goods_id;
        private String goods_sell_out;//月售量
        private String freight;
        private String goods_num;//数量
        private String goods_name;//商品名字
        private String goods_major_id;//所属专业ID
        private String goods_level;//商品等级
        private String goods_pic;//商品缩略图
        private String goods_price;//商品价格
        private String goods_file;//商品文件
        private String goods_introduction;//商品简介
        private String goods_details;//商品详情
        private String goods_category;//商品类别
        private String goods_time;//时间
        private String goods_display;//是否展示
        public String getGoods_sell_out() {
            return goods_sell_out;
        }

        public void setGoods_sell_out(String goods_sell_out) {
            this.goods_sell_out = goods_sell_out;
        }

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(String goods_num) {
            this.goods_num = goods_num;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_major_id() {
            return goods_major_id;
        }

        public void setGoods_major_id(String goods_major_id) {
            this.goods_major_id = goods_major_id;
        }

        public String getGoods_level() {
            return goods_level;
        }

        public void setGoods_level(String goods_level) {
            this.goods_level = goods_level;
        }

        public String getGoods_pic() {
            return goods_pic;
        }

        public void setGoods_pic(String goods_pic) {
            this.goods_pic = goods_pic;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getGoods_file() {
            return goods_file;
        }

        public void setGoods_file(String goods_file) {
            this.goods_file = goods_file;
        }

        public String getGoods_introduction() {
            return goods_introduction;
        }

        public void setGoods_introduction(String goods_introduction) {
            this.goods_introduction = goods_introduction;
        }

        public String getGoods_details() {
            return goods_details;
        }

        public void setGoods_details(String goods_details) {
            this.goods_details = goods_details;
        }

        public String getGoods_category() {
            return goods_category;
        }

        public void setGoods_category(String goods_category) {
            this.goods_category = goods_category;
        }

        public String getGoods_time() {
            return goods_time;
        }

        public void setGoods_time(String goods_time) {
            this.goods_time = goods_time;
        }

        public String getGoods_display() {
            return goods_display;
        }

        public void setGoods_display(String goods_display) {
            this.goods_display = goods_display;
        }
    }



}
