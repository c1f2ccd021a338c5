package com.mob.tools.image;

/**
 * Holds no members.
 */
class ImageHelper {
}
