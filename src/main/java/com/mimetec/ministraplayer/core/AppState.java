/*
 * An empty class; App builds a new one for each injected activity.
 */
package com.mimetec.ministraplayer.core;

public class AppState {
}
