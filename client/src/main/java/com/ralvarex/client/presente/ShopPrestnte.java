/*
 * Declares callback interfaces that shop screens implement. Cart changes report the whole updated
 * cart list, failures report a flag code, and detail items report the level or job bean that was
 * picked.
 */
package com.ralvarex.client.presente;

import com.ralvarex.client.bean.shop.ShopCarBean;
import com.ralvarex.client.bean.shop.ShopDetailDataBean;

import java.util.List;

/**
 * Description:商城prensente
 */
public class ShopPrestnte {

    /**
     * Description:购物车交互
     */
    public interface onShopCarResult {

        /**
         * Interface fields are implicitly public static final, so these are constants; onError
         * receives one as its flag to tell a failed subtraction from a failed addition.
         */
        int onErrorSub = 0x1010; //购物车订单减法错误
        int onErrorAdd = 0x1020; //购物车订单加法错误

        /**
         * 加法回调
         */
        void onAdd(List<ShopCarBean> carList);

        /**
         * 减法回调
         */
        void onSubtraction(List<ShopCarBean> carList);

        /**
         * Description:勾选操作
         */
        void onCheck(List<ShopCarBean> carList);

        /**
         * Description:错误回调
         */
        void onError(int flag);
    }

    public interface onFinishPayResult {

    }

    public interface onWaitPayResult {

    }

    /**
     * Description:商品详情条目操作
     */
    public interface onDetailItemInterface {

        /**
         * Description:点击档次
         */
        void onLevelClick(ShopDetailDataBean.LevelBean levelBean);

        /**
         * Description:点击职务
         */
        void onJobClick(ShopDetailDataBean.JobBean jobBean);
    }
}
