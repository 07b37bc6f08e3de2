package com.obdavex.app.supercommunity.adpater.item;

import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceOtherEntityWrapper;

/**
 * Holds the service group the search list items redraw from; null until one is kept here.
 */
class CacheCenter {
    /**
     * Created eagerly with the class, so every caller shares one holder.
     */
    private static final CacheCenter INSTANCE = new CacheCenter();

    /**
     * Package-private, so code in this package writes it directly.
     */
    CommunityServiceOtherEntityWrapper serviceData;

    static CacheCenter getInstance() {
        return INSTANCE;
    }

    CommunityServiceOtherEntityWrapper getServiceData() {
        return serviceData;
    }
}
