/*
 * Holds one paid order together with its shipping address and the list of goods in it. The outer
 * class carries order-level strings, addressdetails points to one nested addressDetail, and
 * goodsdetails points to a list of nested goodsBean entries. Both nested types are non-static
 * inner classes, so each instance is tied to an enclosing PaidOrderBean and is created through
 * one, as order.new goodsBean(). Every value, prices, counts and times included, is a string that
 * is never parsed or checked.
 */
package com.ralvarex.client.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization reaches the nested objects too, so writing an order also writes its address and
 * goods. Because those are inner classes, writing one of them on its own also writes the order
 * that encloses it. The runtime List object behind goodsdetails must itself be serializable for
 * this to succeed.
 */
public class PaidOrderBean implements Serializable {
    private String order_id;
    private String order_num;
    private String order_user_id;
    /**
     * order_details is a single string, separate from goodsdetails; nothing here keeps the two in
     * step.
     */
    private String order_details;
    /**
     * order_totalprice and order_express_price are strings and are not recomputed from
     * goodsdetails. Goods priced "12.5" with a goods_count of "2" add up to 25 only if the caller
     * parses both values and multiplies them.
     */
    private String order_totalprice;
    /**
     * order_address is a plain string kept next to addressdetails; the two are set independently
     * of each other.
     */
    private String order_address;
    private String order_paystatus;
    private String order_express_com;
    private String order_express_no;
    private String order_express_price;
    private String order_createtime;
    private String order_endtime;
    /**
     * goods_total_count is stored as given. It is not derived from goodsdetails.size() or from the
     * goods_count values.
     */
    private String goods_total_count;
    /**
     * addressdetails is null until it is set, so readers must check it before calling its getters.
     */
    private addressDetail addressdetails;
    /**
     * goodsdetails keeps the exact list reference passed to the setter, so later changes to that
     * list show through this bean. It is null until set and may be empty.
     */
    private List<goodsBean> goodsdetails;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getOrder_user_id() {
        return order_user_id;
    }

    public void setOrder_user_id(String order_user_id) {
        this.order_user_id = order_user_id;
    }

    public String getOrder_details() {
        return order_details;
    }

    public void setOrder_details(String order_details) {
        this.order_details = order_details;
    }

    public String getOrder_totalprice() {
        return order_totalprice;
    }

    public void setOrder_totalprice(String order_totalprice) {
        this.order_totalprice = order_totalprice;
    }

    public String getOrder_address() {
        return order_address;
    }

    public void setOrder_address(String order_address) {
        this.order_address = order_address;
    }

    public String getOrder_paystatus() {
        return order_paystatus;
    }

    public void setOrder_paystatus(String order_paystatus) {
        this.order_paystatus = order_paystatus;
    }

    public String getOrder_express_com() {
        return order_express_com;
    }

    public void setOrder_express_com(String order_express_com) {
        this.order_express_com = order_express_com;
    }

    public String getOrder_express_no() {
        return order_express_no;
    }

    public void setOrder_express_no(String order_express_no) {
        this.order_express_no = order_express_no;
    }

    public String getOrder_express_price() {
        return order_express_price;
    }

    public void setOrder_express_price(String order_express_price) {
        this.order_express_price = order_express_price;
    }

    public String getOrder_createtime() {
        return order_createtime;
    }

    public void setOrder_createtime(String order_createtime) {
        this.order_createtime = order_createtime;
    }

    public String getOrder_endtime() {
        return order_endtime;
    }

    public void setOrder_endtime(String order_endtime) {
        this.order_endtime = order_endtime;
    }

    public String getGoods_total_count() {
        return goods_total_count;
    }

    public void setGoods_total_count(String goods_total_count) {
        this.goods_total_count = goods_total_count;
    }

    public addressDetail getAddressdetails() {
        return addressdetails;
    }

    public void setAddressdetails(addressDetail addressdetails) {
        this.addressdetails = addressdetails;
    }

    /**
     * The getter returns that same list, so callers can add or remove goods in it directly.
     */
    public List<goodsBean> getGoodsdetails() {
        return goodsdetails;
    }

    public void setGoodsdetails(List<goodsBean> goodsdetails) {
        this.goodsdetails = goodsdetails;
    }

    /**
     * One line item of the order. As a non-static inner class, it holds a hidden reference to its
     * enclosing PaidOrderBean, and its implicit constructor takes that order as a hidden
     * parameter. It therefore cannot be constructed without an existing order instance.
     */
    public class goodsBean implements Serializable {
        private String goods_id;                     //商品ID
        private String goods_num;                    //商品编号
        private String goods_name;                   //商品名称
        private String goods_major_id;               //专业id
        private String goods_level;                  //级别id
        private String goods_pic;                    //商品封面
        private String goods_price;                  //价格
        /**
         * goods_file is a plain string that this class neither opens nor checks.
         */
        private String goods_file;                   //文件
        private String goods_introduction;           //课程导读
        private String goods_category;               //课程分类
        private String goods_time;                   //添加时间
        private String goods_display;                //显示状态
        /**
         * goods_count is text like every other field, so any quantity calculation needs parsing
         * and a null check first.
         */
        private String goods_count;                  //数量

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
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

        public String getGoods_count() {
            return goods_count;
        }

        public void setGoods_count(String goods_count) {
            this.goods_count = goods_count;
        }
    }

    /**
     * Inner class for the order's shipping address. Like goodsBean, it is non-static and bound to
     * an enclosing order instance.
     */
    public class addressDetail implements Serializable{
        //地址
        private String  address_id;
        private String  address_user_id;
        private String  address_username;
        private String address_userphone;
        private String address_address;
        private String  address_zipcode;
        /**
         * address_default and address_display are flags stored as raw strings, and this class
         * never interprets them.
         */
        private String address_default;
        private String address_display;

        public String getAddress_id() {
            return address_id;
        }

        public void setAddress_id(String address_id) {
            this.address_id = address_id;
        }

        public String getAddress_user_id() {
            return address_user_id;
        }

        public void setAddress_user_id(String address_user_id) {
            this.address_user_id = address_user_id;
        }

        public String getAddress_username() {
            return address_username;
        }

        public void setAddress_username(String address_username) {
            this.address_username = address_username;
        }

        public String getAddress_userphone() {
            return address_userphone;
        }

        public void setAddress_userphone(String address_userphone) {
            this.address_userphone = address_userphone;
        }

        public String getAddress_address() {
            return address_address;
        }

        public void setAddress_address(String address_address) {
            this.address_address = address_address;
        }

        public String getAddress_zipcode() {
            return address_zipcode;
        }

        public void setAddress_zipcode(String address_zipcode) {
            this.address_zipcode = address_zipcode;
        }

        public String getAddress_default() {
            return address_default;
        }

        public void setAddress_default(String address_default) {
            this.address_default = address_default;
        }

        public String getAddress_display() {
            return address_display;
        }

        public void setAddress_display(String address_display) {
            this.address_display = address_display;
        }

    }
}
