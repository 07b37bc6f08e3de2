package com.obdavex.app.supercommunity.widget;

/**
 * The message screens' name for {@link TextAutoLinker}: turns the links in a text into tappable
 * spans.
 */
public class TextHighlighter extends TextAutoLinker {
}
