/*
 * The kinds of item a card can show; VideoItem.itemType uses ADS for promoted apps.
 */
package app.model;

public enum EffectType {
    EFFECT, RANDOM, TELL_US, ADS
}
