/*
 * Declares an empty interface with no methods or constants.
 */
package com.welbefen.ffmpeg;

public interface DecodeListener {
}
