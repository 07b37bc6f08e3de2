package com.obdavex.app.supercommunity.cache;

import com.google.gson.reflect.TypeToken;
import com.obdavex.app.supercommunity.mvp.module.square.model.CommunityProtocolRespModel;

import java.util.List;

/**
 * Subclasses Gson's TypeToken so getType() yields List<CommunityProtocolRespModel> for
 * deserializing the stored JSON; it also holds the cache that created it.
 */
class ProtocolTypeToken extends TypeToken<List<CommunityProtocolRespModel>> {

    final ProtocolKeyCache cache;

    ProtocolTypeToken(ProtocolKeyCache cache){
        super();
        this.cache = cache;
    }
}
