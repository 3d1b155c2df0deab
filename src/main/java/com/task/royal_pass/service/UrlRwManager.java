/*
 * Gives the API's base URL and maps each request tag from Constant to its endpoint name. Callers
 * join the two to form a request URL.
 */
package com.task.royal_pass.service;

/**
 * Where the API lives. The base URL comes from the system property "royal_pass.api_url" and
 * defaults to a server on this machine.
 */
public class UrlRwManager {

    public static final String API_URL = "royal_pass.api_url";

    public static String getDataURL() {
        // The default is used only when the property is not set.
        return System.getProperty(API_URL, "http://localhost:8080/api/");
    }

    /**
     * Endpoint names have no leading slash, and the default base ends with one, so the two join
     * directly.
     */
    public static String getEndPointNew(int tag) {
        // Switch cases need the Constant tags to be compile-time constants with distinct values; a
        // duplicate would not compile.
        switch (tag) {
            case Constant.TAG_RW_LOGIN:
                return "login";
            case Constant.TAG_RW_COMPLETE_PROFILE:
                return "complete_profile";
            case Constant.TAG_RW_SETTING:
                return "setting";
            case Constant.TAG_RW_ADD_COIN:
                return "add_coin";
            case Constant.TAG_RW_MAKE_REQ:
                return "make_request";
            case Constant.TAG_RW_REDEEM_AMOUNT:
                return "redeem_amount";
            case Constant.TAG_RW_ACTIVATION_TASK:
                return "activation_task";
            case Constant.TAG_RW_ACTIVE_ACCOUNT:
                return "active_account";
            case Constant.TAG_RW_GET_VALUE:
                return "get_value";
            case Constant.TAG_RW_GET_WINNER_LIST:
                return "winner_list";
            default:
                // An unknown tag fails at once instead of building a URL with no endpoint.
                throw new IllegalArgumentException("No endpoint for " + tag);
        }
    }
}
