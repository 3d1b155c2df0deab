/*
 * Winner list answer: a text-coded status and, for each winner, name, photo and date.
 */
package com.task.royal_pass.service.Model;

import java.util.List;

public class WinnerModel {

    /**
     * ActiveModel's status, so its code is a String and must be compared as text.
     */
    private ActiveModel.StatusBean status;
    private List<DataBean> data;

    public ActiveModel.StatusBean getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String photo;
        private String date;

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }

        public String getDate() {
            return date;
        }
    }
}
