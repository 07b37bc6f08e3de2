package com.obdavex.app.supercommunity.model.entity.square;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.model.entity.life.CommonAdEntityWrapper;

import java.util.List;

/**
 * The square's adverts. AdEntity extends the life tab's bean, so a list of these goes where that
 * bean is taken.
 */
public class AdEntityNewWrapper extends EntityWrapper {
    private List<AdEntity> data;

    public List<AdEntity> getData() {
        return data;
    }

    public void setData(List<AdEntity> data) {
        this.data = data;
    }

    /**
     * One advert of the square; the same advert as the life tab's, so the slide show takes both.
     */
    public static class AdEntity extends CommonAdEntityWrapper.CommonAdvertisingBean {
    }
}
