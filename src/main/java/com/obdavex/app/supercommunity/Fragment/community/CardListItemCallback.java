/*
 * Builds an id from the string result and the fragment's shareInfo id, then passes it with the
 * card id and type to CardListItem_1_Ordinary.shareWith.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import com.obdavex.app.supercommunity.adpater.item.CardListItem_1_Ordinary;

class CardListItemCallback extends com.obdavex.app.supercommunity.util.StringCallback {
    final CommunityCommentFragment fragment;
    final String cardId;
    final String cardType;

    CardListItemCallback(CommunityCommentFragment fragment, String cardId, String cardType) {
        this.fragment = fragment;
        this.cardId = cardId;
        this.cardType = cardType;
    }

    @Override
    public void onResult(String result) {
        // Only the text before the first "$" is kept: "ab$cd" gives "ab", and a result with no "$"
        // is used whole.
        String[] parts = result.split("\\$");
        String newId = parts[0] + fragment.shareInfo.getId();
        CardListItem_1_Ordinary.shareWith(cardId, cardType, newId, fragment.shareInfo);
    }
}
