/*
 * An empty class; App builds a new one for each activity it injects.
 */
package com.mimetec.ministraplayer.core;

public class SettingsStore {
}
