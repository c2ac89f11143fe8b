/*
 * Builds a ProgressReport from input through its reading constructor; this b declares no checked
 * exception, so that constructor cannot declare one either.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.c;
import com.google.b.h;
import com.google.b.k;

/**
 * Parser for ProgressReport. It returns the message even when required fields are missing.
 */
final class ProgressReportParser extends c<ProgressReport> {

    @Override
    public Object b(h input, k extensionRegistry) {
        return new ProgressReport(input, extensionRegistry);
    }
}
