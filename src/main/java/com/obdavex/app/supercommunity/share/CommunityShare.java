package com.obdavex.app.supercommunity.share;

import com.obdavex.app.supercommunity.model.entity.QrParamObject;
import com.obdavex.app.supercommunity.model.entity.community.CommunityDetailEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.ActivityStack;
import com.obdavex.app.supercommunity.util.QrCodeHandler;
import com.obdavex.app.supercommunity.widget.dialog.ShareDialog;

/**
 * Shares a community the way cards are shared: the QR share dialog with an in-app link back to the
 * community, whose send button records the share (dialog type 1).
 */
public class CommunityShare {

    public static void shareCommunity(CommunityDetailEntityWrapper.DataBean community) {
        if (community == null) {
            return;
        }
        // The in-app link is built from the rfzizai scheme, the open_page type and the community
        // action, keyed by the community's id.
        QrParamObject qr = new QrParamObject();
        qr.setPrefix("rfzizai://");
        qr.setType("open_page");
        qr.setAction(QrCodeHandler.COMMUNITY_ACTION);
        qr.setId(community.getId());
        // The dialog attaches to whatever activity is on top of ActivityStack, not to one the
        // caller picks.
        ShareDialog.createShareDialog(ActivityStack.getInstance().getCurrentActivity(),
                String.valueOf(community.getId()), qr.toString(), 1).show();
    }
}
