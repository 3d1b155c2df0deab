/*
 * Task list of the activation answer: a status plus one Data entry for each task. Callers read
 * each entry's title, icon, type, link and package name to show it and act on it.
 */
package com.task.royal_pass.service.Model;

import java.util.List;

/**
 * Answer of get_activation_task: the tasks that activate an account.
 */
public class ModelTaskData {

    /**
     * This status is ActiveModel's, whose code is a String, unlike SettingBaseModel's int code.
     */
    private ActiveModel.StatusBean status;
    /**
     * Stays null if the answer has no data list, so callers must check before iterating.
     */
    private List<Data> data;

    public ActiveModel.StatusBean getStatus() {
        return status;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String title;
        private String icon;
        private String type;
        private String button;
        private String link;
        private String package_name;

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getType() {
            return type;
        }

        public String getButton() {
            return button;
        }

        /**
         * The only setter in the answer, so the button label is the one value that can change
         * after loading.
         */
        public void setButton(String button) {
            this.button = button;
        }

        public String getLink() {
            return link;
        }

        public String getPackage_name() {
            return package_name;
        }
    }
}
