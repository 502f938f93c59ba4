/*
 * Empty; MainActivityTest expects the page to get it as gSTB_e.
 */
package com.mimetec.ministraplayer.bridge;

public class StbEventBridge {
}
