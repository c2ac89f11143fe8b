package com.zenvonia.clashofclans.ui.widget;

/**
 * Message kind which is used in mailbox screen.
 */
public enum MessageKind {
	/** Normal mail. */
	NORMAL,
	/** Mail of an unrecognised type. */
	NORMAL_UNKNOWN,

	/** Normal system notice. */
	SYSTEM_NOTMAL,
	/** Update client version notice. */
	SYSTEM_UPGRADE,
	/** Notice of an unrecognised type. */
	SYSTEM_UNKNOWN
}
