/*
 * Turns plain text into HTML with anchor tags for URLs, email addresses and phone numbers, and
 * shows it in a TextView with custom clickable spans. linkifyWithMaxLines collects regex matches
 * for each kind from the whole text. It then calls splitSegments three times, for URLs, then
 * emails, then phones. Each pass splits only the segments that are still plain around that kind's
 * matches, and leaves link segments as they are. The segments are then joined, with the plain ones
 * HTML-escaped, parsed with Html.fromHtml, and linkifyUrlSpans swaps each resulting URLSpan for a
 * UrlClickableSpan that routes web, tel and mailto links. The two segment lists are instance state
 * shared by every helper and are cleared at the start of each linkify call.
 */
package com.obdavex.app.supercommunity.widget;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.util.UrlUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文本转链接整理
 *
 */

public class TextAutoLinker {

    private static final String LOG_TAG = "TextAutoLinkUtil";

    /**
     * This is the whole text in order, as alternating plain and link segments; it builds up across
     * the three splitSegments passes.
     */
    private final LinkedList<TextSegment> segments = new LinkedList<>();
    /**
     * A scratch list written by segmentText, applyMatch and splitAroundMatch. segmentText returns
     * this same object, so callers copy its contents before the next call clears it.
     */
    private final LinkedList<TextSegment> pendingSegments = new LinkedList<>();

    /**
     * Segment the text, with the link preceded by a prefix.
     *
     * @param content 组后的符合合转化为链接支持的字符串
     * @param matches    匹配的字符结果
     * @param linkPrefix 链接标签
     */
    private void splitSegments(String content,
                               List<String> matches,
                               String linkPrefix) {
        LinkedList<TextSegment> tempSegments = new LinkedList<>();
        LinkedList<TextSegment> segmentList;
        // On the first pass the whole content is segmented. Later passes re-segment only plain
        // segments, and link segments carry over in place so the order of the text is kept.
        if (segments.size() == 0) {
            segmentList = segmentText(content, matches, linkPrefix);
            segments.addAll(segmentList);
        } else {
            //处理已处理的数据
            for (int i = 0; i < segments.size(); i++) {
                TextSegment segment = segments.get(i);
                // Link segments already hold anchor markup, so they are never searched again; this
                // stops an email or phone match from being wrapped inside an existing anchor.
                if (!segment.isLink()) {
                    segmentList = segmentText(segment.getText(), matches, linkPrefix);
                    // This copies right away, because the next segmentText call clears
                    // pendingSegments, which is the list just returned.
                    tempSegments.addAll(segmentList);
                } else {
                    tempSegments.add(segment);
                }
            }
            segments.clear();
            segments.addAll(tempSegments);
        }
    }


