/*
 * Empty subclass, the separate activity opened by the repair button.
 */
package com.obdavex.app.supercommunity.widget.appwidget;

public class WidgetDefaultActivity4 extends WidgetDefaultActivity {
}
