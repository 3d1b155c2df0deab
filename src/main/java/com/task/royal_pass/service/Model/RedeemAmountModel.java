package com.task.royal_pass.service.Model;

import java.util.List;

/**
 * Answer of getRedeemAmount: the amounts offered for one redeem option.
 */
public class RedeemAmountModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String amount;
        private String amount_coins;

        public String getAmount() {
            return amount;
        }

        public String getAmount_coins() {
            return amount_coins;
        }
    }
}
