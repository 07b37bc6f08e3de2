/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.welbefen.call.service;

class ServicePlaceholder {
}
