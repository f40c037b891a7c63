/*
 * Holds the state of an image manager: context, handler, request and result maps, loader, cache
 * and executor.
 */
package com.google.android.gms.common.images;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.internal.ImageCache;

import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public final class ImageManager {
	Context context;
	Handler handler;
	Map requests;
	Map results;
	LoadTask loader;
	
	ImageCache cache;
	ExecutorService executor;
	/**
	 * Static, so shared across all instances.
	 */
	static final Object sLock = new Object();
    static HashSet sPendingUris = new HashSet();
}
