package com.obdavex.app.supercommunity.util;

/**
 * File suffixes (with their dot, lower case, as StringUtils.getExtension gives them) that a service page
 * may open whatever its domain, each with its MIME type.
 */
public class SuffixTable {

    /**
     * Each row is {suffix, MIME type}. Lookups must use the dotted lower-case form, so "PDF" or
     * "pdf" without a dot will not match. jpg and jpeg share one type.
     */
    public static final String[][] entries = {
            {".pdf", "application/pdf"},
            {".doc", "application/msword"},
            {".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
            {".xls", "application/vnd.ms-excel"},
            {".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
            {".ppt", "application/vnd.ms-powerpoint"},
            {".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"},
            {".txt", "text/plain"},
            {".jpg", "image/jpeg"},
            {".jpeg", "image/jpeg"},
            {".png", "image/png"},
            {".gif", "image/gif"},
            {".mp3", "audio/mpeg"},
            {".mp4", "video/mp4"},
    };
}
