package com.obdavex.mobstat.api;

/**
 * Where the statistics are uploaded. StatConfig.init sets the base URL for the environment; a run
 * on this machine points it at the backend stand-in after init.
 */
public class ApiEndpoints {

    /**
     * Ends with "/"; the paths below are appended to it.
     */
    public static volatile String baseUrl = "";

    /**
     * Takes a form field "data" with the StatEvent JSON and "id" with the app id.
     */
    public static final String UPLOAD = "analytics";

    public static String uploadUrl() {
        // Plain concatenation: a baseUrl of ".../api" without the slash would give
        // ".../apianalytics".
        return baseUrl + UPLOAD;
    }
}
