/*
 * Empty subclass, the separate activity opened by the setting button.
 */
package com.obdavex.app.supercommunity.widget.appwidget;

public class WidgetDefaultActivity5 extends WidgetDefaultActivity {
}
