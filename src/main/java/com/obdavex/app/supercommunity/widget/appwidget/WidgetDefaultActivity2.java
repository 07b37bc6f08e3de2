/*
 * Subclass with no members of its own, so every button opens a separate activity.
 */
package com.obdavex.app.supercommunity.widget.appwidget;

public class WidgetDefaultActivity2 extends WidgetDefaultActivity {


}
