package com.task.royal_pass.service.Model;

/**
 * Answer of getSetting, addCoins and makepayment: a status and the current settings.
 */
public class SettingBaseModel {

    private StatusBean status;
    private SettingsModel data;

    public StatusBean getStatus() {
        return status;
    }

    public SettingsModel getData() {
        return data;
    }

    /**
     * Code 1 = ok, 0 = message for the user, 2 = session ended.
     */
    public static class StatusBean {
        private int code;
        private String message;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
