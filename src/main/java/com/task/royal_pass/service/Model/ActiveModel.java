package com.task.royal_pass.service.Model;

/**
 * Answer of active_account. Its callers compare the status code as text.
 */
public class ActiveModel {

    private StatusBean status;

    public StatusBean getStatus() {
        return status;
    }

    public static class StatusBean {
        private String code;
        private String message;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
