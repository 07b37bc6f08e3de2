/*
 * Subclasses Gson's TypeToken to capture List<CommunityLikeModel>, so getType() can hand Gson the
 * element type at runtime; it also keeps the cache that created it.
 */
package com.obdavex.app.supercommunity.cache;

import com.google.gson.reflect.TypeToken;
import com.obdavex.app.supercommunity.mvp.module.square.model.CommunityLikeModel;

import java.util.List;

class CommunityLikeTypeToken extends TypeToken<List<CommunityLikeModel>> {

    final CommunityLikeCache cache;

    CommunityLikeTypeToken(CommunityLikeCache cache){
        super();
        this.cache = cache;
    }
}
