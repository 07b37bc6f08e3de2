/*
 * Holds the event names as constants and sends one through report, which passes the name unchanged
 * to StatService.onEvent.
 */
package com.obdavex.app.supercommunity.adpater.item;

import com.obdavex.mobstat.StatService;

/**
 * Statistics events of the search screens' recommended and nearby lists, recorded through mobstat.
 */
class ShareReporter {
    static final String EVENT_CONTENT_INPUT_COMMODITY_ENTER = "content_input_commodity_enter";
    static final String EVENT_CONTENT_INPUT_COMMODITY_ENTER_DETAIL = "content_input_commodity_enter_detail";
    static final String EVENT_CONTENT_INPUT_NEARBY_COMMODITY_SERVICE = "content_input_nearby_commodity_service";
    static final String EVENT_CONTENT_INPUT_NEARBY_COMMUNITY_SERVICE = "content_input_nearby_community_service";

    /**
     * Any string is accepted; nothing ties it to the constants above.
     */
    static void report(String event) {
        StatService.onEvent(event);
    }
}
