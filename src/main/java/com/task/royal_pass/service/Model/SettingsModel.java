/*
 * Settings block found in login and setting answers. It holds the ad frequency, the update rule,
 * share text and policy and help links, today's date, the extra-bonus counts with their messages,
 * and the user's data. The user's data bundles the balance with transaction history, redeem
 * history, offers and redeem options. Only getters exist, so the values stay as loaded.
 */
package com.task.royal_pass.service.Model;

import java.util.List;

/**
 * The settings block: ad frequency, update, links, extra-bonus counts and the user's data.
 */
public class SettingsModel {

    /**
     * A primitive int, so a missing value reads as 0, not null.
     */
    private int frequency;
    private UpdateBean update;
    private String share_msg;
    private String policy;
    private String help;
    private String today_date;
    /**
     * Integer rather than int, so b_extra and f_extra can be null when absent and must be checked
     * before unboxing.
     */
    private Integer b_extra;
    private Integer f_extra;
    private String b_extra_msg;
    private String f_extra_msg;
    private UserDataBean user_data;

    public int getFrequency() {
        return frequency;
    }

    public UpdateBean getUpdate() {
        return update;
    }

    public String getShare_msg() {
        return share_msg;
    }

    public String getPolicy() {
        return policy;
    }

    public String getHelp() {
        return help;
    }

    public String getToday_date() {
        return today_date;
    }

    public Integer getB_extra() {
        return b_extra;
    }

    public Integer getF_extra() {
        return f_extra;
    }

    public String getB_extra_msg() {
        return b_extra_msg;
    }

    public String getF_extra_msg() {
        return f_extra_msg;
    }

    public UserDataBean getUser_data() {
        return user_data;
    }

    /**
     * Update rule: the version to compare against, where to get it, and whether it can be skipped.
     */
    public static class UpdateBean {
        /**
         * A primitive int; a missing value reads as 0.
         */
        private int version;
        private String link;
        /**
         * 0 makes the update mandatory.
         */
        private int skip;

        public int getVersion() {
            return version;
        }

        public String getLink() {
            return link;
        }

        public int getSkip() {
            return skip;
        }
    }

    public static class UserDataBean {
        /**
         * Integer, so a missing balance is null and unboxing it without a check throws
         * NullPointerException.
         */
        private Integer balance;
        /**
         * The key keeps its spelling as written; renaming the field would stop it from matching.
         */
        private List<TransactionHistoryModel> transation_history;
        private List<RedeemHistoryModel> redeem_history;
        private List<OfferModel> offers;
        private List<RedeemOptionModel> redeem_option;

        public Integer getBalance() {
            return balance;
        }

        public List<TransactionHistoryModel> getTransation_history() {
            return transation_history;
        }

        public List<RedeemHistoryModel> getRedeem_history() {
            return redeem_history;
        }

        public List<OfferModel> getOffers() {
            return offers;
        }

        public List<RedeemOptionModel> getRedeem_option() {
            return redeem_option;
        }
    }
}
