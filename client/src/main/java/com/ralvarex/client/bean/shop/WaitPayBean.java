/*
 * Holds the single order being prepared for payment as static fields, so the process has one
 * pending order that any code can read or change, and instances carry nothing. isPay reports
 * whether the required order fields are set, and getTotalMoney and getWxPayMoney derive amounts by
 * adding totalprice and priceCar parsed from text.
 */
package com.ralvarex.client.bean.shop;

import java.math.BigDecimal;

public class WaitPayBean {
    public static int goodsId;//商品id
    public static String user_id;//用户id
    public static String details ;//商品详情
    /**
     * Starts as "-1" rather than null, so until it is set both total methods add -1 to the price;
     * with totalprice "10", getTotalMoney gives 9.0.
     */
    public static String priceCar="-1" ;//邮费
    public static String totalprice;//总价格
    public static String nums;//数量
    /**
     * flag and shopType carry the same label but differ in type; isPay requires flag and does not
     * look at shopType.
     */
    public static String flag;//商品类型
    public static String message;//用户备注信息
    public static String address_name; //地址姓名
    public static String address_tel;  //地址电话
    public static String address_city; //地址城市
    public static String address_2;    //地址2
    public static String goodsPic;  //商品图片
    public static String goodsTitle; //商品标题
    public static String singlePrice;   //单价
    public static int shopType;         //商品类型
    public static String  address_id;//地址id

    public static int getGoodsId() {
        return goodsId;
    }

    public static void setGoodsId(int goodsId) {
        WaitPayBean.goodsId = goodsId;
    }

    public static String getUser_id() {
        return user_id;
    }

    public static void setUser_id(String user_id) {
        WaitPayBean.user_id = user_id;
    }

    public static String getDetails() {
        return details;
    }

    public static void setDetails(String details) {
        WaitPayBean.details = details;
    }

    public static String getTotalprice() {
        return totalprice;
    }

    public static void setTotalprice(String totalprice) {
        WaitPayBean.totalprice = totalprice;
    }

    public static String getNums() {
        return nums;
    }

    public static void setNums(String nums) {
        WaitPayBean.nums = nums;
    }

    public static String getFlag() {
        return flag;
    }

    public static void setFlag(String flag) {
        WaitPayBean.flag = flag;
    }

    public static String getMessage() {
        return message;
    }

    public static void setMessage(String message) {
        WaitPayBean.message = message;
    }

    public static String getAddress_name() {
        return address_name;
    }

    public static void setAddress_name(String address_name) {
        WaitPayBean.address_name = address_name;
    }

    public static String getAddress_tel() {
        return address_tel;
    }

    public static void setAddress_tel(String address_tel) {
        WaitPayBean.address_tel = address_tel;
    }

    public static String getAddress_city() {
        return address_city;
    }

    public static void setAddress_city(String address_city) {
        WaitPayBean.address_city = address_city;
    }

    public static String getAddress_2() {
        return address_2;
    }

    public static void setAddress_2(String address_2) {
        WaitPayBean.address_2 = address_2;
    }

    public static String getGoodsPic() {
        return goodsPic;
    }

    public static void setGoodsPic(String goodsPic) {
        WaitPayBean.goodsPic = goodsPic;
    }

    public static String getGoodsTitle() {
        return goodsTitle;
    }

    public static void setGoodsTitle(String goodsTitle) {
        WaitPayBean.goodsTitle = goodsTitle;
    }

    public static String getSinglePrice() {
        return singlePrice;
    }

    public static void setSinglePrice(String singlePrice) {
        WaitPayBean.singlePrice = singlePrice;
    }

    public static String getPriceCar() {
        return priceCar;
    }

    public static void setPriceCar(String priceCar) {
        WaitPayBean.priceCar = priceCar;
    }

    public static int getShopType() {
        return shopType;
    }

    public static void setShopType(int shopType) {
        WaitPayBean.shopType = shopType;
    }

    public static String getAddress_id() {
        return address_id;
    }

    public static void setAddress_id(String address_id) {
        WaitPayBean.address_id = address_id;
    }

     /**
      * Despite the name, returns totalprice as a float with its fraction kept; Float.valueOf trims
      * surrounding whitespace but throws NullPointerException if totalprice is unset and
      * NumberFormatException if it is not a number.
      */
     public static float getIntMoney() {
        return Float.valueOf(totalprice);
    }

    /**
     * Example: totalprice "10.5" and priceCar "2" give 12.5; trim() throws NullPointerException if
     * either field is null.
     */
    public static Float getTotalMoney() {
        // Both fields must be plain decimal numbers. They are summed exactly and only the result
        // is rounded to float.
        return new BigDecimal(totalprice.trim()).add(new BigDecimal(priceCar.trim())).floatValue();

    }

    /**
     * Reports true when nine fields are non-null; it does not check goodsId, priceCar, shopType,
     * message, address_id, goodsPic, goodsTitle or singlePrice, and an empty string passes.
     */
    public static boolean isPay() {
        return user_id != null
                && details != null
                 && nums != null
                && flag != null
                && totalprice!=null
                && address_name!=null
                && address_tel!=null
                && address_city!=null
                && address_2!=null ;
    }

    //保留两位小数
    public static String getEurseMon(float money) {
        // Uses the default locale, so the decimal separator follows it; 3f becomes "3.00" and
        // 12.5f becomes "12.50".
        return String.format("%.2f", money);
    }

    public static String getWxPayMoney() {
        String wxMoney;
        // Returns the amount in hundredths as an integer string: totalprice "10.5" and priceCar
        // "2" give 12.5 * 100 = 1250, so "1250". The sum is a float, and the int cast truncates
        // toward zero, dropping any fraction left by float rounding instead of rounding it.
        wxMoney=String.valueOf((int) ((Float.valueOf(totalprice) + Float.valueOf(priceCar)) * 100));
        return wxMoney;
    }


}
