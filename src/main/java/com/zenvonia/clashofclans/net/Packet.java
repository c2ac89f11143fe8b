/*
 * Plain holder for a message type, a length and raw byte data; length is a separate field that is
 * not checked against data.
 */
package com.zenvonia.clashofclans.net;

public class Packet {

	public int type;
	public int length;
	public byte[] data;
}
