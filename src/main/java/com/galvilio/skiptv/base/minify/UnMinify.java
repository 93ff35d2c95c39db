package com.galvilio.skiptv.base.minify;

/**
 * Marks classes whose names and fields must stay as written, because they are turned into JSON or
 * read by reflection.
 */
public interface UnMinify {
}
