/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.rf.fingersdk;

public class IFingerCallback {
}
