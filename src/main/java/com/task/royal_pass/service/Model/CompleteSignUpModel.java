/*
 * Carries only a status whose code is an int, as SettingBaseModel's is.
 */
package com.task.royal_pass.service.Model;

public class CompleteSignUpModel {

    private SettingBaseModel.StatusBean status;

    public SettingBaseModel.StatusBean getStatus() {
        return status;
    }
}
