package com.ralvarex.client.presente;

/**
 * Description:地址管理prensente
 */
public class AddrPrestnte {

    /**
     * Description:地址管理接口
     */
    public interface onAddrInter {

        /**
         * Description:勾选
         * @param position
         */
        void onChecked(int position);

        /**
         * Description:更新
         * @param position
         */
        void onUpdate(int position);

        /**
         * Description:删除
         * @param position
         */
        void onDel(int position);
    }
}
