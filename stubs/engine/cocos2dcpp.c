/*
 * Stand-in for libcocos2dcpp.so, the cocos2d-x game library, which is not rebuilt here: an empty
 * library, built into target/engine, so that BubbleShooterOriginal's engine library load succeeds.
 * The game's side of the JNI calls is GameEngine's shadows of the `native` methods.
 */
