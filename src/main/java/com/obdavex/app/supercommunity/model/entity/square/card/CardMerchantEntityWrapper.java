/*
 * Overrides the inherited category getter and setter so both read and write this subclass's own
 * private field.
 */
package com.obdavex.app.supercommunity.model.entity.square.card;

public class CardMerchantEntityWrapper extends CardCommonEntityWrapper {
    private int category;

    @Override
    public int getCategory() {
        return category;
    }

    @Override
    public void setCategory(int category) {
        this.category = category;
    }
}
