/*
 * Mutable pair of two strings, both null until set; each setter stores whatever it is given, null
 * included.
 */
package com.seltevia.jam.model;

public class KeyValuePair {
    String key;
    String value;

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
