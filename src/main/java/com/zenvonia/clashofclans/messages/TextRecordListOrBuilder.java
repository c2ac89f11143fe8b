/*
 * Empty interface over v, implemented by TextRecordList; it adds no methods.
 */
package com.zenvonia.clashofclans.messages;

public interface TextRecordListOrBuilder
        extends com.google.b.v {
}
