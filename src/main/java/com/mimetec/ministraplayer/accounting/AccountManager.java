/*
 * An empty class; App puts a new one in each MainActivity.
 */
package com.mimetec.ministraplayer.accounting;

public class AccountManager {
}
