package com.galvilio.skiptv.utils.sound;

/**
 * Parameters that may ride on a voice response as its object. The screen only tells it apart
 * from the Integer of a count number.
 */
public class SoundPlayParams {
}