    /**
     * 进行匹配分类组合的方法
     *
     * @param text  源内容
     * @param arr   接受匹配的字符
     * @param regex 正则分类
     */
    private void collectMatches(String text, List<String> arr, String regex) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);
        // Matches are gathered left to right in text order, and repeated occurrences are kept as
        // separate entries.
        while (matcher.find()) {
            arr.add(matcher.group());
        }
    }


    /**
     * Linkify the text view.
     *
     * @param textView The textview to be linkified
     * @param content  需要转化成链接的内容
     */

    public void linkify(TextView textView, String content) {
        // Passing 0 means no line limit, which also turns on LinkMovementMethod so that links can
        // be tapped.
        linkifyWithMaxLines(textView, content, 0);
    }

    /**
     * 设置限定行数
     */
    public void linkifyWithMaxLines(TextView textView, String content, int maxlines) {
        // With a null view or empty text, the method returns without touching the view.
        if (textView == null || TextUtils.isEmpty(content)) {
            return;
        }
        Log.i(LOG_TAG, "45 content:" + content);
        // A match starts with the scheme "http://" or "https://".
        String urlRegex = "https?://[0-9A-Za-z:/\\-_#?=.&%]*";
        // The alternatives are, in order: 11 digits starting with 1 and then 2–9;
        // area-number-extension with dashes; area-number; or a bare run of 7–8 digits.
        String phoneRegex = "[1][23456789]\\d{9}|\\d{3,4}-\\d{7,8}-\\d{3,4}|\\d{3,4}-\\d{7,8}|\\d{7,8}";
        String emailRegex = "[A-Za-z0-9]+\\w[-\\w.+]*@([A-Za-z0-9][-A-Za-z0-9]*)(\\.com\\.cn|\\.com\\.hk|\\.com\\.tw|\\.net\\.hk|\\.net\\.tw|\\.com|\\.cn|\\.net)";
        ArrayList<String> urlArr = new ArrayList<>();
        ArrayList<String> phoneArr = new ArrayList<>();
        ArrayList<String> emailArr = new ArrayList<>();
        collectMatches(content, urlArr, urlRegex);
        collectMatches(content, phoneArr, phoneRegex);
        collectMatches(content, emailArr, emailRegex);
        // Clearing both lists makes the first splitSegments call below take the first-pass branch
        // and segment the whole content.
        segments.clear();
        pendingSegments.clear();
        splitSegments(content, urlArr, "<u><a href=\"");
        splitSegments(content, emailArr, "<u><a href=\"mailto:");
        splitSegments(content, phoneArr, "<u><a href=\"tel:");
        if (segments.size() > 0) {
            //替换链接
            String str = "";
            for (TextSegment t : segments) {
                // Link segments go in as raw markup, and plain segments are escaped, so a literal
                // < or & in the user text shows as text instead of being parsed as HTML.
                str += t.isLink() ? t.getText() : TextUtils.htmlEncode(t.getText());
            }
            content = str;
        }
        // The content is parsed as HTML; plain text was escaped above, so only the added anchors are markup.
        textView.setText(Html.fromHtml(content));
        // With a line limit the text is ellipsized and no LinkMovementMethod is set, so taps are
        // not passed to the clickable spans.
        if (maxlines > 0) {
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setMaxLines(maxlines);
        } else {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        Log.i(LOG_TAG, "86 content:" + content);
        // This must run after setText, because it reads the URLSpans that Html.fromHtml produced
        // in the view's text.
        linkifyUrlSpans(textView);
    }


    /**
     * Splits the text into plain and link segments for the given matches,
     * collecting them in pendingSegments.
     *
     * @param linkPrefix HTML tag prefix that marks the link
     */
    private LinkedList<TextSegment> segmentText(String str, List<String> matches, String linkPrefix) {
        // The returned list is this field, so its contents are valid only until the next call to
        // any of the three splitting methods.
        pendingSegments.clear();
        if (matches.size() == 0) {
            //无链接可以处理
            TextSegment segment = new TextSegment(false, str);
            pendingSegments.add(segment);
        } else {
            String token;
            for (int i = 0, len = matches.size(); i < len; i++) {
                token = matches.get(i);
                if (pendingSegments.size() > 0) {
                    applyMatch(pendingSegments, matches, linkPrefix, 0, token);
                } else {
                    splitAroundMatch(str, matches, linkPrefix, 0, token);
                }
            }
        }
        return pendingSegments;
    }

    /**
     * Applies the match to each unlinked segment in segmentList and
     * replaces the content of pendingSegments with the result.
     *
     * @param segmentList        当前需要处理的内容文本片段集合
     * @param currentMatches     当前处理的所有的匹配项
     * @param prefix             前缀字符
     * @param offset             查找匹配项的起始位置
     * @param currentMatchedItem 当前匹配项
     * @return the resulting text segments
     */
    private LinkedList<TextSegment> applyMatch(LinkedList<TextSegment> segmentList,
                                               List<String> currentMatches,
                                               String prefix,
                                               int offset,
                                               String currentMatchedItem) {
        // Link segments are copied through unchanged. Each plain segment that contains the token
        // becomes before/link/after, and plain segments without it are kept whole.
        LinkedList<TextSegment> result = new LinkedList<>();
        TextSegment rawContent;
        for (TextSegment s : segmentList) {

            //是连接不可再处理
            if (s.isLink) {
                result.add(s);
                continue;
            }

            LinkedList<TextSegment> tempList = new LinkedList<>();
            //生成匹配项
            String linkHtml = prefix + currentMatchedItem + "\">" + currentMatchedItem + "</a></u>";

            // 获取源文本内容
            String rawText = s.getText();

            //获取文本中的起始位置
            int begin = rawText.indexOf(currentMatchedItem, offset);
            if (begin != -1) {
                offset = begin + linkHtml.length();
                tempList.addAll(buildSegments(
                        linkHtml,
                        rawText.substring(0, begin),
                        rawText.substring(begin + currentMatchedItem.length())
                ));
            } else {
                rawContent = s;
                tempList.add(rawContent);
            }
            result.addAll(tempList);
        }

        // segmentList is pendingSegments itself when called from segmentText. Clearing is done
        // only after the loop has copied every segment into result, so nothing is lost; the
        // contents are replaced rather than appended, because result already holds them all.
        pendingSegments.clear();
        pendingSegments.addAll(result);

        return result;
    }

    /**
     * Splits the original text around the match and appends the
     * resulting segments to pendingSegments.
     */
    private LinkedList<TextSegment> splitAroundMatch(
            String content,
            List<String> matches,
            String prefix,
            int offset,
            String currentMatch) {
        // This is used only while pendingSegments is empty, so appending to it sets the first
        // segmentation of the string.
        LinkedList<TextSegment> result = new LinkedList<TextSegment>();
        TextSegment rawContent;
        LinkedList<TextSegment> tempList;
        String linkHtml = prefix + currentMatch + "\">" + currentMatch + "</a></u>";
        // The caller passes offset 0, so the first occurrence of the match is the one linked.
        int begin = content.indexOf(currentMatch, offset);
        tempList = new LinkedList<TextSegment>();
        if (begin != -1) {
            tempList.addAll(buildSegments(
                    linkHtml,
                    content.substring(0, begin),
                    content.substring(begin + currentMatch.length())
            ));
        } else {
            // If the match is not in this string, the whole string is kept as one plain segment,
            // and later tokens are applied to it.
            rawContent = new TextSegment(false, content);
            tempList.add(rawContent);
        }
        result.addAll(tempList);

        pendingSegments.addAll(result);

        return result;
    }


    /**
     * @param before 匹配项之前的内容
     * @param link   处理为连接的内容
     * @param after  匹配项之后的内容
     */
    private LinkedList<TextSegment> buildSegments(String link,
                                                  String before,
                                                  String after) {
        // This always returns three segments; before or after can be empty strings, which add
        // nothing when the text is joined.
        LinkedList<TextSegment> segmentList = new LinkedList<TextSegment>();
        segmentList.add(new TextSegment(false, before));
        segmentList.add(new TextSegment(true, link));
        segmentList.add(new TextSegment(false, after));
        return segmentList;
    }


    /**
     * Replaces the URLSpans of the TextView's text with UrlClickableSpans.
     */
    private void linkifyUrlSpans(TextView textView) {
        CharSequence text = textView.getText();
        // Without a Spannable text the spans cannot be read by position, so the view is left as
        // Html.fromHtml rendered it.
        if (!(text instanceof Spannable)) {
            return;
        }
        int len = text.length();
        Spannable s = (Spannable) textView.getText();
        URLSpan[] spans = s.getSpans(0, len, URLSpan.class);

        SpannableStringBuilder ssb = new SpannableStringBuilder(text);

        // All copied spans are removed, including the underline from <u>, so only the new
        // clickable spans remain; ClickableSpan draws its own link colour and underline.
        ssb.clearSpans();

        for (URLSpan span : spans) {
            // The start and end positions come from the original text, and they still match
            // because ssb holds the same characters.
            ssb.setSpan(new UrlClickableSpan(span.getURL()),
                    s.getSpanStart(span),
                    s.getSpanEnd(span),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            );
        }

        textView.setText(ssb);
    }

    /**
     * 替换连接集合的数据片段
     */
    class TextSegment {
        //是否是连接
        private boolean isLink = false;
        //当前文本
        private String text;

        public TextSegment(boolean isLink, String text) {
            this.isLink = isLink;
            this.text = text;
        }

        /**
         * 当前文本是否是 连接标签
         */

        public boolean isLink() {
            return isLink;
        }

        public void setLink(boolean isLink) {
            this.isLink = isLink;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }


    /**
     * One span is made for each link, holding its href: an http(s) URL, "tel:" plus the number, or
     * "mailto:" plus the address.
     */
    private static class UrlClickableSpan extends ClickableSpan {

        private final String MAILTO_PREFIX = "mailto:";
        private final String TEL_PREFIX = "tel:";
        private final String HTTP_PREFIX = "http://";

        private final String HTTPS_PREFIX = "https://";

        private final String url;

        UrlClickableSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            // The widget is disabled while the link is handled and enabled again at the end. An
            // empty or unknown URL instead calls performClick, so the view's own click handling
            // runs.
            widget.setEnabled(false);
            if (TextUtils.isEmpty(url)) {
                widget.setEnabled(true);
                widget.performClick();
                return;
            }
            Log.i(LOG_TAG, "245 mUrl:" + url);
            // The URL is routed by prefix: http/https opens the in-app web page, tel: goes to the
            // dialer helper with the whole URL, and mailto: opens mail and then copies the
            // address.
            if (UrlUtil.hasPrefix(url, HTTP_PREFIX) || UrlUtil.hasPrefix(url, HTTPS_PREFIX)) {
                ServiceWebActivity.launch(App.getInstance().getApplicationContext(), url);
            } else if (UrlUtil.hasPrefix(url, TEL_PREFIX)) {
                UrlUtil.dialPhone(App.getInstance().getApplicationContext(), url);
            } else if (UrlUtil.hasPrefix(url, MAILTO_PREFIX)) {
                if (!TextUtils.isEmpty(url)) {
                    UrlUtil.openMail(App.getInstance().getApplicationContext(), url);
                    openMailto();
                }
            } else {
                widget.setEnabled(true);
                widget.performClick();
            }
            widget.setEnabled(true);
        }

        private void openMailto() {
            int index = url.indexOf(MAILTO_PREFIX);
            String label = url;
            if (index > -1) {
                label = label.substring(index + MAILTO_PREFIX.length());
            }
            SystemUtil.copyToClipboard(label, label);
        }


    }

}
