/*
 * Empty subclass, the separate activity opened by the pay button.
 */
package com.obdavex.app.supercommunity.widget.appwidget;

public class WidgetDefaultActivity3 extends WidgetDefaultActivity {
}
