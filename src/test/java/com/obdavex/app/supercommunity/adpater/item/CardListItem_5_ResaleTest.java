package com.obdavex.app.supercommunity.adpater.item;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.square.card.CardCommonEntityWrapper;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.SystemUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CardListItem_5_ResaleTest {

    /** A resale card with two photos shows each in a cell a third of the screen less 30dp wide. */
    @Test
    public void aPhotoCellIsSizedToAColumn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CardListItem_5_Resale item = new CardListItem_5_Resale(activity, null);
        CardCommonEntityWrapper card = new CardCommonEntityWrapper();
        card.setImages(Arrays.asList(new CardCommonEntityWrapper.ImagesBean(), new CardCommonEntityWrapper.ImagesBean()));

        View cell = item.new ImageAdapter(card).getView(0, null, new GridView(activity));
        int column = (SystemUtil.getScreenWidth() - DisplayUtils.dp2px(30.0F)) / 3;
        assertEquals(column, cell.findViewById(R.id.gridview_img).getLayoutParams().width);
    }
}
