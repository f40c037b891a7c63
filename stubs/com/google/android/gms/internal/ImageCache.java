/*
 * Stand-in for an internal class of the Play services image manager, which no registry serves
 * under this name. Empty: ImageManager only names it.
 */
package com.google.android.gms.internal;

public final class ImageCache {
}
