package com.facebook;

/**
 * Stand-in for the Facebook SDK 3.x Response: the answer to one Request (see Request).
 */
public class Response {

	Response() {
	}
}
