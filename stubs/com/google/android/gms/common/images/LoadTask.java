/*
 * Stand-in for a class of the Play services image manager, which no registry serves under this
 * name. Empty: ImageManager only names it.
 */
package com.google.android.gms.common.images;

final class LoadTask {
}
