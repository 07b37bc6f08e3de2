/*
 * Pairs a card id string with a saved flag and implements Serializable; cardId starts null and the
 * flag false.
 */
package com.obdavex.app.supercommunity.model.entity.goplay;

import java.io.Serializable;

public class GoPlaySaveBean implements Serializable{
	
	private String cardId;
	private boolean isSave;

	public String getCardId() {
		return cardId;
	}

	public boolean isSave() {
		return isSave;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public void setSave(boolean isSave) {
		this.isSave = isSave;
	}
	
}
