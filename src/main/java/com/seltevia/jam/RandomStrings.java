/*
 * Builds strings whose characters are each drawn independently and uniformly from a given alphabet
 * by one shared SecureRandom.
 */
package com.seltevia.jam;

import java.security.SecureRandom;

/**
 * Random strings, such as a gift's passcode.
 */
public class RandomStrings {

    /**
     * 32 symbols, with I, O, 0 and 1 left out.
     */
    public static final String ALPHABET = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * A length of 0 returns an empty string.
     */
    public static String randomString(String alphabet, int length) {
        StringBuilder text = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            text.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        }
        return text.toString();
    }
}
