/*
 * One redeem record in the user's history: amount, detail, creation date and a text status code.
 */
package com.task.royal_pass.service.Model;

public class RedeemHistoryModel {

    private String amount;
    private String detail;
    /**
     * Kept as text as received; nothing here parses it into a date.
     */
    private String created_date;
    /**
     * "0" pending, "1" success, "2" failed.
     */
    private String status;

    public String getAmount() {
        return amount;
    }

    public String getDetail() {
        return detail;
    }

    public String getCreated_date() {
        return created_date;
    }

    public String getStatus() {
        return status;
    }
}
