/*
 * Exposes one public, non-final static string that names a server endpoint address.
 */
package com.example.http;

public class HttpName {
	public static String DE = "http://www.server.example/mobile/index.php";
}
