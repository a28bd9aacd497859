/*
 * Declares three native getters for the game's current level, highest level and coin balance;
 * GameProgress reads getMaxLevel.
 */
package com.nortarix.monetization.nativeads;

public class NativeCodeBridge {
    public static native int getCurrentLevel();

    public static native int getMaxLevel();

    public static native int getCoinsBalance();
}
