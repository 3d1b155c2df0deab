/*
 * Login answer: a status with an int code and the user's data, including id, token, sign-up and
 * active flags and a settings block. The nested settings can be swapped with setSettings, so one
 * login object can carry newer settings than the ones it arrived with.
 */
package com.task.royal_pass.service.Model;

/**
 * Answer of login. It is kept as the session (Constant.loginData) and saved by Util.saveLoginData.
 */
public class NewLoginData {

    private SettingBaseModel.StatusBean status;
    private DataBean data;

    public SettingBaseModel.StatusBean getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String email;
        private String token;
        /**
         * An int, while is_active beside it is a String, so the two flags are compared in
         * different ways.
         */
        private int is_singup;
        /**
         * Text, not boolean, so checks must compare strings.
         */
        private String is_active;
        private SettingsModel settings;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }

        public String getToken() {
            return token;
        }

        public int getIs_singup() {
            return is_singup;
        }

        public String getIs_active() {
            return is_active;
        }

        public SettingsModel getSettings() {
            return settings;
        }

        /**
         * The only setter here; every other field keeps the value it was loaded with.
         */
        public void setSettings(SettingsModel settings) {
            this.settings = settings;
        }
    }
}
