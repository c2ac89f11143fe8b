/*
 * Builds a FileSettings from three strings with bits 0x1, 0x2 and 0x4, copying the fields and bits
 * into the message in buildPartial.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of FileSettings.
 */
public final class SettingsBuilder extends m<FileSettings> {
    private int bitField0;
    private String name = "";
    private String url = "";
    private String hash = "";

    SettingsBuilder() {
    }

    /**
     * setMinValue writes the name field and setMaxValue writes the hash field, each with its own
     * bit, while setUrl writes url.
     */
    public SettingsBuilder setMinValue(String value) { name = value; bitField0 |= 0x1; return this; }
    public SettingsBuilder setUrl(String value) { url = value; bitField0 |= 0x2; return this; }
    public SettingsBuilder setMaxValue(String value) { hash = value; bitField0 |= 0x4; return this; }

    @Override
    public FileSettings buildPartial() {
        FileSettings built = new FileSettings(this);
        built.bitField0 = bitField0;
        built.name = name;
        built.url = url;
        built.hash = hash;
        return built;
    }
}
