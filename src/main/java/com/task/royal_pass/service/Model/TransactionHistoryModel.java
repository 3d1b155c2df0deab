/*
 * One entry in the user's coin history: title, amount as text and creation date as text.
 */
package com.task.royal_pass.service.Model;

public class TransactionHistoryModel {

    private String title;
    private String amount;
    private String created_date;

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreated_date() {
        return created_date;
    }
}
